package com.solrator.game.fruitsline.stages;

import java.util.List;

public class SingleStage extends Stage2 
{
	public SingleStage(StageManager m, StageDialog d, List h, List oh)
	{
		super(m, d, h, oh);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(false);
	}
	
	@Override
	public void hideVisuals()
	{
		super.hideVisuals();
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(false);
	}
	
	@Override
	public void show()
	{
		super.show();
		// Only the target panel is active, and only while this stage is shown.
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(true);
	}
	
	@Override
	public void tryAdvance()
	{
		// Advances on every completion check.
		manager.advance();
	}
}
