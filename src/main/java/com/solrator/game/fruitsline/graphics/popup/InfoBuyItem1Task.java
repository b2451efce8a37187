/*
 * Info panel button action that forwards the press to the panel's buyBoost20 method.
 */
package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyItem1Task implements Runnable {

	@Override
	public void run() {
		owner.buyBoost20();
	}
	
	/* Constructor */
	
	InfoBuyItem1Task(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
