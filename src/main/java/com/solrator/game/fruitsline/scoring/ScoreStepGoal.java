/*
 * Score goal limited by steps: it is complete when remaining reaches 0 and reached once progress
 * is at least the target.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

public class ScoreStepGoal extends Goal {

    private float target;


    public ScoreStepGoal(GameBoard board,float target){
        super(board);
        this.target=target;
        this.kind= GoalType.scoreStep;
        this.counting=false;
    }

    @Override
    public String targetText() {
        // The target is cut to an int here, e.g. 1500.0 shows as 1500, while extraText keeps the
        // float form.
        return ""+(int) this.target;
    }


    @Override
    public String currentText() {
        return ""+remaining;
    }

    @Override
    public String extraText() {
        return ""+this.target;
    }

    @Override
    public boolean isComplete() {
        return this.remaining==0;
    }
    @Override
    public boolean isReached() {
        return  !(this.progress<this.target);
    }


}
