/*
 * Requires single moves of a minimum length, one target at a time, taken from a list of libGDX
 * ObjectMap entries whose key is a BlockType and whose value is an Integer length. onBoard checks
 * only the head entry against the current selection stack and drops that entry once the move is
 * long enough. targetText shows the head's type and length plus up to two upcoming types. The goal
 * is reached when the list is empty.
 */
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

public class CandyLengthGoal extends Goal {
    private List lengthTargets = new ArrayList();
    private boolean dirty = true;
    private String progressText;

    public CandyLengthGoal(GameBoard level, List lengthTargets) {
        super(level);
        kind = GoalType.eliminateCandyLengthStep;
        this.lengthTargets = lengthTargets;
    }

    @Override
    public void onBoard(List candies) {
        dirty = true;
        if (lengthTargets.isEmpty())
            return;
        // Only the head target is evaluated; later targets wait until it is removed.
        Entry entry = (Entry) lengthTargets.get(0);
        int count = 0;
        // The length comes from CandyBoard.selectionStack, not from the candies argument.
        for (FruitActor candy : (Stack<FruitActor>) CandyBoard.selectionStack) {
            // Absolute codes are compared, so a special candy (code -1) counts toward its plain
            // colour (code 1).
            if (Math.abs(candy.getFruitType().getCode()) == Math.abs(((BlockType) entry.key).getCode())) {
                count++;
            }
        }
        // For example, a head of redCandy:4 with three red candies and one redSpecialCandy
        // selected gives a count of 4, so the head is removed.
        if (count >= (Integer) entry.value)
            lengthTargets.remove(entry);
    }

    @Override
    public String targetText() {
        if (!dirty)
            return progressText;

        if (lengthTargets.isEmpty()) {
            // Keeps the type from the last built text and shows 0, so this needs targetText to
            // have run at least once while a target remained.
            progressText = progressText.substring(0, progressText.indexOf(":")) + ":0";
        } else {
            StringBuffer sb = new StringBuffer();
            // Produces text such as "redCandy:4@blueCandy@pinkCandy": the head with its length,
            // then at most two upcoming type names.
            sb.append(((Entry) lengthTargets.get(0)).key + ":" + ((Entry) lengthTargets.get(0)).value);
            if (lengthTargets.size() > 1) {
                sb.append("@" + ((Entry) lengthTargets.get(1)).key);
            }
            if (lengthTargets.size() > 2) {
                sb.append("@" + ((Entry) lengthTargets.get(2)).key);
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
        return "" + lengthTargets.size();
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        return lengthTargets.isEmpty();
    }

    /**
     * Type of the head target, or null once every target is met.
     */
    public BlockType getCurrentCandy() {
        return lengthTargets.isEmpty() ? null : (BlockType) ((Entry)lengthTargets.get(0)).key;
    }

    /**
     * Required length of the head target, or 0 once the list is empty.
     */
    public int getCurrentCount() {
        return lengthTargets.isEmpty() ? 0 :  (Integer) ((Entry)lengthTargets.get(0)).value;
    }
}
