/*
 * Contract between the game and its host. There are seven abstract calls each host must supply.
 * The rest are no-op hooks, and isAdReady defaults to false, so a host overrides only what it
 * supports.
 */
package com.solrator.game.fruitsline;

import com.solrator.game.fruitsline.audio.StringPair;
import com.solrator.game.fruitsline.graphics.board.GameBoard;

public abstract class Platform {
	/**
	 * -1 marks the server time as unknown, and AndroidPlatform then uses the device clock.
	 */
	public long serverTime = -1;

	public abstract void showMenu();

	public abstract void openMoreGames();

	public abstract boolean isNetworkAvailable();

	public abstract long currentTimeMillis();

	public abstract void openRating();

	public abstract void onGameEnd(boolean won, boolean newHiScore, GameBoard currentBoard);

	public abstract void retryLoad();

	public void setProgress(float assetLoadingProgress) {
	}

	public void hideLoadingDelayed(int delay) {
	}

	public void onSceneLoaded(GameBoard previousBoard) {
	}

	public void clearActorPools() {
	}

	public void storeValues(String eventName, StringPair[] values) {
	}

	public void logPrizeTimes() {
	}

	public boolean isAdReady() {
		return false;
	}

	public void onSceneHidden(GameBoard currentBoard) {
	}

	public void onSceneShown(GameBoard currentBoard) {
	}

	public void onResumed() {

	}

	public void onLoseFocus() {

	}

	public void exitApp() {

	}

	public void onAdClosed() {

	}
}
