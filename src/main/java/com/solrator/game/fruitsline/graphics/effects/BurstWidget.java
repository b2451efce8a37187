/*
 * Plays a four-frame burst centred over a fruit: act steps frames every 0.04 s, then on the last
 * frame fades and grows it until scale exceeds 2 and it removes itself. Draw renders the current
 * frame's region tinted by colour and parent alpha, scaled about the centre.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class BurstWidget extends Widget {
	private TextureRegion	frame1;
	private TextureRegion	frame2;
	private TextureRegion	frame3;
	private TextureRegion	frame4;
	
	private int				frameIndex;
	private float				elapsed;
	
	public BurstWidget(FruitActor actor) {
		setSize(60, 60);
		// Centres the 60x60 burst on the actor; a 100-wide actor gives an offset of 20.
		setPosition(actor.getCell().getX() + (actor.getWidth() - getWidth()) /
					2, actor.getCell().getColumn().getY() + (actor.getHeight() - getHeight()) / 2);
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
		{
			frame1 = AtlasManager.findGameRegion("b1");
			frame2 = AtlasManager.findGameRegion("b2");
			frame3 = AtlasManager.findGameRegion("b3");
			frame4 = AtlasManager.findGameRegion("b4");
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Advance one frame every 0.04s; on the last frame fade out and grow until removed
		if (frameIndex != 3) {
			if (elapsed > 0.04f) {
				{
					// Subtracting keeps leftover time, so a 0.05 s step carries 0.01 s into the
					// next frame.
					elapsed -= 0.04f;
					frameIndex = (frameIndex < 3) ? (frameIndex + 1) : 3;
				}
			}
		} else {
			{
				getColor().a -= delta * 4;
				// From the default scale of 1, passing 2 takes about 0.25 s, as long as alpha
				// needs to fall from 1 to 0.
				scale(delta * 4);
				if (getScaleX() > 2.0f) remove();
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		TextureRegion region = null;
		switch (frameIndex) {
		case 0: {
			region = frame1;
			break;
		}
		case 1: {
			region = frame2;
			break;
		}
		case 2: {
			region = frame3;
			break;
		}
		case 3: {
			region = frame4;
			break;
		}
		}
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
				   region.getRegionWidth(), region.getRegionHeight(), getScaleX(),
				   getScaleY(), getRotation());
	}
}
