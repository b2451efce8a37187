/*
 * Ends the libGDX application whenever the asset manager reports a failed load, whatever the asset
 * or cause.
 */
package com.solrator.game.fruitsline.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

class ExitOnErrorListener implements AssetErrorListener {
	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Gdx.app.exit();
	}
}
