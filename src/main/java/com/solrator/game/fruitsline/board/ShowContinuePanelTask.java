/*
 * Defers opening the continue panel. When run, it finds the scene and panel through the board at
 * that moment, not at construction.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.graphics.board.GameBoard;

/**
 * A runnable wrapper. Each run opens the board scene's continue panel.
 */
class ShowContinuePanelTask implements Runnable {

	private final GameBoard board;

	ShowContinuePanelTask(GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		board.getScene().getContinuePanel().show();		
	}
}
