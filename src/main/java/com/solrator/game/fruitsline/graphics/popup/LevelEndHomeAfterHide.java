/*
 * Runs once the level-end panel has slid out. It tells the platform the board's scene is hidden,
 * marks the board finished, stops the fail music, makes the game screen current and opens level
 * select with -1. owner.owner is the LevelEndPanel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

class LevelEndHomeAfterHide implements Runnable {

	@Override
	public void run() {
		
		owner.owner.game.platform.onSceneHidden(owner.owner.screen.getBoard());
		owner.owner.getScreen().getBoard().finished = true;
		SoundManager.stopFailMusic();
		owner.owner.getScreen().getGame().setCurrentScreen(owner.owner.getScreen());
		owner.owner.getScreen().getGame().showLevelSelect(-1);
	}
	
	/* Constructor */
		
	LevelEndHomeAfterHide(LevelEndHomeTask owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndHomeTask owner;
}
