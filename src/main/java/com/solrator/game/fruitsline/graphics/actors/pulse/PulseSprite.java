/*
 * Runs an idle squash-and-stretch pulse while the sprite is not pressed and has no action running:
 * it widens and flattens until scaleX reaches 1.1, then reverses to 1.0. Four half-swings are
 * followed by a two-second rest, and a touch-down starts that rest again.
 */
package com.solrator.game.fruitsline.graphics.actors.pulse;

import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;

public class PulseSprite extends RegionSprite {

	private boolean growing = true;
	private int pulseCount;
	private float restTimer;
	private boolean resting;

	public PulseSprite(float baseX, float baseY) {
		super(baseX, baseY);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!listener.isPressed() && getActions().size == 0) {
			if (!resting) {
				if (growing) {
					scale(delta / 1.5f, -delta / 1.5f);
					if (getScaleX() >= 1.1f) {
						growing = false;
						pulseCount++;
					}
				} else {
					scale(-delta / 1.5f, delta / 1.5f);
					if (getScaleX() <= 1.0f) {
						growing = true;
						pulseCount++;
						// Only the shrinking half ends a full pulse, so four counts equal two
						// complete pulses.
						if (pulseCount == 4) {
							resting = true;
							restTimer = 0;
						}
					}
				}
			} else {
				restTimer += delta;
				if (restTimer > 2) {
					resting = false;
					pulseCount = 0;
				}
			}
		}
	}

	@Override
	protected void onTouchDown() {
		super.onTouchDown();
		resting = true;
		growing = true;
		restTimer = 0;
	}

}
