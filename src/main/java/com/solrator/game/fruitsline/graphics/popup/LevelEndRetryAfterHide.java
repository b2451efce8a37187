/*
 * Retry work done after the slide-out: reports the scene hidden, marks the board finished and
 * clears the panel's actions. It stops the fail music and restarts the level only if EnergyTimer
 * still has lives; otherwise the fail music keeps playing.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.energy.EnergyTimer;

class LevelEndRetryAfterHide implements Runnable {

	@Override
	public void run() {
		
		owner.owner.game.platform.onSceneHidden(owner.owner.screen.getBoard());
		owner.owner.getScreen().getBoard().finished = true;
		owner.owner.clearActions();
		
		if(EnergyTimer.lives > 0) {
			SoundManager.stopFailMusic();
			owner.owner.screen.restartLevel();
		}
	}
	
	/* Constructor */
		
	LevelEndRetryAfterHide(LevelEndRetryTask owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndRetryTask owner;
}
