package com.solrator.game.fruitsline.graphics.popup;

class InfoBuyTask1 implements Runnable {

	@Override
	public void run() {
		owner.buyBoost20();
	}
	
	/* Constructor */
	
	InfoBuyTask1(InfoPanel owner) {
		super();
		this.owner = owner;
	}
	
	final InfoPanel owner;
}
