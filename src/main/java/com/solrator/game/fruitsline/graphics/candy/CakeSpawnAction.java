/*
 * Settles the board and then brings in pending drop pieces. Empty cells are refilled by repeated
 * fall and sideways passes until nothing moves. Empty top-row cells inside the column bounds then
 * receive pending pieces, which fall into place. After that a CakeCheckAction runs
 * DropCakeCandy.dropCakes again. That cycle repeats until no cake lands.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.actions.FallAction;
import com.solrator.game.fruitsline.scoring.DropGoal;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the board settle, then spawns the pending drop pieces in the top row
 */
class CakeSpawnAction extends RunnableAction {

	GameBoard board;
	
	public CakeSpawnAction (GameBoard board) {
		this.board = board;
	}
	
	@Override
	public void run() {
		List<BoardCell> emptyCells = new ArrayList<BoardCell>();
		Array<BoardColumn> columns = board.getColumns();
		
		// scan for empty cells and cascade them ( many pass solution )
		boolean moved = true;
		while(moved) {
			emptyCells.clear();
			// Rows are scanned from maxRow down to minRow, and the contains check keeps each empty
			// cell in the list only once.
			for (int r = board.maxRow; r >= board.minRow; r--) {
		        Array<BoardCell> row = columns.get(r).getTiles();
				for (int c = board.minColumn; c <= board.maxColumn; c++) {
					 BoardCell cell = row.get(c);
					 if (cell.getTile() == null) {
						 if (!emptyCells.contains(cell)) {
							 emptyCells.add(cell);
						 }
					 }
				}
			}
			
			// The loop ends only after a full pass fills no cell.
			moved = false;
			
			// parse the list of empty spacess trying to fill them
			for (BoardCell cell : emptyCells) {
				// Because of short-circuit evaluation, a sideways move is tried only when falling
				// into the cell fails.
				if (CandyBoard.tryFallCandy(cell, cell.getColumn(), columns) || CandyBoard.tryMoveSideways(cell, cell.getColumn(), columns)) {
					moved = true;
				}
			}
		}
		
		// The cast assumes a drop goal and throws ClassCastException for any other score state.
		DropGoal goal = (DropGoal)board.getScoreState();
		
		BoardColumn column = board.getColumns().get(board.maxRow);
		Array<BoardCell> cells = column.getTiles();
		
		for (BoardCell cell : cells) {
			// With pendingSpawns 2 and three empty in-bound top cells, only the first two cells in
			// iteration order are filled.
			if (cell.getTile() == null && goal.pendingSpawns > 0 && cell.getIndex() >= board.minColumn && cell.getIndex() <= board.maxColumn) {
				goal.pendingSpawns--;
				FruitActor actor = goal.pollPiece();
				if (actor == null) {
					actor = PooledActor.obtain(RedCandy.class);
				}
				// Each piece starts 79 units above the top row and falls to its Y.
				actor.setPosition(cell.getX() + 0.0f, 79.0f + column.getY());
				cells.get(cell.getIndex()).setTile(actor);
				actor.queueAction(new FallAction(column.getY() + 0.0f));
				cell.getBoard().addActor(actor);
			}
		}
		
		// The 0.5 s delay gives the falls time to finish before the cakes are checked again.
		this.board.addAction(Actions.delay(0.5f, new CakeCheckAction(board)));
	}
}
