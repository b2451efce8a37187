/*
 * Uses each of the three items on level 9 (0-based) with one unit of each. It checks what each
 * item does to the board and that no move is spent. It then checks that an empty stock opens the
 * shop, that shop purchases stop when coins run short, and that magic keeps its unit when nothing
 * can be changed. Each item is armed by tapping its button under the board; the bomb and change
 * then act on the board cell tapped next. Between steps, ready confirms that the board takes input
 * again.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.ProtectedNumber;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.popup.InfoPanel;
import com.solrator.game.fruitsline.model.BlockType;

/** Job 14: the bomb, change and magic items under the board, and the shop when a stock is empty. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/** Middles of the item buttons: bomb (item1), change, magic. */
	static final float[] BOMB = {270, 110}, CHANGE = {160, 110}, MAGIC = {50, 110};
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void bombChangeAndMagicUseNoMoveAndAnEmptyStockOpensTheShop() throws Exception {
		GameBoard board = play(driver, 9);
		for (ProtectedNumber stock : new ProtectedNumber[] {GameFlags.item1Stock, GameFlags.changeStock, GameFlags.magicStock})
			stock.add(1 - stock.getValue(false));
		// Rows are given top first, so the second string, "RYRYRY", fills row 4, whose column 1 is
		// the yellow that change turns red.
		fill(board, "GBGRRR", "RYRYRY", "GBGBGB", "RYRYRY", "GBGBGB", "RYRYRY");

		// bomb: the tile at 2,3 goes and the one above falls into its place
		FruitActor above = tile(board, 3, 3);
		driver.tap(BOMB[0], BOMB[1]);
		tap(driver, board, 2, 3);
		assertEquals(0, GameFlags.item1Stock.getValue(false));
		settle(driver, 5);
		assertSame(above, tile(board, 2, 3));
		assertEquals("one tile scored", 80, board.getScoreState().getProgress());
		assertEquals("no move used", 20, board.getScoreState().getRemaining());

		// change: the first colour is red; the yellow at 4,1 becomes red
		driver.tap(CHANGE[0], CHANGE[1]);
		tap(driver, board, 4, 1);
		assertEquals(BlockType.redCandy, tile(board, 4, 1).getFruitType());
		assertEquals(0, GameFlags.changeStock.getValue(false));
		assertTrue(ready(driver));

		// magic: one plain fruit becomes the special of its kind
		BlockType[][] before = types(board);
		driver.tap(MAGIC[0], MAGIC[1]);
		driver.waitSeconds(1);
		assertEquals(0, GameFlags.magicStock.getValue(false));
		int changed = 0;
		BlockType[][] after = types(board);
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++)
				if (before[r][c] != after[r][c]) {
					changed++;
					// A special's type code is the negative of its plain fruit's code, so a plain
					// code of 3 must become -3.
					assertEquals(-before[r][c].getCode(), after[r][c].getCode());
				}
		assertEquals(1, changed);
		assertEquals(20, board.getScoreState().getRemaining());

		// with every stock at 0 each button opens the shop
		for (float[] button : new float[][] {BOMB, CHANGE, MAGIC}) {
			assertTrue(ready(driver));
			driver.tap(button[0], button[1]);
			driver.waitSeconds(0.5f);
			assertTrue("shop at " + button[0], driver.game().getGameScreen().getInfoPanel() instanceof InfoPanel && driver.game().getGameScreen().getInfoPanel().hasParent());
			driver.back();
			driver.waitSeconds(0.5f);
			assertFalse(driver.game().getGameScreen().getInfoPanel().hasParent());
		}
		assertFalse("no item is left armed", GameFlags.item1Armed || GameFlags.changeArmed);

		// the shop sells a bomb or a change for 20 coins and a magic for 100, none without the coins
		GameFlags.coinStock = new ProtectedNumber("coin", 159);
		driver.tap(MAGIC[0], MAGIC[1]);
		driver.waitSeconds(0.5f);
		InfoPanel shop = (InfoPanel) driver.game().getGameScreen().getInfoPanel();
		for (int i = 0; i < 2; i++) { // the second round is refused: 19 coins left
			tapOn(driver, find(shop, "buy20", 0));
			tapOn(driver, find(shop, "buy20", 1));
			tapOn(driver, find(shop, "buy100"));
			// The stocks were 0, 0 and 0 after use and are 1 each after the first round.
			assertStocks(19, 1, 1, 1);
		}
		tapOn(driver, find(shop, "play"));
		driver.waitSeconds(0.5f);
		assertFalse(shop.hasParent());

		// magic on a board with no plain fruit to turn keeps its unit
		fill(board, "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX");
		driver.tap(MAGIC[0], MAGIC[1]);
		driver.waitSeconds(1);
		assertEquals(1, GameFlags.magicStock.getValue(false));
	}

	static void tap(GameDriver driver, GameBoard board, int row, int col) {
		float[] p = point(cell(board, row, col));
		driver.tap(p[0], p[1]);
	}

	static BlockType[][] types(GameBoard board) {
		BlockType[][] types = new BlockType[6][6];
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++)
				types[r][c] = tile(board, r, c).getFruitType();
		return types;
	}
}
