/*
 * Central game object. It builds the screens, owns the shared SpriteBatch and the DataConfig, and
 * switches screens in response to the platform and the back key. create starts asset loading and
 * constructs the screens, and BaseGame.renderOverlay polls that loading every frame. render clears
 * the screen, draws an extra screen set by setCurrentScreen, then the active libGDX screen, then
 * the overlay. Energy timing pauses and resumes with the app only after loading has finished.
 */
package com.solrator.game.fruitsline;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.DataConfig;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CryptoConfig;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/*
 * 核心类
 */
public class MainGame extends BaseGame {
	/** 加载界面 **/
	private GameScreen gameScreen;
	/** 游戏界面结果界面 **/
	private LevelSelectScreen levelSelectScreen;
	/** 游戏开始界面 **/
	private MenuScreen menuScreen;

	private SpriteBatch batch;

	private Screen currentScreen;

	protected DataConfig logic;

	public MainGame(DataConfig logic) {
		this.logic = logic;
		CryptoConfig.init();
	}

	public void showMenu() {
		setScreen(menuScreen);
	}

	public void showGame(int level) {
		gameScreen.startLevel(level);
		// The level is prepared before the screen is shown.
		setScreen(gameScreen);
	}

	public void setCurrentScreen(Screen screen) {
		if (currentScreen == gameScreen && screen != null) {
		}
		currentScreen = screen;
	}

	/**
	 * Menu music resumes on regaining focus only after loading, when not exiting, and only on the
	 * menu or level select screen.
	 */
	public void onWindowFocus(boolean hasFocus) {
		if (loaded && !exiting && (getScreen() == menuScreen || getScreen() == levelSelectScreen) && hasFocus)
			SoundManager.playMenuMusic();
	}

	public Screen getCurrentScreen() {
		return currentScreen;
	}

	public void showLevelSelect(int levelNumber) {
		SoundManager.stopGameMusic();
		SoundManager.playMenuMusic();
		levelSelectScreen.selectLevel(levelNumber);
		setScreen(levelSelectScreen);
		platform.onResumed();

	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	public DataConfig getLogic() {
		return logic;
	}

	/** 游戏初始设置 **/
	@Override
	public void create() {
		super.create();

		// Starts asset loading. BaseGame.renderOverlay finishes it through assetManager.update()
		// calls.
		AtlasManager.load();

		batch = new SpriteBatch();

		/** 开始菜单画面 **/
		menuScreen = new MenuScreen(this, batch);
		/** 游戏加载界面 **/
		gameScreen = new GameScreen(this, batch);

		logic.load();

		EnergyTimer.initialize(this);

		platform.clearActorPools();
		/** 游戏结果界面 **/
		levelSelectScreen = new LevelSelectScreen(this, batch);

	}

	/** 游戏退出重置功能 **/
	@Override
	public void dispose() {
		platform.logPrizeTimes();
		logic.reset();
		batch.dispose();
	}

	/** 显示主菜单 **/
	public void showHome() {
		// Skipping setScreen when the menu is already shown avoids hiding and showing it again,
		// and the buttons still slide in.
		if (getScreen() != menuScreen) {
			setScreen(menuScreen);
		}

		SoundManager.playMenuMusic();
		menuScreen.slideInButtons();
		platform.onAdClosed();
	}

	public void handleBack() {
		// Back does nothing on any other screen or before a screen has been set.
		if (getScreen() != null) {
			if (getScreen() == gameScreen) {
				gameScreen.handleBackPressed();
			}

			else if (getScreen() == levelSelectScreen) {
				levelSelectScreen.toggleDialog();
			}

			else if (this.getScreen() == menuScreen) {
				menuScreen.showExitDialog();
			}
		}
	}

	@Override
	public void pause() {
		// Before loading finishes, the energy timer is left alone.
		if (loaded)
			EnergyTimer.pause();
		super.pause();
	}
	
	@Override
	public void render() {
		// 清屏
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// 更新当前屏幕
		if (currentScreen != null) {
			// currentScreen is separate from the libGDX screen, and both render when set.
			currentScreen.render(Gdx.graphics.getDeltaTime());
		}
		super.render();
		renderOverlay(batch);
	}

	@Override
	public void resume() {
		if (loaded) {
			// Hides the loading overlay that MainActivity.onPause showed. Before loading finishes,
			// renderOverlay hides it instead.
			platform.hideLoadingDelayed(0);
			EnergyTimer.resume();
		}
		super.resume();
	}

}
