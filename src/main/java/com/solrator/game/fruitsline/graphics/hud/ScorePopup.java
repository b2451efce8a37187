/*
 * Pooled floating score number. create obtains an instance from the libGDX pool, builds its
 * digits, sizes it and centres it, then resets alpha and age. act holds it for 0.3 seconds and
 * then fades alpha at 3 per second, while it rises 30 pixels per second the whole time. Once alpha
 * reaches zero it is removed from its parent and freed to the pool.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public class ScorePopup extends Widget {
	private float penX;

	private Array<TextureRegion> digits = new Array<TextureRegion>();

	private float age;

	public ScorePopup() {
		setTouchable(Touchable.disabled);
	}

	public static ScorePopup create(float x, float y, int value) {
		ScorePopup dt = Pools.get(ScorePopup.class).obtain();
		dt.setPosition(x, y);

		// A recycled popup still holds its previous digits.
		dt.digits.clear();
		int trailingDigits = value;

		// For 47, the loop adds 7, the last add puts 4, and reversing gives 4, 7.
		while (trailingDigits >= 10) {
			dt.digits.add(AtlasManager.findGameRegion("s"
					+ (trailingDigits % 10)));
			trailingDigits /= 10;
		}
		dt.digits.add(AtlasManager.findGameRegion("s" + trailingDigits));
		dt.digits.reverse();

		float totalWidth = 0;
		for (TextureRegion r : dt.digits) {
			totalWidth += r.getRegionWidth();
		}

		dt.setSize(totalWidth, 38.0f);
		dt.setOrigin(dt.getWidth() / 2, dt.getHeight() / 2);
		// Centres the number within a 78 pixel span; a width of 40 shifts it 19 pixels right of x.
		dt.translate((78.0f - totalWidth)/2.0f, 0.0f);
		// A freed popup ended with alpha at or below zero, so alpha and age must be reset before
		// reuse.
		dt.getColor().a = 1.0f;
		dt.age = 0.0f;

		return dt;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// An already faded popup stops here, so it is not freed to the pool a second time.
		if (getColor().a <= 0.0f)
			return;

		// Hold briefly, then fade out and return to the pool
		if (age >= 0.3f) {
			getColor().a -= 3.0f * delta;
			if (getColor().a <= 0.0f) {
				remove();
				Pools.get(ScorePopup.class).free(this);
			}
		} else {
			age += delta;
		}

		translate(0.0f, 30.0f * delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());

		penX = 0.0f;
		for (int i = 0; i < digits.size; i++) {
			TextureRegion region = digits.get(i);
			// The origin is shifted back by penX, so scale and rotation pivot on the whole
			// number's centre rather than on each digit.
			batch.draw(region, getX() + penX, getY(),
					getOriginX() - penX, getOriginY(), region.getRegionWidth(),
					region.getRegionHeight(), getScaleX(), getScaleY(),
					getRotation());
			penX += region.getRegionWidth();
		}
	}
}
