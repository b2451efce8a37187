/*
 * Timed score goal: update runs the clock only while input is unlocked, the goal is complete when
 * timeLeft hits 0, and reached once progress is at least the target.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

public class ScoreTimeGoal extends Goal {


    private float target;

    public ScoreTimeGoal(GameBoard board,float target){
        super(board);
        this.kind= GoalType.scoreTime;
        this.target=target;


    }

    @Override
    public void update(float delta) {
        if(!this.game.getTouchHandler().isLocked()){
            this.elapsed+=delta;
            this.timeLeft=this.timeLeft-delta;
            // Clamping to exactly 0 lets isComplete use an equality test; a frame that overshoots,
            // say 0.1 left minus 0.3, still lands on 0.
            if(this.timeLeft<0){
                this.timeLeft=0;
            }
        }

    }

    @Override
    public String targetText() {
        return ""+(int) this.target;
    }

    @Override
    public void setDuration(float value){
        super.setDuration(value);
        // Setting the duration also restarts the countdown at the full value.
        this.timeLeft=value;
    }

    @Override
    public String currentText() {

        return ""+(int)this.timeLeft;
    }

    @Override
    public String extraText() {
        return null;
    }



    @Override
    public boolean isComplete() {
        return  this.timeLeft==0;
    }

    @Override
    public boolean isReached() {
        return  this.progress<this.target ?false:true;
    }
}
