/*
 * Final step of BasePanel's slide-out: undims the board, runs the panel's afterHide once and
 * clears it, then removes the panel from the stage.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.board.ShaderHelper;

class BasePanelHideTask implements Runnable {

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
	
	BasePanelHideTask(BasePanel panel) {
		
		super();
		owner = panel;
	}
	
	final BasePanel owner;
}
