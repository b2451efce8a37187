/*
 * Static Android helpers that every caller reaches with an Activity. The lifecycle and ad entry
 * points return at once with no effect. rateApp, openRating and openMoreGames post their work
 * through runOnUiThread. rateApp builds a two-button dialog whose positive button leads into
 * openRating. Both store methods end in openStore, which tries a store URI first and falls back to
 * a web URI.
 */
package com.solrator.game.fruitsline.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

/**
 * Static glue between the activity and the store and ad services. The ad services are not part
 * of this build: chartboostEnabled stays false, and init, showBanner, initPromotions,
 * initServices, the lifecycle calls, showAd, onPauseMenuShown and onTutorialFinished stand in
 * for them and do nothing. rateApp asks the player to rate the game; openRating and openMoreGames
 * open the store with an Intent.
 */
public class AdManager {
	/** No ad SDK is linked, so Chartboost never gets the back key. */
	public static boolean chartboostEnabled = false;

	/** The publisher name under which the store lists this maker's apps. */
	private static final String PUBLISHER = "Solrator";

	public static void init(Activity activity) {
	}

	public static void showBanner(Activity activity, ViewGroup container) {
	}

	public static void initPromotions(Activity activity) {
	}

	public static void initServices(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void showAd(Activity activity) {
	}

	public static void onPauseMenuShown(Activity activity) {
	}

	public static void onTutorialFinished(Activity activity) {
	}

	/**
	 * Asks the player to rate the game, on the UI thread: the positive button opens the store page,
	 * the negative one closes the prompt.
	 */
	public static void rateApp(final Activity activity) {
		// The dialog is built inside the posted runnable because Android views must be created on
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setMessage("Rate the game?")
						.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// openRating posts one more runnable, so the store opens after
								// this click handler has returned.
								openRating(activity);
							}
						})
						.setNegativeButton("Later", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}

	/**
	 * Opens this app's store page, or its web page when no store app takes the Intent.
	 */
	public static void openRating(Activity activity) {
		// getPackageName gives the app's own id, so the link follows whatever package this build
		// is installed under.
		String id = activity.getPackageName();
		openStore(activity, "market://details?id=" + id,
				"https://play.google.com/store/apps/details?id=" + id);
	}

	/**
	 * Opens the store's list of the publisher's apps, or its web page when no store app takes the
	 * Intent.
	 */
	public static void openMoreGames(Activity activity) {
		// Both URIs search by the publisher constant rather than by package, so the result lists
		// every app under that name.
		openStore(activity, "market://search?q=pub:" + PUBLISHER,
				"https://play.google.com/store/search?q=pub:" + PUBLISHER);
	}

	/**
	 * Starts the view Intent on the UI thread, since callers run on the GL thread.
	 */
	private static void openStore(final Activity activity, final String uri, final String webUri) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// startActivity throws ActivityNotFoundException when no installed app handles
					// the URI scheme, and that exception is what leads to the fallback below.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
				} catch (ActivityNotFoundException e) {
					// Reached only when the store scheme has no handler; the web URI then goes to
					// whichever app takes it.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
				}
			}
		});
	}
}
