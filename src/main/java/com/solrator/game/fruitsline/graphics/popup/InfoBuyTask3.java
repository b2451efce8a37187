package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyTask3 implements Runnable {

	@Override
	public void run() {
		owner.buyBoost100();
	}
	
	/* Constructor */
	
	InfoBuyTask3(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
