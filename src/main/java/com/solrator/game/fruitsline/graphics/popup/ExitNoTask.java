/*
 * No-button action: starts the panel's animated hide, which is ignored while another animation
 * runs.
 */
package com.solrator.game.fruitsline.graphics.popup;

class ExitNoTask implements Runnable {

	@Override
	public void run() {
		owner.hide();
	}
	
	/* Constructor */
	
	ExitNoTask(ExitPanel owner) {
		super();
		this.owner = owner;
	}
	
	final ExitPanel owner;
}
