/*
 * Goal of clearing CountdownTrap tiles from the board. targetText counts traps within the board's
 * min and max bounds and caches the count as text, isReached scans the same range and fails on the
 * first trap, and each isReached call marks the cache stale so the next targetText recounts.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.utils.Array;

public class TrapGoal extends Goal {
    // the trap count is cached until isReached() marks it for recounting
    private boolean dirty = true;
    private String cachedText;

    public TrapGoal(GameBoard board) {
        super(board);
        this.kind= GoalType.trapStep;
    }


    @Override
    public String targetText() {
        if(this.dirty){
            int total = 0;


            Array<BoardColumn> columns = this.game.getColumns();
            // Both bounds are inclusive; j walks minRow to maxRow over columns and i walks
            // minColumn to maxColumn over each column's tiles.
            for (int j = this.game.minRow; j <= this.game.maxRow; j++) {
                Array<BoardCell> cells = columns.get(j).getTiles();
                for (int i = this.game.minColumn; i <= this.game.maxColumn; i++) {
                    BoardCell currentCell = cells.get(i);
                    if (currentCell.getTile() != null) {
                        if (currentCell.getTile() instanceof CountdownTrap) {
                            total++;
                        }

                    }
                }
            }


            this.cachedText="" +total;
            this.dirty=false;
            return this.cachedText;
        }else{
            return  this.cachedText;
        }


    }

    @Override
    public String currentText() {
        // remaining is the shared step counter from Goal, lowered by consume.
        return ""+this.remaining;
    }

    @Override
    public String extraText() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return this.remaining==0;
    }
    @Override
    public boolean isReached() {
        // Marked stale before the scan, so the early return below still forces a recount.
        this.dirty=true;

        Array<BoardColumn> columns = this.game.getColumns();
        for (int j = this.game.minRow; j <= this.game.maxRow; j++) {
            Array<BoardCell> cells = columns.get(j).getTiles();
            for (int i = this.game.minColumn; i <= this.game.maxColumn; i++) {
                BoardCell currentCell = cells.get(i);
                if (currentCell.getTile() != null) {
                    if (currentCell.getTile() instanceof CountdownTrap) {
                        return false;
                    }

                }
            }
        }
        // True only when no cell in the scanned range holds a CountdownTrap; an empty range also
        // gives true.
        return true;

    }
}
