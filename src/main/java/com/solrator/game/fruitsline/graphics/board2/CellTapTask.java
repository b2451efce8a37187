package com.solrator.game.fruitsline.graphics.board2;

class CellTapTask implements Runnable {
	private final int index;
	final LevelPage column;

	CellTapTask(LevelPage column, int index) {
		this.column = column;
		this.index = index;
	}

	@Override
	public void run() {
		// This uses the same numbering as LevelPage.refresh: page index * 25 + cell.
		column.controller.getDialog().setLevelIndex(index + column.index * 25);
		column.controller.getDialog().slideIn();
	}
}
