package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.actions2.MatchCheckAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * Checks the drop cakes again and queues the board action once none were triggered
 */
class CakeCheckAction extends RunnableAction {

	GameBoard board;
	
	public CakeCheckAction (GameBoard board) {
		this.board = board;
	}
	
	/**
	 * When dropCakes schedules another spawn, this ends and the spawn queues a new check. The
	 * board reset is queued only after a pass that lands no cake and spawns nothing.
	 */
	@Override
	public void run() {
		if (DropCakeCandy.dropCakes(board) == 0) {
			board.addAction(Actions.delay(0, MatchCheckAction.getInstance(board)));
		}
	}
	
}
