package com.solrator.game.fruitsline.graphics.popup;

/**
 * Yes button action: hands the exit request to the platform.
 */
class ExitYesTask implements Runnable {

	@Override
	public void run() {
		owner.game.platform.exitApp();
	}
	
	/* Constructor */
	
	ExitYesTask(ExitPanel owner) {
		super();
		this.owner = owner;
	}
	
	final ExitPanel owner; 
}
