/*
 * Info panel button action that forwards the press to the panel's buyBoost100 method.
 */
package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyMagicTask implements Runnable {

	@Override
	public void run() {
		owner.buyBoost100();
	}
	
	/* Constructor */
	
	InfoBuyMagicTask(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
