/*
 * Treats any MovablePiece tile inside the board's min/max row and column range as the boss. The
 * goal is reached once no such tile remains in that range; pending columns are never scanned.
 * targetText shows the boss type name, caching it after the first successful scan. currentText and
 * isComplete report the separate remaining counter.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.utils.Array;

public class BossGoal extends Goal {
    private String bossName;

    public BossGoal(GameBoard level) {
        super(level);
        kind = GoalType.boss;
    }

    /**
     * Scans the outer index from minRow to maxRow and the inner index from minColumn to maxColumn,
     * returning the first MovablePiece met or null when none is present.
     */
    public MovablePiece findBoss() {
        Array<BoardColumn> columns = game.getColumns();
        for (int i = game.minRow; i <= game.maxRow; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();
            for (int j = game.minColumn; j <= game.maxColumn; j++) {
                FruitActor block = cells.get(j).getTile();
                if (block != null && block instanceof MovablePiece) {
                    return (MovablePiece) block;
                }
            }

        }
        return null;
    }

    @Override
    public String targetText() {
        // The name is looked up only while still null. Because the scan does not stop, the last
        // MovablePiece in scan order wins; if none exists, the result stays null and the scan
        // repeats on the next call.
        if (bossName == null) {
            Array<BoardColumn> columns = game.getColumns();
            for (int i = game.minRow; i <= game.maxRow; i++) {
                Array<BoardCell> cells = columns.get(i).getTiles();
                for (int j = game.minColumn; j <= game.maxColumn; j++) {
                    FruitActor block = cells.get(j).getTile();
                    if (block != null && block instanceof MovablePiece) {
                        bossName = block.getFruitType().name();
                    }
                }

            }
        }
        return bossName;
    }

    @Override
    public String currentText() {
        return "" + remaining;
    }

    @Override
    public String extraText() {
        return "";
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        // Uses the same range as findBoss, so it is true exactly when findBoss would return null.
        Array<BoardColumn> columns = game.getColumns();
        for (int i = game.minRow; i <= game.maxRow; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();
            for (int j = game.minColumn; j <= game.maxColumn; j++) {
                FruitActor block = cells.get(j).getTile();
                if (block != null && block instanceof MovablePiece) {
                    return false;
                }
            }

        }
        return true;
    }
}
