/*
 * Applies loading-screen changes on the thread whose looper it was built on, chosen by message
 * code. It can hide the activity's loading container, show or dismiss a spinner dialog made in the
 * constructor, or copy the asset manager's current progress into the loading bar. Codes other than
 * these four do nothing.
 */
package com.solrator.game.fruitsline;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrator.game.fruitsline.audio.AtlasManager;

public class LoadingHandler extends Handler{
	public final static int HIDE_LOADING = 1;
	public final static int SHOW_LOADING = 2;
	public final static int DISMISS_LOADING = 3;
	public final static int UPDATE_PROGRESS = 4;

	private MainActivity activity;

	ProgressDialog loadingDialog;
	
	public LoadingHandler(MainActivity activity) {
		this.activity = activity;
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("loading..");
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HIDE_LOADING:
			activity.loadingContainer.setVisibility(View.GONE);
			break;
		case SHOW_LOADING:
			loadingDialog.show();
			break;
		case DISMISS_LOADING:
			loadingDialog.dismiss();
			break;
		case UPDATE_PROGRESS:
			activity.loadingBar.setProgress(AtlasManager.assetManager.getProgress());
			break;
		}

	}
}
