/*
 * Tutorial step that switches the overlay's limit tip on while shown and off in both hide and
 * hideVisuals; the base step's dimming, dialog and hand stay unchanged.
 */
package com.solrator.game.fruitsline.stages;

import java.util.List;

public class ShowLimitStep extends TutorialStep 
{
	public ShowLimitStep(StageManager manager, StageDialog dialog, List hintTiles, List otherTiles)
	{
		super(manager, dialog, hintTiles, otherTiles);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(false);
	}
	
	@Override
	public void hideVisuals()
	{
		// The base only hides the dialog and hand, yet the tip is switched off just as in hide.
		super.hideVisuals();
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(false);
	}
	
	@Override
	public void show()
	{
		super.show();
		// Only the target panel is active, and only while this stage is shown.
		manager.getBoard().getScene().getOverlay().getLimitTip().setActive(true);
	}
	
	@Override
	public void tryAdvance()
	{
		// Advances on every completion check.
		manager.advance();
	}
}
