/*
 * Drives asset loading and the wait for an ad before the menu settles. renderOverlay, called each
 * frame from the subclass's render, polls the asset manager until it is done. It then either hides
 * the loading view when an ad is ready or waits for one, falling back to platform.retryLoad or
 * onLoseFocus. It also advances the energy refill timer and, on desktop only, draws frame, heap
 * and render-call stats with the font made in create.
 */
package com.solrator.game.fruitsline;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/*
 * 基类游戏方法，界面等初始设置
 */
public class BaseGame extends Game {
	public Platform platform;

	protected boolean loaded;
	protected boolean waitingForAd;
	protected boolean adShown;
	protected boolean adReady;
	protected boolean exiting;

	private BitmapFont font;

	private float heapKb;
	private float elapsed;

	private int renderCalls = 0;

	protected void renderOverlay(SpriteBatch spriteBatch) {
		com.solrator.game.fruitsline.energy.EnergyTimer.updateRefill(Gdx.graphics.getDeltaTime());

		// Once an ad has been ready, losing it sends the platform back home.
		if (adReady) {
			adReady = platform.isAdReady();
			if (!adReady)
				platform.onLoseFocus();
		}

		if (loaded) {
			if (waitingForAd) {
				elapsed += Gdx.graphics.getDeltaTime();
				adReady = platform.isAdReady();
				if (!adReady) {
					// elapsed is never reset after loading, so the 10 s limit counts from the
					// start of loading. If loading ends at 4 s, that leaves 6 s of waiting.
					if (elapsed >= 10) {
						platform.onLoseFocus();
						waitingForAd = false;
					}
				}
				else
					waitingForAd = false;
			}
		}
		else {
			platform.setProgress(AtlasManager.assetManager.getProgress());
			elapsed += Gdx.graphics.getDeltaTime();
			if (platform.isAdReady())
				adShown = true;

			if (AtlasManager.assetManager.update()) {
				loaded = true;
				platform.showMenu();
				if (platform.isAdReady()) {
					platform.hideLoadingDelayed(50);
					adReady = true;
					return;
				}
				else {
					adReady = platform.isAdReady();
					if (elapsed < 6 &&
							Gdx.app.getType() != Application.ApplicationType.Desktop) {
						if (platform.isNetworkAvailable() && !adShown)
							waitingForAd = true;
						else
							platform.retryLoad();
					}
					else
						platform.retryLoad();
				}
			}
		}

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			heapKb = Gdx.app.getJavaHeap() / 1024;
			renderCalls = spriteBatch.renderCalls;
			spriteBatch.begin();
			font.draw(spriteBatch, "FPS:" + Gdx.graphics.getFramesPerSecond() + "  heap:" + heapKb +
					"kb", 0, 20);
			font.draw(spriteBatch, "render call:" + renderCalls, 0, 40);
			spriteBatch.end();
		}
	}

	@Override
	public void create() {
		font = new BitmapFont();
	}

}
