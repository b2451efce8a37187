/*
 * Counts eliminated candies toward a single total. onBoard adds one for each candy with a non-zero
 * code, and the goal is reached once that count reaches the target.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.GoalType;

import java.util.List;

public class TotalCandyGoal extends Goal {
    private int eliminated;
    private int target;

    public TotalCandyGoal(GameBoard level, int target) {
        super(level);
        this.target = target;
        this.kind = GoalType.eliminateCandyTotalNumStep;
    }

    @Override
    public void onBoard(List candies) {
        for (FruitActor candy : (List<FruitActor>) candies) {
            // Types declared without a code keep 0 and are skipped; negative special codes and the
            // large codes still count.
            if (candy.getFruitType().getCode() != 0) {
                eliminated++;
            }
        }
    }

    @Override
    public String targetText() {
        // Clamped at 0; for example, a target of 30 with 34 eliminated shows "0".
        return "" + Math.max(0, (target - eliminated));
    }

    @Override
    public String currentText() {
        return "" + remaining;
    }

    @Override
    public String extraText() {
        return ""+target;
    }

    @Override
    public boolean isComplete() {
        return remaining == 0;
    }

    @Override
    public boolean isReached() {
        return eliminated >= target;
    }
}
