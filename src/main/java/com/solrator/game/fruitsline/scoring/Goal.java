/*
 * Base class for a level goal that tracks score progress against three marks, a remaining counter
 * and a time budget. advance raises progress and triggers a bonus burst in the board scene for
 * each mark it crosses, consume counts a move and lowers remaining, and subclasses decide the
 * texts shown and when the goal is complete or reached.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

import java.util.List;

public abstract  class Goal {
    protected int progress;
    protected int firstMark;
    protected int secondMark;
    protected int thirdMark;
    protected int remaining;
    protected float timeLeft;
    protected GoalType kind;
    /**
     * startValue and duration stay -1 until a level sets them.
     */
    protected int startValue =-1;
    protected float duration=-1;
    protected boolean enabled=true;
    protected boolean counting=true;
    /**
     * Counts moves only while the board is not finished; see consume.
     */
    public int moves=0;
    public float elapsed=0;
    protected GameBoard game;

    public Goal(GameBoard board){
        this.game=board;
    }

    /**
     * Does nothing here; time-based goals override it to run their clock.
     */
    public void update(float delta) {

    }
     /*
     * Adds to the progress; when a mark is crossed,
     * the scene's effect layer bursts over that mark
     */
    public void advance(int value){
        // Every mark crossed in one call is reported. With marks 100/200/300, progress 90 and
        // value 150, marks 1 and 2 burst.
        if(progress<firstMark&&progress+value>=firstMark){
            this.game.getScene().effectLayer.spawnBonus(1);
        }
        if(progress<secondMark&&progress+value>=secondMark){
            this.game.getScene().effectLayer.spawnBonus(2);
        }
        if(progress<thirdMark&&progress+value>=thirdMark){
            this.game.getScene().effectLayer.spawnBonus(3);
        }

        // Progress is updated only after the checks, so they compare against the value before this
        // call.
        this.progress=this.progress+value;
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onEffect(FruitActor candy){

    }
    public void onBoard(List candies){

    }
    public void onCakeDropped(){

    }

    public abstract String targetText();

    public void setDuration(float second){
        this.duration=second;
    }
    public void setFirstMark(int mark){
        this.firstMark=mark;
    }
    public abstract String currentText();


    public void setTimeLeft(float seconds){
        this.timeLeft=seconds;
    }
    public void setSecondMark(int mark){
        this.secondMark=mark;
    }

    public abstract String extraText();

    public void setThirdMark(int mark){
        this.thirdMark=mark;
    }
    public abstract boolean isComplete();
    public void setRemaining(int remaining){
        this.remaining=remaining;
    }
    public abstract boolean isReached();
    /**
     * Also refills remaining, so the counter restarts at the start value.
     */
    public void setStartValue(int value){
        this.startValue=value;
        this.remaining=value;
    }
    public int getProgress(){
        return this.progress;
    }

    public int getFirstMark(){
        return this.firstMark;
    }
    public int getSecondMark(){
        return this.secondMark;
    }
    public int getThirdMark(){
        return this.thirdMark;

    }
    public int getRemaining(){
        return this.remaining;
    }
    public int getStartValue(){
        return this.startValue;
    }
    public float getTimeLeft(){
        return this.timeLeft;
    }
    public float getDuration(){
        return this.duration;
    }
    public GoalType getKind(){
        return this.kind;
    }
    public boolean isEnabled(){
        return this.enabled;
    }

    public void consume() {
        if(!this.game.finished){
            this.moves++;
        }
        // Clamped at 0: remaining 3 becomes 2, and 0 stays 0 on further moves.
        this.remaining=(remaining<=0)?0:remaining-1;

    }


}
