/*
 * Home-button action: starts the slide-out, then sets afterHide, which is read only when the
 * slide-out ends.
 */
package com.solrator.game.fruitsline.graphics.popup;

class LevelEndHomeTask implements Runnable {

	@Override
	public void run() {
		
		owner.hide();
		owner.afterHide = new LevelEndHomeAfterHide(this);
	}
	
	/* Constructor */
		
	LevelEndHomeTask(LevelEndPanel owner) {
		super();
		this.owner = owner;
	}
	
	final LevelEndPanel owner;
}
