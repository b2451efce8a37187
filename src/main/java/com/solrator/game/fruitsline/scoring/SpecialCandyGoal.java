/*
 * Counts down how many special candies of each type must be created, using a caller-supplied map
 * from BlockType to Integer that is mutated in place. onEffect decrements the entry for the exact
 * type of each effect candy. targetText renders the map as cached "type:count@" text. The goal is
 * reached when every count is zero.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SpecialCandyGoal extends Goal {
    private String progressText;
    private boolean dirty = true;
    private Map requirements;

    public SpecialCandyGoal(GameBoard board, Map requirements) {
        super(board);
        this.requirements = requirements;
        kind = GoalType.genSpecialStep;
    }

    @Override
    public void onEffect(FruitActor candy) {
        for (BlockType type : (Set<BlockType>) requirements.keySet()) {
            if (candy.getFruitType() == type) {
                // Dirty is set only when a required type matches, so unrelated effects keep the
                // cached text.
                dirty = true;
                Integer count = (Integer) requirements.get(type);
                // Counts stop at zero; for example, 2 becomes 1, then 1 becomes 0, and later
                // matches leave it at 0.
                count = count - 1 > 0 ? count -1 : 0;
                requirements.put(type, count);
            }
        }
    }

    @Override
    public String targetText() {
        if (dirty) {
            StringBuffer sb = new StringBuffer();
            for (BlockType type : (Set<BlockType>) requirements.keySet()) {
                // Same format as the candy count goal, for example "redSpecialCandy:1@" with a
                // trailing separator.
                sb.append(type + ":" + requirements.get(type) + "@");
            }
            progressText = sb.toString();
            dirty = false;
            return progressText;
        }
        return progressText;
    }

    @Override
    public String currentText() {
        return "" + remaining;
    }

    @Override
    public String extraText() {
        return "" + requirements.size();
    }

    @Override
    public boolean isComplete() {
        return  remaining == 0;
    }

    @Override
    public boolean isReached() {
        // Reached only when no requirement count remains positive.
        for (Integer count : (Collection<Integer>) requirements.values()) {
            if (count > 0)
                return false;
        }
        return true;
    }
}
