/*
 * Runnable bound to one ContinuePanel; it queues a ContinueRateTask in afterHide and then hides
 * the panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

/**
 * Back button action: closes the continue popup, with the rate action queued to run on close.
 */
class ContinueDeclineTask implements Runnable {

	@Override
	public void run() {
		// Replaces whatever was queued before, since afterHide holds a single action.
		owner.afterHide = new ContinueRateTask(owner); 
		owner.hide();
	}
	
	/* Constructor */
	
	ContinueDeclineTask(ContinuePanel owner) {
		super();
		this.owner = owner;
	}
	
	final ContinuePanel owner;
}
