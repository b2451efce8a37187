/*
 * Runnable that scans the board for the first tile whose fruit type code is negative, pushes it
 * onto CandyBoard's shared selection stack and resolves it. If no such tile is found, the board
 * refreshes if needed.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

public class FindMatchAction extends RunnableAction{
	private GameBoard board;
	
	public FindMatchAction(GameBoard board){
		this.board = board;
	}
	
	@Override
	public void run() {
		int i, j;
		Array columns = board.getColumns();
		Array cells;
		FruitActor tile;
		
		for (i = board.minRow; i<=board.maxRow; i++){
			cells = ((BoardColumn) columns.get(i)).getTiles();
			for (j = board.minColumn; j<=board.maxColumn; j++){
				if ((tile = ((BoardCell) cells.get(j)).getTile()) != null){
					if (tile.getFruitType().getCode() < 0){
						CandyBoard.selectionStack.push(tile);
						// Returns straight after resolving, so only one tile is handled per run
						// and refreshIfNeeded is skipped.
						CandyBoard.resolveSelection(board, true);
						return;
					}
				}
			}
		}	
			
		board.refreshIfNeeded();
	}
}
