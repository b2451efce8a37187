/*
 * A scene2d action that calls CandyBoard.runMatchCheck for the board it is bound to, once, on the
 * first frame it is acted.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Action;

public class MatchCheckAction extends Action{

	private static MatchCheckAction instance;
	private GameBoard board;
	
	private MatchCheckAction(GameBoard b){
		board = b;
	}
	
	/**
	 * One shared instance, rebound to the latest board on each call. It runs the match check once
	 * and finishes.
	 */
	public static MatchCheckAction getInstance(GameBoard board){
		if (instance != null)
			instance.board = board;
		else
			instance = new MatchCheckAction(board);
		return instance;
	}
	
	@Override
	public boolean act(float delta) {
		// The whole check is delegated to the static CandyBoard method, using whichever board was
		// bound last.
		CandyBoard.runMatchCheck(board);
		return true;
	}
}
