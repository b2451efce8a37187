package com.solrator.game.fruitsline.stages;

import java.util.List;

public class ReadOnlyStage extends Stage2
{
	public ReadOnlyStage(StageManager m, StageDialog d, List h, List oh)
	{
		super(m, d, h, oh);
	}
	
	@Override
	public void hide()
	{
		super.hide();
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
