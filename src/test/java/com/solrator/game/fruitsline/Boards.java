package com.solrator.game.fruitsline;

import static org.junit.Assert.assertTrue;

import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

/**
 * Test helper: opens a level the way the level dialog's Play does and reaches the board's cells
 * by their stage points.
 */
final class Boards {
	private Boards() {
	}

	/** Starts level n (0-based) through MainGame.showGame and draws frames until the board takes input. */
	static GameBoard play(GameDriver driver, int level) {
		driver.game().showGame(level);
		assertTrue("level " + level + " never took input", driver.framesUntil(() -> ready(driver), 60 * 30));
		return board(driver);
	}

	static GameBoard board(GameDriver driver) {
		return driver.game().getLoadingScreen().getBoard();
	}

	/** The board is shown and its input is open (SelectionInputListener: enabled means blocked). */
	static boolean ready(GameDriver driver) {
		GameBoard board = board(driver);
		return driver.game().getScreen() == driver.game().getLoadingScreen() && board != null && !board.getTouchHandler().isEnabled();
	}

	static BoardCell cell(GameBoard board, int row, int col) {
		return board.getColumns().get(row).getTiles().get(col);
	}

	/** The stage point at the middle of a cell (the board sits at y 155). */
	static float[] point(BoardCell cell) {
		return new float[] {cell.getX() + cell.getWidth() / 2, 155 + cell.getColumn().getY() + cell.getHeight() / 2};
	}

	/** Drags a line through the cells' middles, as a player draws one. */
	static void line(GameDriver driver, BoardCell... cells) {
		float[] xy = new float[cells.length * 2];
		for (int i = 0; i < cells.length; i++) {
			float[] p = point(cells[i]);
			xy[2 * i] = p[0];
			xy[2 * i + 1] = p[1];
		}
		driver.drag(xy);
	}

	/** Puts a piece into a cell, as CandyBoard does when it places a new piece. */
	static <T extends FruitActor> T put(BoardCell cell, T piece) {
		FruitActor old = cell.takeTile();
		if (old != null)
			old.remove();
		cell.setTile(piece);
		piece.setPosition(cell.getX(), cell.getColumn().getY());
		cell.getBoard().addActor(piece);
		return piece;
	}
}
