package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.utils.ObjectMap.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Each entry pairs a BlockType with the count that must appear within a single selection.
 */
public class CandyLengthGoal extends Goal {
    private List remaining2 = new ArrayList();
    private boolean dirty = true;
    private String progressText;

    public CandyLengthGoal(GameBoard level, List map) {
        super(level);
        kind = GoalType.eliminateCandyLengthStep;
        this.remaining2 = map;
    }

    @Override
    public void onBoard(List candies) {
        dirty = true;
        if (remaining2.isEmpty())
            return;
        Entry entry = (Entry) remaining2.get(0);
        int count = 0;
        // The candies argument is ignored and CandyBoard.selectionStack is counted instead.
        // Colours match by absolute code. Counts are not carried between calls.
        for (FruitActor candy : (Stack<FruitActor>) CandyBoard.selectionStack) {
            if (Math.abs(candy.getFruitType().getCode()) == Math.abs(((BlockType) entry.key).getCode())) {
                count++;
            }
        }
        // The head entry is removed when the selection holds at least its count. For example, 4
        // candies of one colour clear an entry that asks for 3.
        if (count >= (Integer) entry.value)
            remaining2.remove(entry);
    }

    @Override
    public String targetText() {
        if (!dirty)
            return progressText;

        // Needs earlier text that contains ":", because progressText starts null.
        if (remaining2.isEmpty()) {
            progressText = progressText.substring(0, progressText.indexOf(":")) + ":0";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(((Entry) remaining2.get(0)).key + ":" + ((Entry) remaining2.get(0)).value);
            if (remaining2.size() > 1) {
                sb.append("@" + ((Entry) remaining2.get(1)).key);
            }
            if (remaining2.size() > 2) {
                sb.append("@" + ((Entry) remaining2.get(2)).key);
            }
            progressText = sb.toString();
        }
        dirty = false;
        return progressText;
    }

    @Override
    public String currentText() {
        return "" + remaining;

    }

    @Override
    public String extraText() {
        return "" + remaining2.size();
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        return remaining2.isEmpty();
    }

    public BlockType getCurrentCandy() {
        return remaining2.isEmpty() ? null : (BlockType) ((Entry)remaining2.get(0)).key;
    }

    /**
     * Returns 0 when no entries remain.
     */
    public int getCurrentCount2() {
        return remaining2.isEmpty() ? 0 :  (Integer) ((Entry)remaining2.get(0)).value;
    }
}
