/*
 * Models a fixed, unselectable machine that turns one neighbouring matchable tile into a Pudding
 * on alternate spreadMachine calls and breaks after three hits. The static firing and machineUsed
 * flags are shared by all machines. machineUsed lets only one call through until it is cleared,
 * and firing flips on each call that gets through, so only every second such call spreads. Hits
 * arrive through disappear or onTap, count only when hasBoardChanged() is true, and swap the
 * sprite at each step.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuddingMachine extends FruitActor {

    private boolean rotatingBack;
    private static List machines = new ArrayList();
    public static boolean firing, machineUsed;
    /**
     * Counts the hits left: 3 draws the constructor's sprite, 2 and 1 draw the worn sprites, and 0
     * removes the machine.
     */
    private int charges = 3;

    public PuddingMachine() {
        super(AtlasManager.findGameRegion("puddingmachine"), BlockType.puddingMachine);
        // Each new machine resets the shared flag, so the next spreadMachine call flips it to
        // false and does not fire.
        firing = true;
    }

    // Machines only fire on every other call
    public static float spreadMachine(GameBoard gameBoard) {

        if (PuddingMachine.machineUsed) {
            return 0;
        }

        // Tracing from construction: firing is true, so the first call flips it to false and
        // returns 0. The next call, once machineUsed has been cleared, flips it to true and scans.
        // machineUsed is set even on the call that does not fire.
        firing = !firing;
        machineUsed = true;

        if (firing) {
            machines.clear();

            Array<BoardColumn> columns = gameBoard.getColumns();
            for (int y = gameBoard.minRow; y <= gameBoard.maxRow; y++) {
                Array<BoardCell> tiles = columns.get(y).getTiles();
                for (int x = gameBoard.minColumn; x <= gameBoard.maxColumn; x++) {
                    FruitActor tile = tiles.get(x).getTile();
                    if (tile != null && tile.getFruitType() == BlockType.puddingMachine) {
                        machines.add((PuddingMachine) tile);
                    }
                }
            }

            // Machines are tried in random order, each at most once. The first to convert a
            // neighbour ends the call with its delay; if none can, 0 is returned.
            while (!machines.isEmpty()) {
                PuddingMachine machine = (PuddingMachine) machines.remove(CandyBoard.random.nextInt(machines.size()));
                float result = machine.spreadToNeighbour();
                if (result > 0) {
                    return result;
                }

            }
        }
        return 0;
    }

    private void convertToPudding(FruitActor target) {
        // This mirrors Pudding.convertToPudding, except that the sound plays first and the new
        // pudding starts from this machine's position.
        SoundManager.playMachine();
        Pudding pudding = new Pudding();
        pudding.getColor().a = 0;
        pudding.setPosition(getX(), getY());
        BoardCell cell = target.getCell();
        cell.takeTile();
        cell.setTile(pudding);
        pudding.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(target.getX(), target.getY(), 0.5f), Actions.fadeIn(0.2f)), Actions.removeActor(target)));
        getCell().getBoard().addActor(pudding);
    }

    /**
     * A hit counts only when hasBoardChanged() is true. Going from 3 to 2 shows puddingm1 and from
     * 2 to 1 shows puddingm2. At 0 the drawable is still reset; then points are awarded, the cell
     * is emptied and the listener removed, and the machine shrinks and fades over 0.3 seconds
     * before removing itself.
     */
    private void consumeCharge() {
        if (hasBoardChanged()) {
            CandyBoard.spawnCandyParticles(this);
            charges--;
            switch (charges) {
                case 2:
                    baseRegion = AtlasManager.findGameRegion("puddingm1");
                    break;
                case 1:
                    baseRegion = AtlasManager.findGameRegion("puddingm2");
                    break;
            }
            setDrawable(new TextureRegionDrawable(baseRegion));
            if (charges == 0) {
                awardPoints();
                cell.takeTile();
                bouncing = false;
                removeListener(touchListener);
                addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.fadeOut(0.3f)), Actions.removeActor()));
            }
        }
    }

    private float spreadToNeighbour() {
        BoardColumn column = cell.getColumn();
        GameBoard board = cell.getBoard();
        ArrayList<Integer> directions = new ArrayList<Integer>();
        // Uses the same direction scheme as Pudding.spreadToNeighbour: 0 and 1 are the
        // neighbouring indexes in this column, and 2 and 3 are the same index in the neighbouring
        // rows, each added only within bounds.
        if (cell.getIndex() > board.minColumn) {
            directions.add(0);
        }
        if (cell.getIndex() < board.maxColumn) {
            directions.add(1);
        }
        if (column.getRow() > board.minRow) {
            directions.add(2);
        }
        if (column.getRow() < board.maxRow) {
            directions.add(3);
        }

        Collections.shuffle(directions);
        while (!directions.isEmpty()) {
            switch (directions.remove(0)) {
                case 0: {
                    FruitActor neighbour = column.getTiles().get(cell.getIndex() - 1).getTile();
                    if (CandyBoard.isMatchable(neighbour)) {
                        convertToPudding(neighbour);
                        return 0.5f;
                    }
                    break;
                }
                case 1: {
                    FruitActor neighbour = column.getTiles().get(cell.getIndex() + 1).getTile();
                    if (CandyBoard.isMatchable(neighbour)) {
                        convertToPudding(neighbour);
                        return 0.5f;
                    }
                    break;
                }
                case 2: {
                    FruitActor neighbour = board.getColumns().get(column.getRow() - 1).getTiles().get(cell.getIndex()).getTile();
                    if (CandyBoard.isMatchable(neighbour)) {
                        convertToPudding(neighbour);
                        return 0.5f;
                    }

                    break;
                }
                case 3: {
                    FruitActor neighbour = board.getColumns().get(column.getRow() + 1).getTiles().get(cell.getIndex()).getTile();
                    if (CandyBoard.isMatchable(neighbour)) {
                        convertToPudding(neighbour);
                        return 0.5f;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public void disappear() {
        consumeCharge();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Wobbles between -5 and 5 degrees at 68 degrees per second, clamping at each end; one 10
        // degree sweep takes about 0.15 seconds.
        if (rotatingBack) {
            rotate(-delta * 68);
            if (getRotation() <= -5) {
                rotatingBack = false;
                setRotation(-5);
            }
        } else {
            rotate(delta * 68);
            if (getRotation() >= 5) {
                rotatingBack = true;
                setRotation(5);
            }
        }
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onTap() {
        consumeCharge();
    }
}
