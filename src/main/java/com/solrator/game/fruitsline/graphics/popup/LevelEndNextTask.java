package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

/**
 * Leaves the fail state: marks the board finished, makes the game screen current and calls
 * showLevelSelect(-1).
 */
class LevelEndNextTask implements Runnable {

	@Override
	public void run() {
		
		owner.game.platform.onSceneHidden(owner.screen.getBoard());
		owner.getScreen().getBoard().finished = true;
		SoundManager.stopFailMusic();
		owner.getScreen().getGame().setCurrentScreen(owner.getScreen());
		owner.getScreen().getGame().showLevelSelect(-1);
	}
	
	/* Constructor */
		
	LevelEndNextTask(LevelEndPanel owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndPanel owner;
}
