/*
 * A callback whose execute appends a delayed FindMatchAction to the board's own actions. Each
 * execute adds another independent delay, so repeated calls queue repeated checks.
 */
package com.solrator.game.fruitsline.callbacks;

import com.solrator.game.fruitsline.actions2.FindMatchAction;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DelayedFindMatchCallback extends Callback
{
	private GameBoard board;
	
	public DelayedFindMatchCallback(GameBoard b)
	{
		board = b;
	}

	@Override
	public void execute() 
	{
		// Same 0.2 second board-side delay, but runs FindMatchAction instead.
		board.addAction(Actions.delay(0.2f, new FindMatchAction(board)));
	}
}
