package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

/**
 * Leaves the fail state: marks the board started, swaps back to the game screen and calls
 * loadLevel(-1).
 */
class LevelEndNextTask implements Runnable {

	@Override
	public void run() {
		
		owner.game.popups.setBoard(owner.screen.getBoard());
		owner.getScreen().getBoard().started = true;
		SoundManager.stopFailMusic();
		owner.getScreen().getGame().setScreen(owner.getScreen());
		owner.getScreen().getGame().loadLevel(-1);
	}
	
	/* Constructor */
		
	LevelEndNextTask(LevelEndPanel owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndPanel owner;
}
