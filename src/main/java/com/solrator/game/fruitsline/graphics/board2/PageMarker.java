/*
 * Draws one marker icon in a row of page slots 20 px apart at y = 110. It places and fades the
 * icon from the x offset of the page that the level-select screen reports as selected. loadIcon
 * sets the icon, so it runs before the first draw.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Page marker drawn at x = index * 20 + 170, so page 3 is at 230.
 */
public class PageMarker extends Widget {
	private TextureRegion icon;
	private LevelSelectScreen controller;

	public PageMarker(LevelSelectScreen controller){
		this.controller = controller;
	}

	public void loadIcon(){
		icon = AtlasManager.findStageRegion("dou");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		// parentAlpha only reaches the rest case; every faded branch replaces it.
		batch.setColor(1, 1, 1, parentAlpha);
		// the page marker fades and moves with the current page offset
		final LevelPage page = controller.getSelectedPage();
		// Within 60 px of rest the marker is fully opaque. Past that it fades by the page offset.
		if((page.getX() < -60 || page.getX() > 60)){
			// With the outer test this passes x > 60 and x <= -240; -240 < x < -60 falls to the
			// else below.
			if((page.getX() >= -60) || (page.getX() <= -240)){
				if(page.getX() > -240){
					if((page.getX() <= 60) || (page.getX() >= 240)){
						// A full step right, x >= 240, draws the marker one slot left with alpha x
						// / 240 - 1, so x = 360 gives 0.5.
						if(page.getX() >= 240){
							batch.setColor(1, 1, 1, page.getX() / 240 - 1);
							batch.draw(icon, (controller.getSelectedPage().getIndex() - 1) * 20 + 170, 110);
						}
					}else{
						// For 60 < x < 240 the alpha is 1 - x / 240, so x = 120 gives 0.5.
						batch.setColor(1, 1, 1, page.getIndex() != 0 ? 1f - Math.abs(page.getX()) / 240 : 1f);
						batch.draw(icon, controller.getSelectedPage().getIndex() * 20 + 170, 110);
					}
				}else{
					// For x <= -240 the marker moves to the next slot with alpha -1 - x / 240, so
					// x = -360 gives 0.5.
					batch.setColor(1, 1, 1, page.getIndex() != 5 ? -1f - page.getX() / 240 : 1f);
					batch.draw(icon, (controller.getSelectedPage().getIndex() + 1) * 20 + 170, 110);
				}
			}else{
				// For -240 < x < -60 the alpha is 1 - |x| / 240.
				batch.setColor(1, 1, 1, page.getIndex() != 5 ? 1f - Math.abs(page.getX()) / 240 : 1f);
				batch.draw(icon, controller.getSelectedPage().getIndex() * 20 + 170, 110);
			}
		}else{
			batch.draw(icon, controller.getSelectedPage().getIndex() * 20 + 170, 110);
		}
		// Puts back the shared batch colour so later draws do not inherit the marker's alpha.
		batch.setColor(GameFlags.colorBits);
	}
}
