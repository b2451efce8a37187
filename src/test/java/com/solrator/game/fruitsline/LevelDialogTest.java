/*
 * Opens the first level's dialog from the map and checks what it draws, how its buy buttons change
 * the coin and item stocks, and that Play starts the level only when a life is left. Coins are set
 * directly on GameFlags.coinStock before each purchase, so each assertion sees one price taken
 * from a known balance.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.ProtectedNumber;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;

/** Job 6: the level dialog (PurchasePanel): level, target, stocks, coin purchases and Play. */
@RunWith(RobolectricTestRunner.class)
public class LevelDialogTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void dialogShowsLevelAndStocksBuysAndPlays() throws Exception {
		LevelSelectScreen map = openMap(driver);
		PurchasePanel dialog = openLevel(driver, map, 0, 0);
		assertTrue(dialog.hasParent());
		// Level number, its target from cfg/data.cfg, coins 100 and one of each item (a fresh save).
		assertEquals("\"800\" at (221,593)\n\"1\" at (61,598)\n\"100\" at (393,592)\n\"1\" at (98,497)\n\"1\" at (98,419)\n\"1\" at (98,337)", texts());

		tapOn(driver, find(dialog, "buy20", 0)); // the bomb (item1)
		tapOn(driver, find(dialog, "buy20", 1)); // change
		tapOn(driver, find(dialog, "buy100")); // magic: 100 coins are no longer there
		driver.waitSeconds(1);
		// 100 coins less 20 and 20 leaves 60, and the 100-coin magic is then refused, so magic
		// stays at 1.
		assertStocks(60, 2, 2, 1);
		assertTrue(texts(), texts().contains("\"60\" at (39"));
		assertTrue(texts(), texts().contains("\"2\" at (98,497)"));

		tapOn(driver, find(dialog, "play"));
		assertTrue("the level never started", driver.framesUntil(() -> ready(driver), 60 * 30));
		assertEquals(0, board(driver).levelIndex);
	}

	@Test
	public void purchasesTakeTheExactPriceAndAreRefusedBelowIt() throws Exception {
		LevelSelectScreen map = openMap(driver);
		PurchasePanel dialog = openLevel(driver, map, 0, 0);

		// 19 is one under the 20-coin price, so both buys are refused and nothing changes.
		GameFlags.coinStock = new ProtectedNumber("coin", 19);
		tapOn(driver, find(dialog, "buy20", 0));
		tapOn(driver, find(dialog, "buy20", 1));
		assertStocks(19, 1, 1, 1);
		// Exactly 20 is enough and leaves 0, so each later purchase starts from a new balance.
		GameFlags.coinStock = new ProtectedNumber("coin", 20);
		tapOn(driver, find(dialog, "buy20", 0));
		assertStocks(0, 2, 1, 1);
		GameFlags.coinStock = new ProtectedNumber("coin", 20);
		tapOn(driver, find(dialog, "buy20", 1));
		assertStocks(0, 2, 2, 1);
		GameFlags.coinStock = new ProtectedNumber("coin", 99);
		tapOn(driver, find(dialog, "buy100"));
		assertStocks(99, 2, 2, 1);
		GameFlags.coinStock = new ProtectedNumber("coin", 100);
		tapOn(driver, find(dialog, "buy100"));
		assertStocks(0, 2, 2, 2);
	}

	@Test
	public void playNeedsALife() throws Exception {
		LevelSelectScreen map = openMap(driver);
		EnergyTimer.lives = 0;
		EnergyTimer.remainingMillis = 30 * 60 * 1000; // the next life is half an hour away
		tapOn(driver, find(openLevel(driver, map, 0, 0), "play"));
		driver.waitSeconds(2);
		// With no life, Play closes the dialog and the map stays the current screen.
		assertSame(map, driver.game().getScreen());
		assertFalse(map.getDialog().hasParent());

		EnergyTimer.lives = 1;
		tapOn(driver, find(openLevel(driver, map, 0, 0), "play"));
		assertTrue("the level never started", driver.framesUntil(() -> ready(driver), 60 * 30));
	}
}
