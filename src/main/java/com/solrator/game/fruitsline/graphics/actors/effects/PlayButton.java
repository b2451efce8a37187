/*
 * A BaseButton that shows its image at 40% brightness through the shared shader while pressed,
 * unless ShaderHelper.dimmed is set, with its content painted underneath. Scaling and rotation
 * pivot 2 units below the origin. act advances a phase counter by 20 × delta each frame.
 */
package com.solrator.game.fruitsline.graphics.actors.effects;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PlayButton extends BaseButton {

	private float startY, startX;
	private float phase;

	public PlayButton(float startX, float startY) {
		super(startX, startY);
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public void setImage(TextureRegion region) {
		super.setImage(region);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Example: over 0.5 seconds of frames phase rises by 20 × 0.5 = 10, whatever the frame
		// rate.
		phase += 20 * delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The shader is set and reset under the same condition, so the batch never keeps the press
		// shader.
		if (listener.isPressed() && !ShaderHelper.dimmed) {
			batch.setShader(ShaderHelper.getShader());
			ShaderHelper.getShader().setUniformf("percent", 0.4f);
		}
		// Content is drawn before the image, so it ends up behind it.
		drawContent(batch);
		// The origin is lowered by 2, which moves the scale and rotation pivot.
		batch.draw(image, getX(), getY(), getOriginX(), getOriginY()-2f, getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		if (listener.isPressed() && !ShaderHelper.dimmed)
			batch.setShader(null);

	}

}
