/*
 * Checks that stocks, progress, toggles and lives written in one run come back after exit in a
 * fresh driver. It also checks how stock values edited in the preferences are read on load.
 * levelDialog goes from the menu to the map and taps a level, returning the purchase dialog only
 * when it opened. Lives are traced through EnergyTimer's static lives and remainingMillis, which
 * the test sets and reads directly.
 */
package com.solrator.game.fruitsline;

import static org.junit.Assert.*;
import static com.solrator.game.fruitsline.Boards.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.content.SharedPreferences;

import com.solrator.game.fruitsline.audio.DataConfig;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.ProtectedNumber;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;

/**
 * Job 21 and its rules: what the game saves in the "CANDY" preferences comes back after a restart
 * (exit, then a new process); a stock edited there is caught; lives refill by the saved times.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
	static final float[] LEVEL1 = {53, 630}, LEVEL2 = {142, 630}, LEVEL3 = {231, 630}, BUY_ITEM1 = {425, 445}, BUY_CHANGE = {425, 358};

	/** Opens the map and the dialog of the level at the given point; null if none opens. */
	static PurchasePanel levelDialog(GameDriver driver, float[] level) {
		press(driver, PLAY);
		PurchasePanel dialog = ((LevelSelectScreen) driver.game().getScreen()).getDialog();
		press(driver, level);
		// A locked level opens no dialog, so hasParent tells the two cases apart.
		return dialog.hasParent() ? dialog : null;
	}

	@Test
	public void progressStocksSettingsAndLivesSurviveARestart() throws Exception {
		GameDriver driver = start();
		press(driver, MUSIC);
		assertNotNull(levelDialog(driver, LEVEL1));
		// Each press buys one for 20 coins: 100 - 20 - 20 = 60.
		press(driver, BUY_ITEM1);
		press(driver, BUY_CHANGE);
		assertEquals(60, GameFlags.coinStock.getValue(true));
		// Level 1 won with 1234 points and 2 stars, as the win dialog records it; a life lost.
		DataConfig logic = driver.game().getLogic();
		// Index 0 gets its score and stars, and flag 1 unlocks level 2.
		logic.writeValue(0, 1234);
		logic.writeCount(0, 2);
		logic.writeFlag(1, true);
		EnergyTimer.consumeLife();
		driver.back(); // closes the level dialog
		driver.waitSeconds(0.5f);
		driver.back(); // home
		driver.waitSeconds(0.5f);
		// The exit writes the save, and start below reads it as a new run.
		exit(driver);

		driver = start();
		assertFalse(GameFlags.getMusicOn());
		assertFalse(music("sound_menubg").isPlaying());
		assertTrue(GameFlags.getSoundOn());
		assertEquals(60, GameFlags.coinStock.getValue(true));
		assertEquals(2, GameFlags.item1Stock.getValue(true));
		assertEquals(2, GameFlags.changeStock.getValue(true));
		assertEquals(1, GameFlags.magicStock.getValue(true));
		logic = driver.game().getLogic();
		assertEquals(1234, logic.readValue(0));
		assertEquals(2, logic.readCount(0));
		// The one life lost before exit stays lost.
		assertEquals(EnergyTimer.maxLives - 1, EnergyTimer.lives);
		// The unlocked level 2 opens its dialog on the map; level 3 is still locked.
		assertNotNull(levelDialog(driver, LEVEL2));
		driver.back();
		driver.waitSeconds(0.5f);
		press(driver, LEVEL3);
		assertFalse(((LevelSelectScreen) driver.game().getScreen()).getDialog().hasParent());
	}

	@Test
	public void savedStocksAreCheckedAndLivesRefillByTheSavedTimes() throws Exception {
		GameDriver driver = start();
		// Lives: the first one lost from full starts a 30 minute countdown, later ones keep it.
		EnergyTimer.consumeLife();
		// Cutting one minute makes it plain that the next losses do not restart the countdown.
		EnergyTimer.remainingMillis -= 60000;
		EnergyTimer.consumeLife();
		EnergyTimer.consumeLife();
		assertEquals(EnergyTimer.maxLives - 3, EnergyTimer.lives);
		// Three lives lost, and 30 - 1 = 29 minutes left.
		assertEquals(29 * 60000, EnergyTimer.remainingMillis);
		// Frames count it down; when it runs out a life comes back and the next 30 minutes start.
		EnergyTimer.remainingMillis = 10;
		driver.frame();
		assertEquals(EnergyTimer.maxLives - 2, EnergyTimer.lives);
		assertTrue(EnergyTimer.remainingMillis > 29 * 60000);
		// Lives are back to maxLives - 3 at exit, with the countdown running.
		EnergyTimer.consumeLife();
		exit(driver);

		// Offline for 70 minutes: the saved refill time lies 70 minutes back. A tampered coin stock
		// (its number raised, its encrypted copy kept) and a broken magic stock.
		SharedPreferences prefs = driver.activity.getSharedPreferences("CANDY", 0);
		long now = System.currentTimeMillis();
		ProtectedNumber coins = ProtectedNumber.fromString(prefs.getString("COIN_", null));
		// Only the plain value field is raised, and the rest of the encoded form is kept.
		ReflectionHelpers.setField(coins, "value", 9999);
		prefs.edit().putLong("LAST_TIME_", now - 70 * 60000).putString("COIN_", coins.encodeToString()).putString("MAGIC_", "broken").commit();

		driver = start();
		// Two lives back, 20 minutes to the next.
		assertEquals(EnergyTimer.maxLives - 1, EnergyTimer.lives);
		assertEquals(20 * 60000, EnergyTimer.remainingMillis, 60000);
		// The unchecked read shows the edited 9999, and the checked read of the unparsable magic
		// stock gives 0.
		assertEquals(9999, GameFlags.coinStock.getValue(false));
		assertEquals(0, GameFlags.magicStock.getValue(true));
		// Buying with the tampered coins: the check restores the saved 100 first.
		levelDialog(driver, LEVEL1);
		press(driver, BUY_ITEM1);
		// 100 - 20 = 80, so the buy was charged against the saved 100, not 9999.
		assertEquals(80, GameFlags.coinStock.getValue(true));
		assertEquals(2, GameFlags.item1Stock.getValue(true));
	}
}
