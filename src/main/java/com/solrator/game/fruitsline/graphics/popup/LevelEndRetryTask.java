/*
 * Retry-button action: starts the slide-out, then sets afterHide, which runs only when the
 * slide-out ends.
 */
package com.solrator.game.fruitsline.graphics.popup;

class LevelEndRetryTask implements Runnable {

	@Override
	public void run() {
		
		owner.hide();
		owner.afterHide = new LevelEndRetryAfterHide(this);
	}
	
	/* Constructor */
		
	LevelEndRetryTask(LevelEndPanel owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndPanel owner;
}
