/*
 * Tutorial step that shows both the goal panel and the limit tip on the overlay, has no pointing
 * hand, and advances on the first completion check. Its hide and hideVisuals both switch the two
 * panels off after the base step has handled the dialog and hand.
 */
package com.solrator.game.fruitsline.stages;

import java.util.List;

public class ShowBossTargetStep extends TutorialStep
{
	public ShowBossTargetStep(StageManager manager, StageDialog dialog, List hintTiles, List otherTiles) 
	{
		super(manager, dialog, hintTiles, otherTiles);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(false);
	}
	
	@Override
	public void show()
	{
		// Both the goal and target panels are active. The hand is removed after show adds it, so
		// this stage never points.
		super.show();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(true);
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(true);
		if(handImage != null)
		{
			handImage.remove();
		}
	}
	
	@Override
	public void tryAdvance() 
	{
		// Advances on every completion check, whether or not there are hints.
		manager.advance();
	}
	
	@Override
	public void hideVisuals()
	{
		// The base only makes the dialog and hand invisible, but the panels are still switched
		// off, just as in hide.
		super.hideVisuals();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(false);
	}
}
