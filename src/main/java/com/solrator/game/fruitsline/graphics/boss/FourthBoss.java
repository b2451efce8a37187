/*
 * 2x2 boss that on each turn, by a coin flip, either runs the inherited chooseAction or pulls
 * every pooled fruit of one random type off the board into itself. blastFruits scans all cells,
 * detaches each match from its cell and animates it into the boss one after another, then
 * schedules a CellUpdateAction on the board once the last one has arrived. registerHit, reached
 * through disappear, lowers matchCount by the selection size, while blastFruits can raise it
 * again, and removes the boss with its three parts at zero.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.actions2.CellPairAction;
import com.solrator.game.fruitsline.actions2.CellUpdateAction;
import com.solrator.game.fruitsline.actions2.ToFrontAction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class FourthBoss extends BossBase {
    public FourthBoss() {
        super(AtlasManager.findMasterRegion("4"), AtlasManager.findMasterRegion("4s"), BlockType.boss4);
        this.stepCount = 100;
        this.matchCount = 100;
    }

    // Pulls every fruit of one random type into the boss; matchCount grows by half their number
    private float blastFruits() {
        GameBoard board = this.cell.getBoard();
        Array<BoardColumn> columns = board.getColumns();
        // The type is 1 to 5 and is compared with the absolute value of each fruit's type code.
        int type = 1 + CandyBoard.random.nextInt(5);
        int count = 0;
        for (int i = board.minRow; i <= board.maxRow; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();
            for (int j = board.minColumn; j <= board.maxColumn; j++) {
                BoardCell boardCell = cells.get(j);
                if (boardCell.getTile() != null && (boardCell.getTile() instanceof PooledActor) && Math.abs(boardCell.getTile().getFruitType().getCode()) == type) {
                    // takeTile detaches the fruit at once, so its cell is free before the
                    // animation runs; each fruit starts 0.2 s after the previous one.
                    FruitActor actor = boardCell.takeTile();
                    // The destination is a fixed offset from the boss position; over its 0.8 s
                    // flight the fruit grows to 3x and then shrinks to nothing, fading out in the
                    // last 0.3 s.
                    actor.addAction(Actions.delay(0.2f * ((float) count), Actions.sequence(ToFrontAction.obtain(),
                            Actions.parallel(Actions.moveTo(78.0f + getX() - 31.0f, 79.0f + getY() - 43.0f, 0.8f), Actions.delay(0.5f, Actions.fadeOut(0.3f)), Actions.sequence(Actions.scaleTo(3.0f, 3.0f, 0.4f), Actions.scaleTo(0f, 0f, 0.4f))),
                            new CellPairAction(null, actor), Actions.removeActor())));
                    count++;
                }
            }
        }
        // Integer division: 7 pulled fruits add 3, and a single fruit adds nothing.
        this.matchCount += count / 2;
        if (count > 0) {
            // With 5 fruits the last starts at 0.8 s and lands at 1.6 s, the board update runs at
            // 2.3 s, and 3.0 s is returned; with none, nothing is scheduled and 0.0 is returned.
            board.addAction(Actions.delay(1.3f + (((float) count) * 0.2f), new CellUpdateAction(board)));
        }
        return count > 0 ? 2.0f + (((float) count) * 0.2f) : 0.0f;
    }

    public void registerHit() {
        if (hasBoardChanged()) {
            applyEffectIfSpecial();
            startAnimation();

            this.matchCount -= CandyBoard.selectionStack.size();
            if (this.matchCount <= 0) {
                disappearWithPieces();
            }
        }
    }

    @Override
    public void disappear() {
        registerHit();
    }

    @Override
    public void onMove(int row, int column) {
        GameBoard board = this.cell.getBoard();
        this.primaryTarget = new BossCandy(this);
        board.placeTile(this.primaryTarget, row, column + 1);
        this.secondaryTarget = new BossCandy(this);
        board.placeTile(this.secondaryTarget, row + 1, column);
        this.tertiaryTarget = new BossCandy(this);
        board.placeTile(this.tertiaryTarget, row + 1, column + 1);
        this.pieces.add(this.primaryTarget);
        this.pieces.add(this.secondaryTarget);
        this.pieces.add(this.tertiaryTarget);
    }

    @Override
    public boolean canAccept(BoardColumn column) {
        // Only the boss and primaryTarget, the parts placed in the given column, are checked.
        return isPathClear(this, column) && isPathClear(this.primaryTarget, column);
    }

    @Override
    public void onSlotChanged(BoardColumn column) {
        Array<BoardColumn> columns = column.getBoard().getColumns();
        placeInCell(this, column);
        placeInCell(this.primaryTarget, column);
        // The lower parts go into the following column, so that column has to exist.
        placeInCell(this.secondaryTarget, columns.get(column.getRow() + 1));
        placeInCell(this.tertiaryTarget, columns.get(column.getRow() + 1));
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    protected float takeTurn() {
        // Each turn is an even coin flip between the inherited chooseAction and the fruit pull.
        return CandyBoard.random.nextBoolean() ? chooseAction() : blastFruits();
    }
}
