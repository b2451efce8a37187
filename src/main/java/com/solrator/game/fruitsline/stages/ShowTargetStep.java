/*
 * Tutorial step that switches the overlay's goal panel on after the base show and off after the
 * base hide or hideVisuals.
 */
package com.solrator.game.fruitsline.stages;

import java.util.List;

public class ShowTargetStep extends TutorialStep
{
	public ShowTargetStep(StageManager manager, StageDialog dialog, List hintTiles, List otherTiles)
	{
		super(manager, dialog, hintTiles, otherTiles);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		// Runs after super.hide, so the dialog and hand are already removed when the panel
		// switches off.
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
	}
	
	@Override
	public void show()
	{
		super.show();
		// Only the goal panel is active while this stage is shown.
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(true);
	}
	
	@Override
	public void tryAdvance()
	{
		// Same rule as the base stage: advances only when there are no hints.
		if(hintTiles.isEmpty())
		{
			manager.advance();
		}
	}
	
	@Override
	public void hideVisuals()
	{
		super.hideVisuals();
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
	}
}
