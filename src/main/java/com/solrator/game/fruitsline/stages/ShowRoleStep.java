/*
 * Tutorial step whose hand is preset at 120, 80 before the base show runs, and which never
 * advances from a completion check.
 */
package com.solrator.game.fruitsline.stages;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.List;

public class ShowRoleStep extends TutorialStep
{
	public ShowRoleStep(StageManager manager, StageDialog dialog, List hintTiles, List otherTiles) 
	{
		super(manager, dialog, hintTiles, otherTiles);
	}
	
	@Override
	public void hide()
	{
		// Adds nothing to the base hide, which removes the dialog and the hand.
		super.hide();
	}
	
	@Override
	public void show()
	{
		// Set before super.show, so it is added at a fixed 120, 80 even without hints. With hints,
		// show replaces it.
		handImage = new PausableImage(AtlasManager.findBorderRegion("hand"));
		handImage.setTouchable(Touchable.disabled);
		
		handImage.setPosition(120, 80);
		super.show();
	}
	
	/**
	 * Left empty, so manager.advance is never reached from here.
	 */
	@Override
	public void tryAdvance() {}
	
}
