/*
 * A callback whose execute schedules a freshly built BlastCheckAction to run on the board after a
 * 0.2 second delay action.
 */
package com.solrator.game.fruitsline.callbacks;

import com.solrator.game.fruitsline.actions2.BlastCheckAction;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DelayedBlastCheckCallback extends Callback
{
	private GameBoard board;
	
	public DelayedBlastCheckCallback(GameBoard b)
	{
		board = b;
	}

	@Override
	public void execute() 
	{
		// Queued on the board, not the fruit, so the check runs 0.2 seconds later.
		board.addAction(Actions.delay(0.2f, new BlastCheckAction(board)));
	}
}
