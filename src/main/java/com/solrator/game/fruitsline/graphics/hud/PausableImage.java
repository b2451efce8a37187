package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PausableImage extends Image {

	public PausableImage(TextureRegion textureRegion) {
		super(textureRegion);
		// Centred origin, so scaling and rotating happen around the image's middle.
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
	}

	@Override
	public void act(float delta) {
		// Actions freeze while a popup is open and resume where they stopped.
		if (!ShaderHelper.dimmed) {
			super.act(delta);
		}
	}
}
