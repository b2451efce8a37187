/*
 * Android activity hosting the game view, a bottom-centred ad banner container and a loading
 * overlay stacked over both. onCreate records the screen size, builds MainGame with its
 * AndroidPlatform, lays out the views and then initialises AdManager. Most other lifecycle
 * callbacks forward to AdManager, while focus and back-key events go to the game. The loading
 * overlay is shown again on each pause unless the game is exiting.
 */
package com.solrator.game.fruitsline;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.PreferenceStore;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.ext.callback.AdListener;
import com.solrator.game.fruitsline.graphics.view.LoadingView;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;

import org.json.JSONObject;

public class MainActivity extends AndroidApplication implements AdListener  {

	MainGame game;
	View loadingContainer;
	LoadingView loadingBar;
	
	LinearLayout adContainer;

	@Override
	public void onJsonReceived(JSONObject obj) {
		// The banner is shown from the UI thread, whichever thread delivers the JSON.
		runOnUiThread(new ShowBannerRunnable(this));
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
        // Chartboost gets the back key first when it is enabled, and if it consumes the key the
        // game never sees it. Any exception from it is ignored so the game still handles back.
        try {
            if(AdManager.chartboostEnabled) {
            	if (Chartboost.onBackPressed())
            		return;
            }			
		}  catch (Exception e) {
		}
        
		// 回调游戏逻辑
		game.handleBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 不显示状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm = new DisplayMetrics();
		(getWindowManager().getDefaultDisplay()).getMetrics(dm);

		// Stored before the game is built so game code can read the pixel size.
		GameFlags.screenWidth = dm.widthPixels;
		GameFlags.screenHeight = dm.heightPixels;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		cfg.useCompass = false;
		cfg.useAccelerometer = false;

		game = new MainGame(new PreferenceStore(this));
		// The platform must be set before the backend calls create, which uses it.
		game.platform = new AndroidPlatform(this);

		RelativeLayout layout = new RelativeLayout(this);

		View gameView = initializeForView(game, cfg);
		
		layout.addView(gameView);

		adContainer = new LinearLayout(this);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Added after the game view, so the banner sits on top of it.
		layout.addView(adContainer, adParams);
		
		setContentView(layout);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadingContainer = LayoutInflater.from(this).inflate(R$layout.main, null);
		loadingBar = (LoadingView) loadingContainer.findViewById(R$id.load);
		// Added last, over the whole layout, so it covers the game until it is hidden.
		addContentView(loadingContainer, params);

		// AdManager is initialised before the banner, promotions and services use it.
		AdManager.init(this);
		
		AdManager.showBanner(this,adContainer);
		
		AdManager.initPromotions(this);
		
		AdManager.initServices(this);
	}

	protected void onDestroy() {
		AdManager.onDestroy(this);
	
		// Atlas resources are freed before the superclass teardown runs.
		AtlasManager.dispose();
		super.onDestroy();

	}

	protected void onPause() {
		AdManager.onPause(this);
		
		// Re-shown on pause unless exiting. After loading, MainGame.resume hides it again through
		// hideLoadingDelayed(0).
		if (!game.exiting)
			loadingContainer.setVisibility(View.VISIBLE);
		super.onPause();

	}

	protected void onResume() {
		super.onResume();
		AdManager.onResume(this);
		
	}

	public void onStart() {
		super.onStart();

		AdManager.onStart(this);
	}

	public void onStop() {
		super.onStop();
		
		AdManager.onStop(this);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		game.onWindowFocus(hasFocus);
	}

}
