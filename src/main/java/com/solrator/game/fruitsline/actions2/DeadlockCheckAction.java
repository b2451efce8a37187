/*
 * A scene2d action that calls CandyBoard.checkDeadlock for its bound board once. The private
 * constructor leaves getInstance as the only way to get it, and that always returns one static
 * object.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Action;

public class DeadlockCheckAction extends Action {

	private static DeadlockCheckAction instance;
	private GameBoard board;
	
	private DeadlockCheckAction(GameBoard b){
		board = b;
	}
	
	/**
	 * One shared instance; each call rebinds it to the given board, so any earlier holder now acts
	 * on this board.
	 */
	public static DeadlockCheckAction getInstance(GameBoard board){
		// Example: getInstance(a) followed by getInstance(b) returns the same object both times,
		// and both callers now check board b.
		if (instance != null)
			instance.board = board;
		else
			instance = new DeadlockCheckAction(board);
		return instance;
	}
	
	/**
	 * Runs the deadlock check once and finishes on the same frame.
	 */
	@Override
	public boolean act(float delta) {
		
		CandyBoard.checkDeadlock(board);
		return true;
	}
	
}
