/*
 * Tracks whether any cream remains on the board, counting cream and doubleCream block types and
 * Stone tiles whose cream type is above zero, in both the visible columns and the pending columns.
 * onBoard marks the cached progress text dirty, and targetText rebuilds it as single:double counts
 * only while it is dirty. isReached first refreshes the enabled flag through updateBlocked, then
 * returns false at the first cream it finds. currentText and isComplete read the remaining
 * counter, which is separate from the board scan.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.List;

public class BlockClearGoal extends Goal {
    /**
     * Set by onBoard and cleared once targetText has rebuilt the text; it starts true so the first
     * call always counts.
     */
    private boolean dirty = true;
    private String progressText;

    public BlockClearGoal(GameBoard level) {
        super(level);
        kind = GoalType.eliminateBlockStep;
    }

    /**
     * Recomputes enabled. It is true when nothing is pending, otherwise true only if the scanned
     * area holds a cream or doubleCream block, or a stone with cream type above 0.
     */
    private void updateBlocked() {
        // With no pending columns, enabled is set without scanning the board.
        if (game.getPendingColumns() == null || game.getPendingColumns().size == 0) {
            enabled = true;
            return;
        }
        enabled = false;

        Array<BoardColumn> columns = game.getColumns();
        // The outer index starts one past minRow and picks an entry from getColumns; the inner
        // index walks minColumn to maxColumn within that entry's tiles.
        for (int i = game.minRow + 1; i <= game.maxRow; i++) {
            Array<BoardCell> array = columns.get(i).getTiles();
            for (int j = game.minColumn; j <= game.maxColumn; j++) {
                BoardCell cell = array.get(j);
                if (cell.getBlockType() != null) {
                    if (cell.getBlockType() == BlockType.cream || cell.getBlockType() == BlockType.doubleCream) {
                        enabled = true;
                        // This break leaves only the inner loop. The outer loop keeps going, but
                        // enabled stays true because nothing resets it.
                        break;
                    }
                }
                if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.stone
                        && ((Stone) cell.getTile()).getCreamType() > 0) {
                    enabled = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onBoard(List candies) {
        // Any board update invalidates the cached counts before the inherited handling runs.
        dirty = true;
        super.onBoard(candies);
    }

    @Override
    public String targetText() {

        // Recounts only when dirty. For example, two cream blocks plus one stone of cream type 2
        // give singleNum 2 and doubleNum 1, so the text is "2:1".
        if (dirty) {
            int singleNum = 0;
            int doubleNum = 0;
            Iterator iterator = game.getColumns().iterator();
            do {
                if (!iterator.hasNext())
                    break;
                BoardColumn column = (BoardColumn) iterator.next();
                Iterator iterator1 = column.getTiles().iterator();
                while (iterator1.hasNext()) {
                    BoardCell cell = (BoardCell) iterator1.next();
                    if (cell.getBlockType() != null)
                        switch (new CreamTypeMap(this).ordinals[cell.getBlockType().ordinal()]) {
                            case 1:
                                singleNum++;
                                break;

                            case 2:
                                doubleNum++;
                                break;
                        }
                    // In visible columns a stone is checked even when the cell also has a block
                    // type, so one cell can add to both counts.
                    if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.stone) {
                        int n = ((Stone) cell.getTile()).getCreamType();
                        if (n == 1)
                            singleNum++;
                        else if (n == 2)
                            doubleNum++;
                    }
                }
            } while (true);

            // Pending columns may be null; they are then skipped and add nothing.
            if (game.getPendingColumns() != null) {
                Iterator iterator1 = game.getPendingColumns().iterator();
                while (iterator1.hasNext()) {
                    BoardColumn column = (BoardColumn) iterator1.next();
                    Iterator iterator2 = column.getTiles().iterator();
                    while (iterator2.hasNext()) {
                        BoardCell cell = (BoardCell) iterator2.next();
                        // pending cells with a block type skip the stone check
                        if (cell.getBlockType() != null) {
                            switch (new CreamTypeMap(this).ordinals[cell.getBlockType().ordinal()]) {
                                case 1:
                                    singleNum++;
                                    break;

                                case 2:
                                    doubleNum++;
                                    break;
                            }
                            continue;
                        }
                        if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.stone) {
                            int n = ((Stone) cell.getTile()).getCreamType();
                            if (n == 1)
                                singleNum++;
                            else if (n == 2)
                                doubleNum++;
                        }
                    }
                }
            }
            // Single-layer count before the colon, double-layer count after it.
            progressText = singleNum + ":" + doubleNum;

            dirty = false;
        }
        return progressText;
    }

    @Override
    public String currentText() {
        // Reports the remaining counter, not any board count.
        return "" + remaining;
    }

    @Override
    public String extraText() {
        return null;
    }

    @Override
    public boolean isComplete() {
        // Completion depends only on remaining, independent of whether the cream is cleared.
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        // Refreshes enabled as a side effect of every reached check.
        updateBlocked();
        Array<BoardColumn> columns = game.getColumns();
        Iterator iterator = columns.iterator();
        do {
            if (!iterator.hasNext())
                break;
            BoardColumn column = (BoardColumn) iterator.next();
            Iterator iterator1 = column.getTiles().iterator();
            while (iterator1.hasNext()) {
                BoardCell cell = (BoardCell) iterator1.next();
                if (cell.getBlockType() != null)
                    switch (new CreamTypeMap(this).ordinals[cell.getBlockType().ordinal()]) {
                        case 1:
                        case 2:
                            // Either cream layer still on the board means the goal is not reached.
                            return false;
                    }
                if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.stone
                        && ((Stone) cell.getTile()).getCreamType() > 0) {
                    return false;
                }
            }

        } while (true);

        // Pending columns must be free of cream as well before the goal counts as reached.
        if (game.getPendingColumns() != null) {
            Iterator iterator2 = game.getPendingColumns().iterator();
            while (iterator2.hasNext()) {
                BoardColumn column = (BoardColumn) iterator2.next();
                Iterator iterator3 = column.getTiles().iterator();
                while (iterator3.hasNext()) {
                    BoardCell cell = (BoardCell) iterator3.next();
                    if (cell.getBlockType() != null)
                        switch (new CreamTypeMap(this).ordinals[cell.getBlockType().ordinal()]) {
                            case 1:
                            case 2:
                                return false;

                        }
                    if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.stone) {
                        int n = ((Stone) cell.getTile()).getCreamType();
                        if (n > 0)
                            return false;
                    }
                }
            }
        }
        // Reached only when neither scan finds a cream block or a creamed stone.
        return true;
    }
}
