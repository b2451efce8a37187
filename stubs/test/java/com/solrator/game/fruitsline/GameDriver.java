// Stand-in for Android's GL thread, which Robolectric does not run. It starts MainActivity and
// then plays that thread's part with libGDX's own AndroidGraphics: the real onSurfaceChanged
// (create, resize) and onDrawFrame (runnables, input, render), with Robolectric's clock advanced
// before each frame. Touches and the back key go in as Android events. Robolectric runs every test
// in one class loader, where a device starts each game in a new process: so constructing a game
// first puts the program's statics back to what a new process has, the values the classes' own
// initialisers give (resources excepted: atlases, fonts, sounds, shaders and strings load the same
// each time).
package com.solrator.game.fruitsline;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.ShadowBitmapFontCache;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.solrator.game.fruitsline.actions2.MatchCheckAction;
import com.solrator.game.fruitsline.actions2.DeadlockCheckAction;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.energy.RefillStamp;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.candy.ColorTrap;
import com.solrator.game.fruitsline.graphics.candy.DropCakeCandy;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.solrator.game.fruitsline.graphics.candy.PuddingMachine;
import com.solrator.game.fruitsline.graphics.game.base.TileActor;
import com.solrator.game.fruitsline.graphics.hud.StarProgressBar;
import com.solrator.game.fruitsline.graphics.hud.TipWidget;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

public class GameDriver {
	/** The game's stage is 480 x 800; touches are given in its units, y up. */
	public static final float STAGE_WIDTH = 480, STAGE_HEIGHT = 800;
	/** One frame at 60 frames a second. */
	public static final long FRAME_MILLIS = 16;

	/** Moves MainActivity through its life cycle (pause, resume, destroy ...). */
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final AndroidGraphics graphics;
	/** Only glViewport is called on it. */
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
	private int width, height;
	private long downTime;

	/**
	 * Puts the program's statics back as a new process has them, then creates, starts and resumes
	 * MainActivity; the game is created by surface(). Media last a day, so looping music never
	 * loops within a test (each loop of the stand-in's player would add to its queued events).
	 */
	public GameDriver() {
		newProcess();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
	}

	/**
	 * Starts the game on a width x height surface and draws frames until the menu shows. Assets
	 * load on libGDX's own background thread, so until they are loaded these frames keep to real
	 * time, as on a device: each comes a frame's time after the last, or after create, whose
	 * refill thread (EnergyTimer) thus runs before the first frame. Then longer frames pass the
	 * start-up wait for an ad.
	 */
	public static GameDriver startToMenu(int width, int height) {
		GameDriver driver = new GameDriver();
		driver.surface(width, height);
		for (int i = 0; i < 60 * 60 && !driver.menuShown(); i++) {
			boolean loading = AtlasManager.assetManager.getProgress() < 1;
			if (loading)
				LockSupport.parkNanos(FRAME_MILLIS * 1000000);
			driver.frame(loading ? FRAME_MILLIS : 100);
		}
		if (!driver.menuShown())
			throw new AssertionError("no menu after a minute; screen " + driver.game().getScreen() + (driver.activity.isFinishing() ? ", the game exited (a missing asset?)" : ""));
		return driver;
	}

	/** The statics' declared initial values (GameFlags's static block sets scale and colour). */
	private static void newProcess() {
		GameFlags.adFree = GameFlags.started = GameFlags.item1Armed = GameFlags.changeArmed = GameFlags.hintShown = false;
		GameFlags.locked = GameFlags.animating = GameFlags.vibrate = GameFlags.tutorial = GameFlags.specialOfferShown = false;
		GameFlags.coinStock = GameFlags.item1Stock = GameFlags.magicStock = GameFlags.changeStock = null;
		GameFlags.setOptions(true, true, true, true);
		GameFlags.selected = GameFlags.screenHeight = GameFlags.screenWidth = GameFlags.changeColor = 0;
		GameFlags.scaleX = GameFlags.scaleY = 1;
		GameFlags.colorBits = Color.WHITE.toFloatBits();
		GameFlags.origin = new Vector2(0, 0);
		ShaderHelper.dimmed = false;
		CandyBoard.moveCount = 0;
		CandyBoard.lastActionTime = 0;
		CandyBoard.skipNextCheck = false;
		CandyBoard.animations.clear();
		CandyBoard.clearedCandies.clear();
		CandyBoard.bonusCandies.clear();
		CandyBoard.selectionStack.clear();
		statics(CandyBoard.class, "spawnCounts", new java.util.HashMap<>(), "visitedCells", new ArrayList<>(), "cascadeDelay", 0.4f);
		EnergyTimer.game = null;
		EnergyTimer.remainingMillis = EnergyTimer.lastRefillMillis = RefillStamp.timestamp = 0;
		EnergyTimer.lives = EnergyTimer.maxLives = 1000;
		statics(EnergyTimer.class, "pausedAt", 0L, "tag", "");
		statics(SoundManager.class, "lastStoneHash", 0, "lastSpecialHash", 0, "lastBreakHash", 0, "lastPlayTime", 0L);
		statics(DeadlockCheckAction.class, "instance", null);
		statics(MatchCheckAction.class, "instance", null);
		FruitActor.scaleX = FruitActor.scaleY = 1;
		FruitActor.glowLevel = FruitActor.frameTimer = FruitActor.frameIndex = 0;
		FruitActor.animatedThisTick = false;
		statics(FruitActor.class, "frameDescending", false, "glowFalling", false, "squashing", false);
		TileActor.current = null;
		CountdownTrap.pathScanned = false;
		statics(CountdownTrap.class, "pendingTraps", new ArrayList<>());
		ColorTrap.active = PuddingMachine.firing = PuddingMachine.machineUsed = Pudding.pulsed = Pudding.spreadDone = DropCakeCandy.toggle = false;
		Pudding.pulsing = true;
		Pudding.pulseScaleX = Pudding.pulseScaleY = TipWidget.scale = 1;
		statics(Pudding.class, "puddingList", new ArrayList<>());
		statics(PuddingMachine.class, "machines", new ArrayList<>());
		DropCakeCandy.pendingCakes.clear();
		StarProgressBar.markOneX = StarProgressBar.markTwoX = 0;
	}

	/** Sets private statics: name, value, name, value ... */
	private static void statics(Class<?> owner, Object... nameValue) {
		for (int i = 0; i < nameValue.length; i += 2)
			ReflectionHelpers.setStaticField(owner, (String) nameValue[i], nameValue[i + 1]);
	}

	public MainGame game() {
		return activity.game;
	}

	/** The menu is the screen and the loading overlay is hidden. */
	public boolean menuShown() {
		return game().getScreen() instanceof MenuScreen && activity.loadingContainer.getVisibility() == View.GONE;
	}

	public void surface(int width, int height) {
		this.width = width;
		this.height = height;
		// The EGLConfig given here is null, whereas Android's GLSurfaceView passes the
		// configuration it chose for the surface.
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, width, height);
	}

	/** Advances the clock (running what the main looper has due) by one frame, then draws a frame. */
	public void frame() {
		frame(FRAME_MILLIS);
	}

	private void frame(long millis) {
		// Unlike the GL thread, which draws on its own as fast as the display allows, a frame is
		// drawn only when called, and the looper's clock jumps by exactly millis first, so time
		// passes only through these calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		ShadowBitmapFontCache.drawn.clear();
		graphics.onDrawFrame(gl10);
	}

	/** Draws up to max frames until done() holds; true if it did. */
	public boolean framesUntil(BooleanSupplier done, int max) {
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean())
				return true;
			frame();
		}
		return done.getAsBoolean();
	}

	public void waitSeconds(float seconds) {
		for (long t = 0; t < seconds * 1000; t += FRAME_MILLIS)
			frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at the first point, moves through the others in steps of at most 10 units, releases. */
	public void drag(float... xy) {
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i + 1 < xy.length; i += 2) {
			float dx = xy[i] - xy[i - 2], dy = xy[i + 1] - xy[i - 1];
			int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / 10);
			for (int s = 1; s <= steps; s++)
				touch(MotionEvent.ACTION_MOVE, xy[i - 2] + dx * s / steps, xy[i - 1] + dy * s / steps);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Sends one touch event at stage point (x, y) to the game view, then draws a frame. */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		// Each event carries one pointer and no meta state, with the y axis flipped because the
		// stage counts y up while Android's screen counts it down.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x * width / STAGE_WIDTH, (STAGE_HEIGHT - y) * height / STAGE_HEIGHT, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}
}
