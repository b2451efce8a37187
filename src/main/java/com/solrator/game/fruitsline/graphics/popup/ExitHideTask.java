/*
 * Last step of ExitPanel's slide-out, mirroring BasePanelHideTask: undims, runs afterHide once and
 * clears it, then removes the panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.board.ShaderHelper;

class ExitHideTask implements Runnable {

	@Override
	public void run() {
		ShaderHelper.dimmed = false;
		if(owner.afterHide != null) {
			owner.afterHide.run();
			owner.afterHide = null;
		}
		owner.remove();
	}
	
	/* Constructor */
	
	ExitHideTask(ExitPanel owner) {
		
		super();
		this.owner = owner;
	}
	
	final ExitPanel owner;
}
