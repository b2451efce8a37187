package com.solrator.game.fruitsline.graphics.popup;

/**
 * More-games button action: delegates to the platform and leaves this panel open.
 */
class ExitMoreGamesTask implements Runnable {

	@Override
	public void run() {
		owner.game.platform.openMoreGames();
	}
	
	/* Constructor */
	
	ExitMoreGamesTask(ExitPanel owner) {
		super();
		this.owner = owner;
	}
	
	final ExitPanel owner; 
}
