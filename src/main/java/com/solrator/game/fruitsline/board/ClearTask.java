package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.graphics.board.GameBoard;

/**
 * A runnable wrapper. Each run clears everything on the board scene's overlay.
 */
class ClearTask implements Runnable {

	private final GameBoard board;

	ClearTask(GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		board.getScene().getOverlay().clear();		
	}
}
