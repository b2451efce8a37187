/*
 * Checks that levels are built from their config files, both through the real menu and by calling
 * the loader directly. The first test taps from the menu into level 1 and checks the board size,
 * the pre-placed reds, the score goal and the tutorial. The other tests call LevelLoader.loadLevel
 * with a 0-based level index for every shipped level, one index past the end, and chosen levels.
 * The static load helper swaps System.err for a caller's buffer around each call, so anything the
 * loader prints can be asserted on as text.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrator.game.fruitsline.audio.LevelLoader;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.Goal;

/** Job 8: a level is built from its file cfg/config{N}.bin (LevelLoader, ConfigDecoder). */
@RunWith(RobolectricTestRunner.class)
public class LevelLoadTest {
	/** The level map's 6 pages of 25 levels. */
	static final int LEVELS = 150;
	/**
	 * A field initializer, so each test method gets its own driver already on the menu, because
	 * JUnit makes a new instance per test.
	 */
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void levelOneOpensFromItsFileAndShowsItsGoalTip() throws Exception {
		driver.waitSeconds(1);
		driver.tap(240, 250); // Play
		driver.waitSeconds(1);
		driver.tap(53, 630); // level 1
		driver.waitSeconds(1);
		driver.tap(241, 176); // Play in the level dialog
		// The tip is polled for up to 60 * 5 = 300 frames rather than checked once, since the
		// dialog and board appear after animations.
		assertTrue("goal tip", driver.framesUntil(() -> drawn("Reach 800 points in 20 moves!"), 60 * 5));

		GameBoard board = board(driver);
		// The outer array of getColumns is counted as rows here, and each of its entries holds one
		// row's cells.
		assertEquals("6 rows", 6, board.getColumns().size);
		for (BoardColumn row : board.getColumns())
			assertEquals("6 cells a row", 6, row.getTiles().size);
		// Row 1, columns 1 to 3 come pre-placed as red candy from the file; column 0 is not
		// checked.
		for (int c = 1; c <= 3; c++)
			assertTrue("red at 1," + c, cell(board, 1, c).getTile() instanceof RedCandy);
		Goal goal = board.getScoreState();
		assertEquals(GoalType.scoreStep, goal.getKind());
		assertEquals("800", goal.targetText());
		// The star marks are 1, 2 and 3 times the 800 target: 800, 1600, 2400.
		assertEquals(800, goal.getFirstMark());
		assertEquals(1600, goal.getSecondMark());
		assertEquals(2400, goal.getThirdMark());
		assertEquals("moves", 20, goal.getRemaining());
		assertTrue("first tutorial step", driver.framesUntil(() -> drawn("Draw a line through 3 or more touching fruits of"), 60 * 5));
		assertFalse("the tutorial holds the moves", board.isIdle());
	}

	@Test
	public void everyShippedLevelLoadsWithAGoalAndABadFileGivesNoBoard() throws Exception {
		GameScreen screen = driver.game().getGameScreen();
		// Index n reads cfg/config{n}.bin and is level n + 1, so 0..149 covers levels 1 to 150.
		for (int n = 0; n < LEVELS; n++) {
			// A fresh buffer per level, so a failure message carries only that level's printed
			// error.
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			GameBoard board = load(screen, n, err);
			assertTrue("level " + (n + 1) + " did not load: " + err, board != null && err.size() == 0);
			assertNotNull("level " + (n + 1) + " has no goal", board.getScoreState());
		}
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Index 150 has no file: the loader returns null and prints the missing path, which the
		// buffer captures.
		assertNull("no file cfg/config" + LEVELS + ".bin", load(screen, LEVELS, err));
		assertTrue(err.toString().contains("cfg/config" + LEVELS + ".bin"));
	}

	@Test
	public void timeExtraRowsHolesAndBlocksComeFromTheFile() throws Exception {
		GameScreen screen = driver.game().getGameScreen();
		// One buffer is shared by all four loads, so the empty check at the end covers every one
		// of them.
		ByteArrayOutputStream err = new ByteArrayOutputStream();

		Goal timed = load(screen, 6, err).getScoreState();
		assertEquals(GoalType.scoreTime, timed.getKind());
		assertEquals(60f, timed.getDuration(), 0);
		assertEquals(5000, timed.getThirdMark());

		GameBoard rows = load(screen, 12, err);
		// Index 12 has two pending rows of six cells. Cream sits on the even columns of the first
		// row and double cream on the odd columns of the second. For example, column 0 is cream
		// then none, and column 1 is none then double cream.
		assertEquals("two extra rows", 2, rows.getPendingColumns().size);
		for (int c = 0; c <= 5; c++) {
			BoardCell first = rows.getPendingColumns().get(0).getTiles().get(c), second = rows.getPendingColumns().get(1).getTiles().get(c);
			assertEquals(c % 2 == 0 ? BlockType.cream : null, first.getBlockType());
			assertEquals(c % 2 == 1 ? BlockType.doubleCream : null, second.getBlockType());
			assertNotNull("extra cells are filled", first.getTile());
			assertNotNull(second.getTile());
		}
		// The visible board also carries a block from the file, at row 0, column 3.
		assertEquals(BlockType.cream, cell(rows, 0, 3).getBlockType());

		GameBoard holes = load(screen, 30, err);
		// Index 30 locks only the two top corners; the cell below a corner stays open.
		assertTrue(cell(holes, 5, 0).isLocked() && cell(holes, 5, 5).isLocked());
		assertFalse(cell(holes, 4, 0).isLocked());
		// randomCandies is read as a public field of the board.
		assertTrue("random fruits", holes.randomCandies);

		GameBoard stones = load(screen, 13, err);
		assertTrue(cell(stones, 0, 0).getTile() instanceof Stone && cell(stones, 0, 5).getTile() instanceof Stone);
		// Index 13 places stones in both bottom corners and gives 25 moves.
		assertEquals(25, stones.getScoreState().getRemaining());

		assertEquals("", err.toString());
	}

	/**
	 * The caller owns err and may reuse it; output from several loads then piles up in it.
	 */
	static GameBoard load(GameScreen screen, int level, ByteArrayOutputStream err) {
		PrintStream old = System.err;
		// Autoflush is on so each printed line reaches the buffer at once.
		System.setErr(new PrintStream(err, true));
		try {
			return LevelLoader.loadLevel(screen, level);
		} finally {
			// Restored in finally so that a throwing loader still leaves later output on the real
			// stderr.
			System.setErr(old);
		}
	}
}
