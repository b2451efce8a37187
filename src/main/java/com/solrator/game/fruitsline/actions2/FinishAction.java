/*
 * One-shot action that removes the actor it runs on, unlocks the board's touch handler, advances
 * the board controller and clears GameFlags.vibrate.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Action;

public class FinishAction extends Action {

	private GameBoard board;
	
	public FinishAction(GameBoard b){
		board = b;
	}
	
	@Override
	public boolean act(float delta) {
		actor.remove();
		board.getTouchHandler().unlock();
		board.advanceController();
		GameFlags.vibrate = false;
		return true;
	}

}
