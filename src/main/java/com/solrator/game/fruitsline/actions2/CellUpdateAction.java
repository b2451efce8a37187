/*
 * One-shot action that calls CandyBoard.refillBoard for its board on the first act and completes
 * immediately.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Action;

public class CellUpdateAction extends Action {

	private GameBoard board;
	
	public CellUpdateAction(GameBoard b){
		board = b;
	}
	
	@Override
	public boolean act(float delta) {
		CandyBoard.refillBoard(board);
		return true;
	}

	
}
