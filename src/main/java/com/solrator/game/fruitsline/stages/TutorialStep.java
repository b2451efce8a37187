/*
 * Builds and tears down one tutorial step on the board's overlay. show sets each cell in the
 * board's bounds bright or dark, loops a hand animation over the hinted cells and adds the dialog
 * and hand. hide removes these actors, and hideVisuals only makes them invisible. The StageManager
 * calls tryAdvance on completion checks, and subclasses wrap these calls to toggle overlay panels
 * or to preset handImage before show.
 */
package com.solrator.game.fruitsline.stages;

import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.List;

/**
 * One tutorial step. It dims every cell except the hinted ones and puts an optional dialog and a
 * pointing hand on the overlay.
 */
public class TutorialStep 
{
	protected StageManager manager;
	protected StageDialog dialog;
	/**
	 * Set by show only when there are hints, or preset by a subclass; otherwise null, which hide
	 * and hideVisuals check for.
	 */
	protected Image handImage;
	/**
	 * Cells to keep bright; the first one is the hand's start and return point.
	 */
	protected List hintTiles;
	protected List otherTiles;
	
	public TutorialStep(StageManager manager, StageDialog dialog, List hintTiles, List otherTiles)
	{
		this.manager = manager;
		this.dialog = dialog;
		this.hintTiles = hintTiles;
		this.otherTiles = otherTiles;
		
		// dialog must be non-null here. Its buttons reach the manager through this back reference.
		dialog.setStage(this);
	}
	
	public void hide()
	{
		if(dialog != null)
		{
			dialog.remove();
		}
		if(handImage != null)
		{
			handImage.remove();
		}
	}
	
	public void show()
	{
		final GameBoard board = manager.getBoard();
		
		Array columns = board.getColumns();
		
		// The outer index picks an entry of the column list between minRow and maxRow, and the
		// inner one picks a tile of that column between minColumn and maxColumn; cells outside
		// these bounds keep their light mode.
		for(int r = board.minRow; r <= board.maxRow; ++r)
		{
			BoardColumn column = (BoardColumn) columns.get(r);
			
			for(int c = board.minColumn; c <= board.maxColumn; ++c)
			{
				BoardCell cell = (BoardCell) column.getTiles().get(c);
				// Hinted cells are bright and all other cells are dark.
				if(hintTiles.contains(cell))
				{
					cell.setLightMode(Brightness.bright);
				}
				else 
				{
					cell.setLightMode(Brightness.dark);
				}
			}
		}
		
		// The hand is built here only when there are hints; a subclass may have set it already.
		if(! hintTiles.isEmpty())
		{
			// A fresh hand replaces any hand a subclass preset, so a preset only survives when
			// there are no hints.
			handImage = new PausableImage(AtlasManager.findBorderRegion("hand"));
			handImage.setTouchable(Touchable.disabled);
			
			SequenceAction seq = new SequenceAction();
			
			// This delay is inside the loop, so each repeat waits 0.3 seconds at the first tile.
			seq.addAction(Actions.delay(0.3f));
			
			Iterator hintIterator = hintTiles.iterator();
			
			// The hand moves over every hinted tile, then returns to the first one.
			while(hintIterator.hasNext())
			{
				// For example, a cell at x=100 in a column at y=50 gives a hand position of 139,
				// 244.5, reached in 0.15 seconds.
				BoardCell hintCell = (BoardCell) hintIterator.next();
				// Every position uses the same offset from the cell, so the hand stays in the same
				// relative place over each tile.
				seq.addAction(Actions.moveTo(hintCell.getX() + 39, 
						hintCell.getColumn().getY() + 39.5f + 155, 0.15f));
			}
			
			// After a 1.2 second pause, a slower 0.4 second return to the first tile, then the
			// loop repeats.
			seq.addAction(Actions.delay(1.2f, Actions.moveTo( 
				((BoardCell) hintTiles.get(0)).getX() + 39, 
				((BoardCell) hintTiles.get(0)).getColumn().getY() + 39.5f + 155, 0.4f)));
			
			// forever repeats the sequence until the actor is removed or its actions are cleared.
			handImage.addAction(Actions.forever(seq));
			
			// The start position equals where the loop ends, so the repeat has no jump.
			handImage.setPosition(((BoardCell) hintTiles.get(0)).getX() + 39, 
					
					((BoardCell) hintTiles.get(0)).getColumn().getY() + 
					39.5f + 155);
		}
		
		if(dialog != null)
		{
			// The dialog is added before the hand, so the hand draws above it.
			board.getScene().getOverlay().addActor(dialog);
		}
		// Also adds a hand preset by a subclass when there are no hints.
		if(handImage != null)
		{
			board.getScene().getOverlay().addActor(handImage);
		}
	}
	
	public void tryAdvance()
	{
		// Hinted stages never advance here; they wait on the selection.
		if(hintTiles.isEmpty())
		{
			manager.advance();
		}
	}

	/**
	 * Unlike hide, this leaves the actors on the overlay and only makes them invisible.
	 */
	public void hideVisuals() 
	{
		if(dialog != null)
		{
			dialog.setVisible(false);
		}
		if(handImage != null)
		{
			handImage.setVisible(false);
		}
	}
	
	/**
	 * Returns the step's own list, not a copy.
	 */
	public List getHintTiles()
	{
		return hintTiles;
	}

}
