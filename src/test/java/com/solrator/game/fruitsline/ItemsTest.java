package com.solrator.game.fruitsline;

import static org.junit.Assert.*;

import org.junit.Before;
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

	@Before
	public void setUp() {
		LineTest.resetSharedState();
	}

	@Test
	public void bombChangeAndMagicUseNoMoveAndAnEmptyStockOpensTheShop() throws Exception {
		GameDriver driver = GameDriver.startToMenu(480, 800);
		GameBoard board = Boards.play(driver, 9);
		for (ProtectedNumber stock : new ProtectedNumber[] {GameFlags.item1Stock, GameFlags.changeStock, GameFlags.magicStock})
			stock.add(1 - stock.getValue(false));
		LineTest.fill(board, "GBGRRR", "RYRYRY", "GBGBGB", "RYRYRY", "GBGBGB", "RYRYRY");

		// bomb: the tile at 2,3 goes and the one above falls into its place
		FruitActor above = LineTest.tile(board, 3, 3);
		driver.tap(BOMB[0], BOMB[1]);
		tap(driver, board, 2, 3);
		assertEquals(0, GameFlags.item1Stock.getValue(false));
		assertTrue(driver.framesUntil(() -> Boards.ready(driver), 60 * 5));
		assertSame(above, LineTest.tile(board, 2, 3));
		assertEquals("one tile scored", 80, board.getScoreState().getProgress());
		assertEquals("no move used", 20, board.getScoreState().getRemaining());

		// change: the first colour is red; the yellow at 4,1 becomes red
		driver.tap(CHANGE[0], CHANGE[1]);
		tap(driver, board, 4, 1);
		assertEquals(BlockType.redCandy, LineTest.tile(board, 4, 1).getFruitType());
		assertEquals(0, GameFlags.changeStock.getValue(false));
		assertTrue(Boards.ready(driver));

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
					assertEquals(-before[r][c].getCode(), after[r][c].getCode());
				}
		assertEquals(1, changed);
		assertEquals(20, board.getScoreState().getRemaining());

		// with every stock at 0 each button opens the shop
		for (float[] button : new float[][] {BOMB, CHANGE, MAGIC}) {
			assertTrue(Boards.ready(driver));
			driver.tap(button[0], button[1]);
			driver.waitSeconds(0.5f);
			assertTrue("shop at " + button[0], driver.game().getLoadingScreen().getTopMenu() instanceof InfoPanel && driver.game().getLoadingScreen().getTopMenu().hasParent());
			driver.back();
			driver.waitSeconds(0.5f);
			assertFalse(driver.game().getLoadingScreen().getTopMenu().hasParent());
		}
		assertFalse("no item is left armed", GameFlags.over || GameFlags.won);
	}

	static void tap(GameDriver driver, GameBoard board, int row, int col) {
		float[] p = Boards.point(LineTest.cell(board, row, col));
		driver.tap(p[0], p[1]);
	}

	static BlockType[][] types(GameBoard board) {
		BlockType[][] types = new BlockType[6][6];
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++)
				types[r][c] = LineTest.tile(board, r, c).getFruitType();
		return types;
	}
}
