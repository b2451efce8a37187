/*
 * Application class that runs BaseApplication's startup and adds nothing.
 */
package com.solrator.game.fruitsline;

import com.solrator.game.fruitsline.ext.BaseApplication;

public class GameApplication extends BaseApplication {

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
