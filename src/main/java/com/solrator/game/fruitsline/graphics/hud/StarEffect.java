/*
 * Animates one star of the level-complete dialog. show picks the star region, tilts the star by
 * starType and queues a delayed fade-and-shrink that ends by running StarEffectDoneAction, which
 * reads starType and callback.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.popup.LevelCompleteDialog;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StarEffect extends Image {
	int starType;
	LevelCompleteDialog callback;

	public StarEffect(LevelCompleteDialog callback) {
		this.callback = callback;
		setTouchable(Touchable.disabled);
	}

	public void show(int starType, float x, float y) {
		TextureAtlas.AtlasRegion starRegion = AtlasManager.findDialogRegion("staryellow");
		this.starType = starType;
		// Types 1 and 3 tilt 30 degrees either way; any other type keeps its current rotation.
		switch (starType) {
		case 1:
			setRotation(30.0f);
			break;
		case 3:
			setRotation(-30.0f);
			break;
		}

		setDrawable(new TextureRegionDrawable(starRegion));
		setBounds(x, y, starRegion.getRegionWidth(), starRegion.getRegionHeight());
		// A centred origin makes the star shrink around its middle.
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

		// Each star appears in turn, shrinking in from a large faint size
		addAction(Actions.delay(0.4f + 0.5f * (starType - 1), Actions.sequence(
				Actions.alpha(0.1f),
				Actions.scaleTo(3.3f, 3.3f),
				Actions.parallel(
						Actions.fadeIn(0.25f),
						Actions.scaleTo(1.0f, 1.0f, 0.25f)
				),
				Actions.run(new StarEffectDoneAction(this))
		)));

		// The star starts invisible at zero scale through a delay of 0.4 + 0.5 * (starType - 1)
		// seconds, for example 0.9 s for star 2. It then jumps to alpha 0.1 and scale 3.3 before
		// the 0.25 s fade-in and shrink.
		getColor().a = 0.0f;
		setScale(0.0f);
	}
}
