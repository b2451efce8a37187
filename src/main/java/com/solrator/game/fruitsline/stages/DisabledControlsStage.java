package com.solrator.game.fruitsline.stages;

import java.util.List;

public class DisabledControlsStage extends Stage2
{
	public DisabledControlsStage(StageManager m, StageDialog d, List h, List oh) 
	{
		super(m, d, h, oh);
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(false);
	}
	
	@Override
	public void show()
	{
		// Both the goal and target panels are active. The hand is removed after show adds it, so
		// this stage never points.
		super.show();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(true);
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(true);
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
		super.hideVisuals();
		
		manager.getBoard().getScene().getOverlay().getGoalPanel().setActive(false);
		manager.getBoard().getScene().getOverlay().getTargetPanel().setActive(false);
	}
}
