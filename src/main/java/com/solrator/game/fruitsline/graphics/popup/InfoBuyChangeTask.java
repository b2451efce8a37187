/*
 * Info panel button action that forwards the press to the panel's buyBoost20Alt method.
 */
package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyChangeTask implements Runnable {

	@Override
	public void run() {
		owner.buyBoost20Alt();
	}
	
	/* Constructor */
	
	InfoBuyChangeTask(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
