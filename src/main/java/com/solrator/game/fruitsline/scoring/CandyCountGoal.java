/*
 * Counts down per-type targets held in a caller-supplied map from BlockType to Integer, mutating
 * that map in place. onBoard decrements an entry once for each eliminated candy whose exact type
 * is a key. targetText renders the map as cached text until the next update. The goal is reached
 * when no count is above zero.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CandyCountGoal extends Goal {
    private boolean dirty = true;
    private String progressText;
    private Map map;

    public CandyCountGoal(GameBoard board, Map map) {
        super(board);
        this.map = map;
        kind = GoalType.eliminateCandyStep;
    }

    @Override
    public void onBoard(List candies) {
        dirty = true;
        // Matching is by exact type, so a special or random candy does not count toward the plain
        // candy of its colour.
        for (FruitActor candy : (List<FruitActor>) candies) {

            if (map.containsKey(candy.getFruitType())) {
                Integer count = (Integer) map.get(candy.getFruitType());
                // Counts stop at zero; for example, {redCandy:3} with two red candies removed
                // becomes 1, and a third and fourth leave it at 0.
                count = count > 0 ? count - 1 : count;
                map.put(candy.getFruitType(), count);
            }

        }
    }

    @Override
    public String targetText() {
        if (dirty) {
            StringBuffer sb = new StringBuffer();
            for (BlockType type : (Set<BlockType>) map.keySet()) {
                // Each entry is written as "type:count@", leaving a trailing separator, for
                // example "redCandy:1@blueCandy:0@".
                sb.append(type + ":" + map.get(type) + "@");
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
        // Reports the number of target types, not the total of their counts.
        return "" + map.size();
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {

        // Any count still positive means the goal is not reached; counts of 0 or less pass.
        for (Integer count : (Collection<Integer>) map.values()) {
            if (count > 0)
                return false;
        }
        return true;
    }
}
