/*
 * Draws a tutorial text box: a 417 by 167 background, wrapped text laid out once into a font
 * cache, and optionally one Next or OK button. Each button's press action receives this dialog.
 * StageManager chooses the button in setStages, and setStage links back the step the dialog
 * belongs to.
 */
package com.solrator.game.fruitsline.stages;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class StageDialog extends Group
{
	private BitmapFont font = Fonts.getStudyFont();
	private BitmapFontCache fontCache = new BitmapFontCache(font);
	private TextureRegion background;
	TutorialStep stage;
	private RegionSprite button;
	
	public StageDialog(String text, float x, float y)
	{
		setPosition(x, y);
		
		background = AtlasManager.findBorderRegion("bg");
		
		// Only the button can be hit by touches; the box itself is not.
		setTouchable(Touchable.childrenOnly);
		
		setTransform(false);
		
		BitmapFont.TextBounds textBounds = font.getWrappedBounds(text, 370);
		
		// The text uses the position set above, so this must come after setPosition. With a
		// one-line height of 24 the text sits at y + 101.5, and each extra unit of height raises
		// it by 2.5.
		fontCache.addWrappedText(text, 
				getX() + 30, 
				getY() + ((167.0f - textBounds.height) / 2f) + 30 + ( 3.0f  * (textBounds.height-24) ), 
				370, BitmapFont.HAlignment.LEFT);
	}
	
	public void addNextButton()
	{
		button = new RegionSprite(133, -60);
		button.setImage(AtlasManager.findBorderRegion("next"));
		button.setPressAction(new NextButtonAction(this));
		
		addActor(button);
	}
	
	public void setStage(TutorialStep stage)
	{
		this.stage = stage;
	}
	
	public void addOkButton()
	{
		button = new RegionSprite(133, -60);
		button.setImage(AtlasManager.findBorderRegion("okay"));
		button.setPressAction(new OkButtonAction(this));
		
		addActor(button);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		// The background is drawn first, then the children, then the text, so the text appears
		// above the button.
		batch.draw(background, getX(), getY(), 417f, 167f);
		super.draw(batch, parentAlpha);
		fontCache.draw(batch);
	}
}
