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
	
	/**
	 * Resolves only the first tile with a negative code, in scan order. If no such tile exists, it
	 * refreshes the board instead.
	 */
	@Override
	public void run() {
		int i, j;
		Array array = board.getColumns();
		Array cells;
		FruitActor c;
		
		for (i = board.minRow; i<=board.maxRow; i++){
			cells = ((BoardColumn) array.get(i)).getTiles();
			for (j = board.minColumn; j<=board.maxColumn; j++){
				if ((c = ((BoardCell) cells.get(j)).getTile()) != null){
					if (c.getFruitType().getCode() < 0){
						CandyBoard.selectionStack.push(c);
						CandyBoard.resolveSelection(board, true);
						return;
					}
				}
			}
		}	
			
		board.refreshIfNeeded();
	}
}
