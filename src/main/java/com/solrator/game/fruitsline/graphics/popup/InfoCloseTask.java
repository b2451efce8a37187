/*
 * Play-button action: slides the info panel away through BasePanel.hide().
 */
package com.solrator.game.fruitsline.graphics.popup;

class InfoCloseTask implements Runnable {

	@Override
	public void run() {
		owner.hide();
	}
	
	/* Constructor */
	
	InfoCloseTask(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
