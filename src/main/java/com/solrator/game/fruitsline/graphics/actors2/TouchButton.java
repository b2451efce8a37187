/*
 * Drives a pressable button's feedback. Touch-down arms the listener and, when enabled, plays the
 * click sound and a shrink bounce. Touch-up while armed plays a zoom bounce that can run
 * pressAction when it finishes. A drag that ends the press cancels it and bounces back without
 * that action. Disabled buttons only tween scale to 1.05 by 1.10 and back to 1.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.actions2.BounceShrinkAction;
import com.solrator.game.fruitsline.actions2.ZoomBounceAction;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TouchButton extends BaseButton {

	protected float pressScale;
	protected TextureRegion region;
	protected boolean unlocked;

	public TouchButton(float baseX, float baseY) {
		super(baseX, baseY);
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
	}

	@Override
	protected void onTouchUp(InputEvent event)
	{
		// Touch-up does anything only while the button is armed, and a cancelled drag has already
		// cleared that flag. So each press produces at most one release effect.
		if (listener.armed)
		{
			listener.armed = false;
			if (!enabled)
			{
				clearActions();
				addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));
			}
			else
			{
				upEffect = new ZoomBounceAction(this);
				if (event.getStageX() > -2.147484E09F)
				{
					upEffect.setOnFinish(pressAction);
				}
				clearEffects();
				addAction(upEffect);
			}
		}
	}

	@Override
	protected void onTouchDown()
	{
		super.listener.armed = true;
		if (!enabled)
		{
			clearActions();
			addAction(Actions.scaleTo(1.05f, 1.10f, 0.06f));
		}
		else
		{
			SoundManager.playButtonClick();

			// A zoom bounce from the previous release may still be running, so it is reset before
			// being cleared and replaced.
			if(upEffect != null) upEffect.resetToBounds();

			clearEffects();
			
			downEffect = new BounceShrinkAction(this);
			addAction(downEffect);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(super.listener.isPressed() || !unlocked)  { 
			batch.setShader(ShaderHelper.getShader());
			// The percent uniform is set on every draw because the shader comes from ShaderHelper,
			// and RegionSprite uses it without setting it.
			ShaderHelper.getShader().setUniformf("percent", 0.4f);
		}
		batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// The shader is removed before drawContent, so any subclass content is drawn without it.
		if(listener.isPressed() || !unlocked) batch.setShader(null);
		drawContent(batch);
	}

	@Override
	protected void onTouchDragged() {
		// This fires only while pointer 0 is still down but the button no longer counts as
		// pressed. The armed check keeps it to one cancel per press.
		if (Gdx.input.isTouched(0) && !super.isPressed() && listener.armed) {
			listener.armed = false;
			listener.cancel();
			if (!enabled) {
				clearActions();
				addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));
			} else {
				if (downEffect != null)
					downEffect.resetToBounds();
				upEffect = new ZoomBounceAction(this);
				clearEffects();
				addAction(upEffect);
			}
		}
	}
	}
