/*
 * Robolectric test that walks the menu, the level map and the game screen, pressing back on each.
 * It checks which dialog, panel or screen each press closes or opens.
 */
package com.solrator.game.fruitsline;

import static org.junit.Assert.*;
import static com.solrator.game.fruitsline.Boards.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

/** Job 3: the back key on every screen. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	/**
	 * Presses back, then runs the game for 0.5 seconds so hide and slide animations finish before
	 * the next check.
	 */
	private static void back(GameDriver driver) {
		driver.back();
		driver.waitSeconds(0.5f);
	}

	@Test
	public void backClosesTheTopmostThingOnEveryScreen() throws Exception {
		GameDriver driver = start();
		// Menu: the exit confirmation; its No keeps the game.
		driver.back();
		// The exit confirmation is an Android AlertDialog, so the raw back is used without the
		// game wait and the dialog is read through ShadowAlertDialog.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button is the No answer; afterwards the activity must stay open and the
		// menu stay current.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		driver.frame();
		assertFalse(exit.isShowing());
		assertFalse(driver.activity.isFinishing());
		assertTrue(driver.game().getScreen() instanceof MenuScreen);

		// Level map: back closes the level dialog, then goes home.
		press(driver, PLAY);
		LevelSelectScreen map = (LevelSelectScreen) driver.game().getScreen();
		PurchasePanel dialog = map.getDialog();
		// A press at 53, 630 on the map opens the level dialog, as the next assert checks.
		press(driver, new float[] {53, 630});
		assertTrue(dialog.hasParent());
		back(driver);
		assertFalse(dialog.hasParent());
		assertSame(map, driver.game().getScreen());
		back(driver);
		assertTrue(driver.game().getScreen() instanceof MenuScreen);

		// Game: back closes the shop (shown for a used-up item), opens the pause dialog, closes it.
		GameScreen game = driver.game().getGameScreen();
		play(driver, 6);
		// Takes one from the magic stock, so the press at 50, 110 opens the info panel.
		GameFlags.magicStock.add(-1);
		press(driver, new float[] {50, 110});
		assertTrue(game.getInfoPanel().hasParent());
		back(driver);
		assertFalse(game.getInfoPanel().hasParent());
		// The first back only closes the shop; the pause dialog opens on the second.
		assertFalse(game.getPauseDialog().hasParent());
		back(driver);
		assertTrue(game.getPauseDialog().hasParent());
		back(driver);
		assertFalse(game.getPauseDialog().hasParent());
		assertTrue(ready(driver));
	}
}
