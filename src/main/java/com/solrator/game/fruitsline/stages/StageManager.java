/*
 * Runs a tutorial as a queue of TutorialStep objects. setStages attaches buttons, and each advance
 * hides the current step and shows the next. The advance past the last step finishes the tutorial,
 * clears GameFlags.animating and sets cells within the board bounds to Brightness.uncare.
 * checkCompletion and isDone let the game ask the current step whether its hint was followed.
 */
package com.solrator.game.fruitsline.stages;

import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.utils.Array;

import java.util.List;

public class StageManager
{
	protected GameBoard board;
	protected boolean finished;
	protected List stages;
	protected TutorialStep current;

	public StageManager(GameBoard board)
	{
		this.board = board;
	}
	
	public void checkCompletion()
	{
		if(current != null)
		{
			current.tryAdvance();
		}
	}
	
	public void setStages(List stageList)
	{
		stages = stageList;
		
		for(int i = 0; i < stageList.size(); ++i)
		{
			TutorialStep stage = (TutorialStep) stageList.get(i);
			// Stages with no hint tiles, and ShowBossTargetStep, get a button, except
			// ShowRoleStep. The last one gets OK and the others get Next.
			if((stage.getHintTiles().isEmpty() || stage instanceof ShowBossTargetStep) && ! (stage instanceof ShowRoleStep))
			{
				if(i == stageList.size() - 1)
				{
					stage.dialog.addOkButton();
				}
				else 
				{
					stage.dialog.addNextButton();
				}
			}
		}
	}
	
	public void advance()
	{
		if(! finished)
		{
			if(current != null)
			{
				current.hide();
			}

			// Steps are removed from the front of the list given to setStages, so that list
			// empties as the tutorial runs. setStages must come before the first advance.
			if(stages.size() > 0)
			{
				GameFlags.animating = true;
				((TutorialStep) stages.get(0)).show();
				current = (TutorialStep) stages.remove(0);
			}
			else
			{
				finished = true;
				GameFlags.animating = false;
				
				Array columns = board.getColumns();
				
				// Columns are indexed by minRow..maxRow and each column's tiles by
				// minColumn..maxColumn.
				for(int r = board.minRow; r <= board.maxRow; ++r)
				{
					BoardColumn column = (BoardColumn) columns.get(r);
					
					for(int c = board.minColumn; c <= board.maxColumn; ++c)
					{
						BoardCell cell = (BoardCell) column.getTiles().get(c);
						cell.setLightMode(Brightness.uncare);
					}
				}
			}
		}
	}
	
	/**
	 * Ends the tutorial where it stands: the running stage hides and the manager finishes as past
	 * its last stage.
	 */
	public void end()
	{
		stages.clear();
		advance();
	}
	
	public GameBoard getBoard()
	{
		return board;
	}
	
	public void reset()
	{
		GameFlags.animating = false;
		
		Array columns = board.getColumns();
		
		for(int r = board.minRow; r <= board.maxRow; ++r)
		{
			BoardColumn column = (BoardColumn) columns.get(r);
			
			for(int c = board.minColumn; c <= board.maxColumn; ++c)
			{
				BoardCell cell = (BoardCell) column.getTiles().get(c);
				cell.setLightMode(Brightness.uncare);
			}
		}
		
		// This needs a current step, so reset works only after the first advance.
		current.hideVisuals();
	}
	
	public boolean isDone()
	{
		// && binds before ||, so this is done when finished, when no step is shown, or when the
		// step has hint tiles and the same number of tiles is selected. For example, three hints
		// with three selections give true.
		return finished || current == null || ! current.getHintTiles().isEmpty() && 
				CandyBoard.selectionStack.size() == current.getHintTiles().size();
	}
}
