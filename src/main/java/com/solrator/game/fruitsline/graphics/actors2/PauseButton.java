/*
 * A BaseButton that opens the game screen's pause dialog on click and tells AdManager about it
 * when the app runs as an Android Activity. While pressed, it draws darkened through the shared
 * shader, unless a popup dims the screen or tiles are animating.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import android.app.Activity;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PauseButton extends BaseButton {

	private GameScreen screen;

	public PauseButton(float baseX, float baseY, GameScreen screen) {
		super(baseX, baseY);
		this.screen = screen;
	}

	@Override
	public void setImage(TextureRegion image) {
		// The origin is set after super.setImage so it overrides whatever the base sets. Scale and
		// rotation then pivot on the bottom-left corner.
		super.setImage(image);
		setOrigin(0, 0);
	}

	@Override
	protected void onClick() {
		// This override neither calls super.onClick nor checks enabled or armed, so every click
		// the listener reports opens the dialog.
		screen.getPauseDialog().show();
		// Gdx.app is an Activity only on the Android backend, so other platforms just open the
		// panel.
		if(Gdx.app instanceof Activity) AdManager.onPauseMenuShown((Activity)Gdx.app);
	}
	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (listener.isPressed() && !ShaderHelper.dimmed && !GameFlags.animating) {
			batch.setShader(ShaderHelper.getShader());
			ShaderHelper.getShader().setUniformf("percent", 0.4f);
		}
		batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		drawContent(batch);
		// The reset adds a vibrate check, so while GameFlags.vibrate is true the pressed shader
		// stays on the batch after this button.
		if (listener.isPressed() && !ShaderHelper.dimmed && !GameFlags.animating && !GameFlags.vibrate)
			batch.setShader(null);
	}
	

}
