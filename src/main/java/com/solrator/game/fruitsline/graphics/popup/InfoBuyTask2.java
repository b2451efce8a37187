package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyTask2 implements Runnable {

	@Override
	public void run() {
		owner.buyBoost20Alt();
	}
	
	/* Constructor */
	
	InfoBuyTask2(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
