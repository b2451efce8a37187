/*
 * Keeps the activity so that, when run, it passes that activity and its adContainer to
 * AdManager.showBanner.
 */
package com.solrator.game.fruitsline;

import com.solrator.game.fruitsline.ext.AdManager;

/**
 * Posted through runOnUiThread to show the banner in adContainer.
 */
class ShowBannerRunnable implements Runnable{
    final MainActivity activity;

    ShowBannerRunnable(MainActivity mainActivity) { 
    	activity = mainActivity; 
    }

    public void run() {
    	AdManager.showBanner(activity,activity.adContainer);
    }
 }
