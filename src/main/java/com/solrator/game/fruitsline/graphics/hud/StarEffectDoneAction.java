/*
 * Runs when a star's animation ends: it asks the dialog to spawn a further effect near the star's
 * centre and plays the sound matching starType 1, 2 or 3.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.SoundManager;

class StarEffectDoneAction implements Runnable {
	final StarEffect owner;

	StarEffectDoneAction(StarEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.callback.spawnStarEffect(0.0f + owner.getX() + owner.getWidth()/2.0f - 6.0f, 0.0f + owner.getY() + owner.getHeight()/2.0f - 70.0f);
		switch(owner.starType) {
			case 1:
				SoundManager.playStar1();
				break;
			case 2:
				SoundManager.playStar2();
				break;
			case 3:
				SoundManager.playStar3();
				break;
		}
	}
}
