/*
 * Runnable step that hands its board to CandyBoard.scheduleAnimations when run; it holds no other
 * state.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ProcessBoardAction extends RunnableAction{

	private GameBoard board;
	
	public ProcessBoardAction(GameBoard board){
		this.board = board;
	}
	
	
	@Override
	public void run() {
		CandyBoard.scheduleAnimations(board);		
	}

}
