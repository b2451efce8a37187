/*
 * Runnable that calls tryReplace on random board tiles, one per remaining count up to the number
 * of PooledActor tiles, staggered 0.3 s apart. It then queues a FindMatchAction for after they
 * have played out.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

public class SpecialCountAction extends RunnableAction{

	private GameBoard board;
	
	public SpecialCountAction(GameBoard b){
		board = b;
	}
	
	@Override
	public void run() {
		board.refreshRequested = true;
		
		Array columns = board.getColumns();
		Array row;
		BoardCell cell;
		int i, j;
		int replaceCount = 0;
		for (i = board.minRow; i <= board.maxRow; i++){
			row = ((BoardColumn) columns.get(i)).getTiles();
			for (j = board.minColumn; j <= board.maxColumn; j++){
				cell = (BoardCell) row.get(j);
				if (cell.getTile() != null && cell.getTile() instanceof PooledActor){
					replaceCount+=1;
				}
			}
		}
		
		// Example: 5 pooled tiles and 3 remaining give 3 replacements at 0, 0.3 and 0.6 s, and
		// FindMatchAction after 1.25 + 0.9 = 2.15 s.
		replaceCount = (replaceCount < board.getScoreState().getRemaining() ? replaceCount : board.getScoreState().getRemaining());
		if (replaceCount > 0){
			for (j = 0; j< replaceCount; j++){
				boolean done = false;
				// Random cells are drawn, repeats and empty cells included, until a tile's
				// tryReplace returns true, so each j counts one accepted replacement.
				while (!done){
					i = board.minRow+CandyBoard.random.nextInt(board.maxRow-board.minRow+1);
					int column = board.minColumn+CandyBoard.random.nextInt(board.maxColumn-board.minColumn+1);
					cell = ((BoardColumn)columns.get(i)).getTiles().get(column);
					if (cell.getTile() != null){
						done = cell.getTile().tryReplace(j*0.3f);
					}
				}
			}
		}
		
		board.addAction(Actions.delay(1.25f+replaceCount*0.3f, new FindMatchAction(board)));
	}

	
}
