/*
 * Android implementation of the game's Platform callbacks, tied to MainActivity. Loading-screen
 * changes are sent as messages to a LoadingHandler built in the constructor, which runs them on
 * the thread that created it, so game-side callers never touch views directly. Rating and
 * more-games go to AdManager, and network state comes from ConnectivityManager. retryLoad and
 * onLoseFocus both hide the loading view after 100 ms and return to the home screen. Several scene
 * and ad callbacks are left empty.
 */
package com.solrator.game.fruitsline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.StringPair;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.Gdx;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class AndroidPlatform extends Platform {
	private MainActivity activity;

	private LoadingHandler handler;

	/**
	 * Holds the latest key/value pairs from storeValues in a raw, untyped map.
	 */
	private Map values = new HashMap();

	public AndroidPlatform(MainActivity activity) {
		this.activity = activity;
		this.handler = new LoadingHandler(activity);
	}

	@Override
	public void showMenu() {
		activity.game.showMenu();
	}

	@Override
	public void openMoreGames() {
		AdManager.openMoreGames(activity);
	}

	@Override
	public void setProgress(float assetLoadingProgress) {
		// The argument is ignored. The handler reads the asset manager's progress itself when the
		// message runs.
		handler.sendEmptyMessage(LoadingHandler.UPDATE_PROGRESS);
	}
	
	@Override
	public void hideLoadingDelayed(int delay) {
		handler.sendEmptyMessageDelayed(LoadingHandler.HIDE_LOADING, delay);
	}
	
	@Override
	public void onAdClosed() {
	}
	
	@Override
	public void onSceneLoaded(GameBoard previousBoard) {
	}

	@Override
	public void storeValues(String eventName, StringPair[] values) {
		// Replaces all stored values, and eventName is not used. For duplicate keys, the last
		// pair wins.
		this.values.clear();
		for (StringPair value : values) {
			this.values.put(value.getFirst(), value.getSecond());
		}
	}

	@Override
	public void onGameEnd(boolean won, boolean newHiScore, GameBoard currentBoard) {
	}

	@Override
	public void retryLoad() {
		hideLoadingDelayed(100);
		activity.game.showHome();
	}

	@Override
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	@Override
	public void exitApp() {
		// Setting exiting first stops MainActivity.onPause from showing the loading view again
		// while the activity finishes.
		activity.game.exiting = true;
		activity.finish();
	}

	@Override
	public void openRating() {
		AdManager.openRating(activity);
	}

	@Override
	public void onSceneHidden(GameBoard currentBoard) {
	}

	@Override
	public void onSceneShown(GameBoard currentBoard) {
	}

	public void onResumed() {
	}

	@Override
	public boolean isAdReady() {
		return false;
	}

	@Override
	public boolean isNetworkAvailable() {
		// Reports true only when an active network exists and is both connected and in the
		// CONNECTED state. A missing service or no active network gives false.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null)
				if (info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED)
					return true;
		}
		return false;
	}

	@Override
	public void clearActorPools() {
		com.solrator.game.fruitsline.graphics.actors.PooledActor.clearPools();
	}

	@Override
	public void logPrizeTimes() {
		GameFlags.getLifeNotify();

		// Logs three times: the server's current time, the next prize at 12:00:00 on the following
		// day by that clock, and the matching local time. A serverTime of -1 falls back to the
		// device clock.
		if (GameFlags.getDayNotify()) {
			Calendar serverNowCalendar = Calendar.getInstance();
			if (serverTime != -1)
				serverNowCalendar.setTimeInMillis(serverTime);
			Gdx.app.log("devlog", "now server time:" + serverNowCalendar.getTime().toLocaleString());

			Calendar nextPrizeCalendar = Calendar.getInstance();
			if (serverTime != -1)
				nextPrizeCalendar.setTimeInMillis(serverTime);
			nextPrizeCalendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
			nextPrizeCalendar.set(GregorianCalendar.HOUR_OF_DAY, 12);
			nextPrizeCalendar.set(GregorianCalendar.MINUTE, 0);
			nextPrizeCalendar.set(GregorianCalendar.SECOND, 0);
			Gdx.app.log("devlog", "next servier prize notify time:" + nextPrizeCalendar.getTime()
					.toLocaleString());

			Calendar localCalendar = Calendar.getInstance();
			Gdx.app.log("devlog", "now local time:" + localCalendar.getTime().toLocaleString());
			// Adds the server-side wait to the local time. For example, server 20:30 puts the next
			// prize at 12:00 the next day, a 15.5 h wait, so local 21:00 maps to 12:30 the next
			// day.
			localCalendar.setTimeInMillis(localCalendar.getTimeInMillis() + nextPrizeCalendar.getTimeInMillis() - serverNowCalendar.getTimeInMillis());
			Gdx.app.log("devlog", "next local prize notify time:" + localCalendar.getTime()
					.toLocaleString());
		}
	}

	@Override
	public void onLoseFocus() {
		hideLoadingDelayed(100);
		activity.game.showHome();
	}

}
