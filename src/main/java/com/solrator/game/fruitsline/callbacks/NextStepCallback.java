/*
 * A callback that forwards execute straight to CandyBoard.scheduleNextStep for the board it was
 * given at construction.
 */
package com.solrator.game.fruitsline.callbacks;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

public class NextStepCallback extends Callback 
{
	private GameBoard board;
	
	public NextStepCallback(GameBoard b)
	{
		board = b;
	}

	@Override
	public void execute() 
	{
		// Runs as soon as the move completes, with no added delay.
		CandyBoard.scheduleNextStep(board);
	}
}
