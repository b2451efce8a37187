/*
 * Plays real levels through Android touch events and checks which fruits a line takes, how a
 * cleared line scores, falls and refills, and that holes stay empty. fill lays out a known board
 * from letter strings, and chain lists the tiles a test expects. hold sends a press and moves,
 * then reads CandyBoard.selectionStack, and release lifts at the last touched point. touch keeps
 * that point in static fields and runs one frame per event, so each event is handled before the
 * next is sent.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;

/** Job 9 (draw a line) and the rules of a line: 8 directions, one kind, colour candy and boss, step back, fall and refill. */
@RunWith(RobolectricTestRunner.class)
public class LineTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void aLineOfThreeClearsScoresFallsRefillsAndUsesAMove() throws Exception {
		// Index 9, with 20 moves and no score yet.
		GameBoard board = play(driver, 9);
		// rows top (5) to bottom (0); the reds at the top right keep a line on the board afterwards
		fill(board, "GBGRRR", "RYRYRY", "GBGBGB", "RYRYRY", "BGYBGB", "RRRYRY");
		// Row 1 tiles are kept before the clear so their fall into row 0 can be checked by
		// identity.
		FruitActor blue = tile(board, 1, 0), green = tile(board, 1, 1), yellow = tile(board, 1, 2);

		// Two fruits are below the three a line needs, so no move or score is taken.
		line(driver, cell(board, 0, 0), cell(board, 0, 1));
		assertEquals("two fruits: no move", 20, board.getScoreState().getRemaining());
		assertEquals(0, board.getScoreState().getProgress());
		assertTrue(ready(driver));
		assertTrue("both bounced back", tile(board, 0, 0) instanceof RedCandy && tile(board, 0, 1) instanceof RedCandy);

		List<FruitActor> reds = chain(board, 0, 0, 0, 1, 0, 2);
		line(driver, cell(board, 0, 0), cell(board, 0, 1), cell(board, 0, 2));
		assertEquals(19, board.getScoreState().getRemaining());
		assertEquals("3 x 80 points", 240, board.getScoreState().getProgress());
		// Waits for the fall and refill to finish before checking cells.
		settle(driver, 5);
		assertSame("the column falls", blue, tile(board, 0, 0));
		assertSame(green, tile(board, 0, 1));
		assertSame(yellow, tile(board, 0, 2));
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++)
				assertNotNull("refilled " + r + "," + c, tile(board, r, c));
		// the cleared fruits went back to their own pool, and a refill may have taken them again
		Array<Object> pooled = (Array<Object>) get(Pools.get(RedCandy.class), "freeObjects");
		// A cleared red is either back on the board through a refill or sitting in the pool's free
		// list.
		for (FruitActor red : reds)
			assertTrue(red.hasParent() || pooled.contains(red, true));
	}

	@Test
	public void lineRules() throws Exception {
		// level 25: a boss at rows 2-3, columns 2-3 (2,2 is the boss, its other cells belong to it)
		GameBoard board = play(driver, 24);
		// Rows are given top down, so "RRRRRY" is row 0. The "." cells are the boss's.
		fill(board, "YYGBGB", "RCYBGB", "BR..GB", "BG..GB", "RRRRRY", "RRRRRY");

		// eight directions, from each corner of the 2x2 at the bottom left
		int[][] pairs = {{0, 0, 1, 0}, {1, 0, 0, 0}, {0, 0, 0, 1}, {0, 1, 0, 0}, {0, 0, 1, 1}, {1, 1, 0, 0}, {0, 1, 1, 0}, {1, 0, 0, 1}};
		for (int[] p : pairs) {
			// Releasing after a one- or two-fruit chain clears it without a move.
			assertEquals(Arrays.toString(p), chain(board, p[0], p[1], p[2], p[3]), hold(driver, board, p[0], p[1], p[2], p[3]));
			release(driver);
		}
		// Column 2 is two steps from column 0, so only the pressed fruit stays.
		assertEquals("not touching", chain(board, 0, 0), hold(driver, board, 0, 0, 0, 2));
		release(driver);
		// Row 4, column 0 is red and row 5, column 0 is yellow.
		assertEquals("another kind", chain(board, 4, 0), hold(driver, board, 4, 0, 5, 0));
		release(driver);

		// Returning to 0,1 drops 0,2 and 0,3.
		assertEquals("back to an earlier fruit pops the chain", chain(board, 0, 0, 0, 1), hold(driver, board, 0, 0, 0, 1, 0, 2, 0, 3, 0, 1));
		release(driver);

		// colour candy at 4,1: it joins any kind, then the line keeps the kind before it
		assertEquals(chain(board, 4, 0, 4, 1, 3, 1), hold(driver, board, 4, 0, 4, 1, 5, 1, 3, 1));
		// Stepping back to 4,0 leaves one fruit, so the release clears nothing.
		move(driver, board, 4, 0);
		release(driver);
		assertEquals("a lone colour candy takes any kind", chain(board, 4, 1, 5, 1), hold(driver, board, 4, 1, 5, 1));
		release(driver);

		// boss: never first, follows any fruit, then only a step back
		assertEquals(chain(board), hold(driver, board, 2, 2));
		release(driver);
		// Red at 1,1 and 1,2, then the boss at 2,2. After the boss, red 1,3, boss cell 2,3 and 3,3
		// are all refused.
		assertEquals(chain(board, 1, 1, 1, 2, 2, 2), hold(driver, board, 1, 1, 1, 2, 2, 2, 1, 3, 2, 3, 3, 3));
		// Stepping back to 1,2 drops the boss from the chain.
		move(driver, board, 1, 2);
		assertEquals(chain(board, 1, 1, 1, 2), held());
		release(driver);

		// Level 25 has 55 moves, and none were spent by the chains above.
		assertEquals("no move was used", 55, board.getScoreState().getRemaining());
		assertEquals(0, board.getScoreState().getProgress());
		assertTrue(ready(driver));
	}

	@Test
	public void columnsFallEmptyCellsRefillHolesStayEmpty() throws Exception {
		// level 31: holes at the top corners
		GameBoard board = play(driver, 30);
		assertTrue(cell(board, 5, 0).isLocked() && cell(board, 5, 5).isLocked());
		fill(board, ".BGRR.", "GYRYRY", "BBGBGB", "RYRYRY", "RBGBGB", "RYRYRY");
		// Column 0 tiles at rows 3 and 4 are kept to check that they drop three rows after rows
		// 0-2 are cleared.
		FruitActor blue = tile(board, 3, 0), green = tile(board, 4, 0);

		line(driver, cell(board, 0, 0), cell(board, 1, 0), cell(board, 2, 0));
		settle(driver, 5);
		assertSame("the column falls", blue, tile(board, 0, 0));
		assertSame(green, tile(board, 1, 0));
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++)
				if (!cell(board, r, c).isLocked())
					assertNotNull("refilled " + r + "," + c, tile(board, r, c));
		// Refill skips locked cells, so both corners stay empty.
		assertNull("hole 5,0", tile(board, 5, 0));
		assertNull("hole 5,5", tile(board, 5, 5));
	}

	/** The tiles at the given row, column pairs; with no pairs, the chain the player holds now. */
	static List<FruitActor> chain(GameBoard board, int... rowCol) {
		List<FruitActor> tiles = new ArrayList<>();
		// Values are read in pairs; an odd count throws on the missing column.
		for (int i = 0; i < rowCol.length; i += 2)
			tiles.add(tile(board, rowCol[i], rowCol[i + 1]));
		return tiles;
	}

	static List<FruitActor> held() {
		// A copy, so later touches don't change the returned list.
		return new ArrayList<>(CandyBoard.selectionStack);
	}

	/** Presses the first cell and moves through the others without lifting; returns the chain held. */
	static List<FruitActor> hold(GameDriver driver, GameBoard board, int... rowCol) {
		touch(driver, MotionEvent.ACTION_DOWN, point(cell(board, rowCol[0], rowCol[1])));
		for (int i = 2; i < rowCol.length; i += 2)
			move(driver, board, rowCol[i], rowCol[i + 1]);
		return held();
	}

	static void move(GameDriver driver, GameBoard board, int row, int col) {
		touch(driver, MotionEvent.ACTION_MOVE, point(cell(board, row, col)));
	}

	static void release(GameDriver driver) {
		// Lifts where the finger last was, so the up event ends the chain at its last cell.
		touch(driver, MotionEvent.ACTION_UP, new float[] {lastX, lastY});
	}

	/**
	 * Static and shared by every test, and set only by touch.
	 */
	private static float lastX, lastY;

	/** One touch event at a stage point of the 480x800 game, as GameDriver sends them. */
	static void touch(GameDriver driver, int action, float[] p) {
		lastX = p[0];
		lastY = p[1];
		long now = SystemClock.uptimeMillis();
		// The view counts y down from the top, so the stage y is subtracted from
		// GameDriver.STAGE_HEIGHT. For example, if that is 800, stage y 100 becomes 700.
		MotionEvent event = MotionEvent.obtain(now, now, action, p[0], GameDriver.STAGE_HEIGHT - p[1], 0);
		driver.graphics.getView().dispatchTouchEvent(event);
		// Recycled after dispatch, as MotionEvent.obtain hands it out from a pool.
		event.recycle();
		// One frame lets the game take the queued touch before the next one is sent.
		driver.frame();
	}
}
