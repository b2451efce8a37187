/*
 * Steps through an array of highlight panels one at a time and shows each in the level-select
 * dialog, while GameFlags.animating stays set until the last one is dismissed.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.game.base.TileActor;

public class SpinSequence {
	protected boolean done;
	protected int step;
	protected HighlightPanel current;
	protected TileActor counter;
	protected HighlightPanel[] items;
	protected LevelSelectScreen controller;

	public void finish(){
		if(current != null) current.remove();
		GameFlags.animating = false;
	}

	/**
	 * Nothing happens while the counter tile's index is above zero; with three items, calls one to
	 * three show items 0, 1 and 2, and the fourth call ends the sequence.
	 */
	public void advance(){
		if(counter.getIndex() > 0) return;
		if(done){
			current.hide();
			finish();
		}else{
			GameFlags.animating = true;
			if(current != null){
				current.remove();
				current.hide();
			}
			current = items[step];
			current.show();
			controller.getDialog().addActor(current);
			step++;
			if(step == items.length) done = true;
		}
	}

	/**
	 * Call this before replaying, or a finished sequence will stay done.
	 */
	public void reset(){
		step = 0;
		current = null;
		done = false;
	}
}
