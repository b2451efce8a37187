/*
 * Tracks cakes that must drop off the board. total counts the cakes still queued in the supplied
 * list plus the dropCake tiles already present in the board range at construction. onCakeDropped
 * increments dropped, and the goal is reached when the two counts are equal. pollPiece hands out
 * the queued cakes one at a time as new DropCakeCandy actors.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.DropCakeCandy;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.utils.Array;

import java.util.List;

public class DropGoal extends Goal {

    private List cakes;
    private int dropped;
    private int total;
    public int pendingSpawns;

    public DropGoal(GameBoard level, List cakes) {
        super(level);
        // Counted before the board scan; for example, three queued cakes plus two dropCake tiles
        // on the board give a total of 5.
        this.total = cakes.size();
        this.cakes = cakes;
        kind = GoalType.dropStep;
        Array<BoardColumn> columns = level.getColumns();
        for (int i = level.minRow; i <= level.maxRow; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();
            for (int j = level.minColumn; j <= level.maxColumn; j++) {
                BoardCell cell = cells.get(j);
                if (cell.getTile() != null && cell.getTile().getFruitType() == BlockType.dropCake) {
                    total++;
                }
            }
        }
    }

    /**
     * Each onCakeDropped call counts one dropped cake. The goal is reached when dropped equals total.
     */
    @Override
    public void onCakeDropped() {
        dropped++;
    }

    @Override
    public String targetText() {
        // Cakes still to drop; with a total of 5 and two dropped, this shows "3".
        return "" + (this.total - this.dropped);
    }

    @Override
    public String currentText() {
        return "" + remaining;
    }

    @Override
    public String extraText() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        // Requires an exact match, so onCakeDropped must be called once per cake.
        return dropped == total;
    }

    /**
     * Removes the head of the queue and builds a candy whose atlas region is found by the type's
     * name; returns null once the queue is empty.
     */
    public FruitActor pollPiece() {
        FruitActor candy = null;
        if (cakes.size() != 0) {
            BlockType type = (BlockType) cakes.remove(0);
            candy = new DropCakeCandy(AtlasManager.findGameRegion(type.name()), type);
        }
        return candy;
    }
}
