/*
 * Defers a GameBoard.dropColumns call to whoever runs this task. The board is fixed at
 * construction, and the task may run more than once.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.graphics.board.GameBoard;

/**
 * A runnable wrapper. Each run makes the board drop its columns.
 */
class DropColumnsTask implements Runnable {
	
	private final GameBoard board;
	
	DropColumnsTask(GameBoard board) {
		this.board = board;
	}
	
	public void run() {
		board.dropColumns();
	}	
}
