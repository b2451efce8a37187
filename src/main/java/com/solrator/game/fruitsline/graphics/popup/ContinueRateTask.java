/*
 * Runs as ContinuePanel's afterHide. It shows the level-end panel with result 1, which gives the
 * out-of-moves or time-up title, and then, when Gdx.app is an Android Activity, passes it to
 * AdManager.rateApp.
 */
package com.solrator.game.fruitsline.graphics.popup;

import android.app.Activity;

import com.solrator.game.fruitsline.ext.AdManager;
import com.badlogic.gdx.Gdx;

/* Class for running rate action */

class ContinueRateTask implements Runnable {

	@Override
	public void run() {
		owner.screen.getLevelEndPanel().showResult(1);
		if(Gdx.app instanceof Activity)
		AdManager.rateApp((Activity) Gdx.app);
	}
	
	/* Constructor */
	
	ContinueRateTask(ContinuePanel owner) {
		super();
		this.owner = owner;
	}
	
	final ContinuePanel owner;
}
