/*
 * Posts a confirmation dialog to the UI thread from any calling thread. The caller's ExitCallback
 * is held by the positive button's listener and runs only when that button is pressed, so what
 * exiting does is left entirely to the callback.
 */
package com.solrator.game.fruitsline.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrator.game.fruitsline.ext.callbacks.ExitCallback;

/**
 * Exit confirmation on Android: a Yes/No dialog shown on the UI thread. Yes calls the callback's
 * onExit; No only dismisses the dialog.
 */
public class ExitAdHelper {
	public static void showExitAd(final Activity activity, final ExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setMessage("Exit the game?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// onExit runs on the UI thread, inside this click handler.
								callback.onExit();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}
}
