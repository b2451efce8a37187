/*
 * Models an immovable, unselectable blocker that spreads onto a neighbouring matchable tile and
 * wobbles with a pulse shared by all puddings. Static state is shared by every instance.
 * spreadDone lets spreadPudding do its work only once until the flag is cleared, and removing a
 * pudding also sets it, so a turn that removes one spreads nothing. spreadPudding tries randomly
 * chosen puddings through spreadToNeighbour and hands over to PuddingMachine.spreadMachine when
 * none succeeds. The returned float is a delay: 0.5 when a tile was converted and 0 otherwise.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pudding extends FruitActor {

    /**
     * pulsing enables the shared wobble. pulsed marks that one pudding has already advanced the
     * wobble, so the other puddings acting while it stays true leave it alone.
     */
    public static boolean pulsing = true;
    public static boolean pulsed, spreadDone;
    private static List puddingList = new ArrayList();
    /**
     * These are the shared x and y draw scales for every pudding. They move by equal amounts in
     * opposite directions, so their sum stays 2.
     */
    public static float pulseScaleX = 1f, pulseScaleY = 1f;
    private boolean growing;
    /**
     * Holds the selection-stack top seen at the last vanish; a second vanish while the same top
     * remains does nothing.
     */
    private FruitActor sourceActor;

    public Pudding() {
        super(AtlasManager.findGameRegion("pudding"), BlockType.pudding);
        basePoints = 70;
    }

    // Lets one random pudding on the board spread; falls back to the pudding machines when none can
    public static float spreadPudding(GameBoard gameBoard) {
        // Once set, every later call returns 0 without scanning until the flag is cleared.
        if (!spreadDone) {
            spreadDone = true;
            puddingList.clear();
            Array<BoardColumn> columns = gameBoard.getColumns();
            for (int y = gameBoard.minRow; y <= gameBoard.maxRow; y++) {
                Array<BoardCell> tiles = columns.get(y).getTiles();
                for (int x = gameBoard.minColumn; x <= gameBoard.maxColumn; x++) {
                    FruitActor tile = tiles.get(x).getTile();
                    if (tile != null && tile.getFruitType() == BlockType.pudding) {
                        puddingList.add((Pudding) tile);
                    }
                }
            }

            // Each candidate is removed from the list before it is tried, so every pudding is
            // tried at most once, and the loop ends as soon as one converts a neighbour.
            while (!puddingList.isEmpty()) {
                Pudding pudding = (Pudding) puddingList.remove(CandyBoard.random.nextInt(puddingList.size()));
                float result = pudding.spreadToNeighbour();
                if (result > 0) {
                    return result;
                }
            }

            // This is reached only after the list is emptied, meaning every pudding failed or
            // there were none; the machines then get their turn.
            if (puddingList.isEmpty()) {
                return PuddingMachine.spreadMachine(gameBoard);
            }
            return 0;
        }
        return 0;
    }

    private void convertToPudding(FruitActor target) {
        Pudding pudding = new Pudding();
        pudding.getColor().a = 0;
        pudding.setPosition(getX(), getY());
        BoardCell cell = target.getCell();
        cell.takeTile();
        cell.setTile(pudding);
        // The new pudding starts invisible at the spreader's position. It glides onto the target
        // over 0.5 seconds while fading in over 0.2, and only then removes the old actor. The cell
        // holds the new pudding from the start.
        pudding.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(target.getX(), target.getY(), 0.5f), Actions.fadeIn(0.2f)), Actions.removeActor(target)));
        getCell().getBoard().addActor(pudding);
        SoundManager.playPudding();
    }

    private void vanish() {
        // Besides the once-per-top guard, this sets spreadDone, so spreadPudding returns 0 until
        // that flag is cleared. The cell is emptied and the touch listener dropped before the 0.2
        // second shrink and fade, after which the actor removes itself.
        if (sourceActor == null || sourceActor != CandyBoard.selectionStack.peek()) {
            CandyBoard.spawnCandyParticles(this);
            spreadDone = true;
            sourceActor = CandyBoard.selectionStack.peek();
            awardPoints();
            cell.takeTile();
            bouncing = false;
            removeListener(touchListener);
            cell.tryCollectCream();
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.2f), Actions.fadeOut(0.2f)), Actions.removeActor()));
        }
    }

    @Override
    public void disappear() {
        vanish();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!pulsed && pulsing) {
            // Each pass moves both shared scales by 0.17 per second in opposite directions and
            // reverses at 1.05. Starting from 1.0, a half swing takes about 0.05 / 0.17 ≈ 0.29
            // seconds.
            if (growing) {
                pulseScaleX -= delta * 0.17f;
                pulseScaleY += delta * 0.17f;
                if (pulseScaleY >= 1.05f) {
                    growing = false;
                }
            } else {
                pulseScaleX += delta * 0.17f;
                pulseScaleY -= delta * 0.17f;
                if (pulseScaleX >= 1.05f) {
                    growing = true;
                }
            }
            pulsed = true;
        }
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // On a bright cell the shader is dropped for this draw and re-applied afterwards with
        // percent 0.4.
        if (cell != null && cell.getLightMode() == Brightness.bright) {
            batch.setShader(null);
        }

        batch.setColor(getColor());
        // An actor scale other than 1 takes precedence over the shared pulse scale; halfway
        // through the vanish shrink, for example, 0.5 is used on both axes.
        batch.draw(baseRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() != 1f ? getScaleX() : pulseScaleX, getScaleY() != 1f ? getScaleY() : pulseScaleY, getRotation());

        if (cell != null && cell.getLightMode() == Brightness.bright) {
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
            batch.setShader(ShaderHelper.getShader());
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onTap() {
        vanish();
    }

    public float spreadToNeighbour() {
        BoardColumn column = cell.getColumn();
        GameBoard board = cell.getBoard();
        ArrayList<Integer> directions = new ArrayList<Integer>();

        // Directions 0 and 1 are the previous and next index in the same column, and 2 and 3 are
        // the same index in the previous and next row. Each is added only when it stays within the
        // board bounds, so a corner pudding has two.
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

        // Shuffling randomises the order tried. The first matchable neighbour is converted and 0.5
        // is returned, which equals the move time in convertToPudding.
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
}
