/*
 * Plays each goal level twice. First it is made to lose: one move is left and spent on a line that
 * misses the goal, or, on timed level 6, a tenth of a second is left to run out. Then it is won by
 * the case's own moves, and the stars saved are checked. The helpers put pieces through Boards,
 * draw a line with go, and wait until the board takes input or finishes, so each step starts from
 * a settled board. The cases table pairs a 0-based level with the moves that meet its goal; level
 * 24 has none and is only checked for the loss.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.*;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.scoring.Goal;

/** Job 12: every goal type is won by the moves that meet it and lost when the moves or time run out. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);
	GameBoard b;

	/** Puts candies of one colour on the cells. */
	void put(int code, int... rc) {
		// at pairs the numbers into cells, and each cell gets a new pooled plain piece.
		for (BoardCell c : at(b, rc))
			Boards.put(c, plain(code));
	}

	/** Draws a line through the cells and lets the board settle. */
	void go(int... rc) {
		line(driver, at(b, rc));
		driver.framesUntil(() -> ready(driver) || b.finished, 60 * 20);
	}

	void snake(int code, int n) {
		// Blue (4) everywhere first, so the painted cells are the only ones of their colour unless
		// the code is 4.
		fill(b, 4);
		// SNAKE holds 12 pairs, so n from 1 to 12 takes the first n cells of the bottom two rows;
		// snake(1, 7) paints all of row 0 and the right end of row 1 red.
		int[] rc = java.util.Arrays.copyOf(SNAKE, 2 * n);
		put(code, rc);
		go(rc);
	}

	/** Five red specials in row 2: their top fires cross and sides. */
	void bigBlast() {
		fill(b, 4);
		for (BoardCell c : at(b, 2, 5, 2, 4, 2, 3, 2, 2, 2, 1))
			Boards.put(c, new RedSpecialCandy());
		go(2, 5, 2, 4, 2, 3, 2, 2, 2, 1);
	}

	GameBoard play(int level) {
		// ShaderHelper.dimmed is a static flag, cleared here before every level so a value from an
		// earlier level cannot affect this one.
		ShaderHelper.dimmed = false;
		return b = Boards.play(driver, level);
	}

	@Test
	public void eachGoalIsWonByMeetingItAndLostWhenTheMovesRunOut() {
		Object[][] cases = {
				{13, (Consumer<GoalsTest>) t -> t.bigBlast()},
				{6, (Consumer<GoalsTest>) t -> { t.bigBlast(); t.b.getScoreState().setTimeLeft(0.1f); }},
				{7, (Consumer<GoalsTest>) t -> { fill(t.b, 4); t.put(1, 2, 0, 2, 1); Boards.put(cell(t.b, 2, 2), new RedTrap(2, false)); t.go(2, 0, 2, 1, 2, 2); }},
				{8, (Consumer<GoalsTest>) t -> t.snake(1, 7)},
				{9, (Consumer<GoalsTest>) t -> { for (int i = 0; i < 4; i++) t.snake(2, 10); }},
				{10, (Consumer<GoalsTest>) t -> { t.snake(1, 4); t.snake(2, 4); }},
				{11, (Consumer<GoalsTest>) t -> { t.snake(3, 6); t.snake(5, 6); t.snake(2, 6); }},
				{12, (Consumer<GoalsTest>) t -> { t.snake(1, 6); t.snake(1, 12); t.snake(1, 6); }},
				{15, (Consumer<GoalsTest>) t -> { t.put(1, 0, 2, 0, 3, 1, 3); t.go(0, 2, 0, 3, 1, 3); t.dropNewCake(); }},
				{19, (Consumer<GoalsTest>) t -> t.snake(1, 9)},
				{24, null}};
		for (Object[] k : cases) {
			int level = (Integer) k[0];
			// With one move left, the next line ends the level unless it meets the goal.
			play(level).getScoreState().setRemaining(1);
			if (level == 6)
				b.getScoreState().setTimeLeft(0.1f);
			else {
				// A blue line of three across the top row, row 5, uses that last move.
				put(4, 5, 0, 5, 1, 5, 2);
				line(driver, at(b, 5, 0, 5, 1, 5, 2));
			}
			GameScreen scene = b.getScene();
			// Either the level end panel or the continue panel counts as a loss.
			assertTrue("lost level " + level, driver.framesUntil(() -> scene.getLevelEndPanel().getStage() != null || scene.getContinuePanel().getStage() != null, 60 * 10));
			assertFalse(b.finished);
			// the HUD shows the goal's counts and the score
			Matcher m = Pattern.compile("(?<![a-z])\\d+").matcher(b.getScoreState().targetText() + " " + b.getScoreState().getProgress());
			while (m.find()) {
				assertTrue(level + " shows " + m.group(), drawn(m.group()));
			}
			driver.waitSeconds(1);
		}
		for (Object[] k : cases) {
			int level = (Integer) k[0];
			if (k[1] == null)
				continue;
			play(level);
			((Consumer<GoalsTest>) k[1]).accept(this);
			GameScreen scene = b.getScene();
			assertTrue("won level " + level, driver.framesUntil(() -> scene.getLevelCompleteDialog().getStage() != null, 60 * 60));
			Goal goal = b.getScoreState();
			int p = goal.getProgress();
			// Expected stars: progress at or past the third mark gives 3, at or past the second
			// gives 2, and anything else gives 1.
			assertEquals("stars of level " + level, p >= goal.getThirdMark() ? 3 : p >= goal.getSecondMark() ? 2 : 1, driver.game().getLogic().readCount(level));
			if (level == 15)
				assertEquals("cakes left after the bonus", "0", goal.targetText());
			driver.waitSeconds(1);
		}
	}

	@Test
	public void aScorePastTwoMarksBurstsOverBoth() throws Exception {
		Goal goal = play(13).getScoreState();
		// effects is private in the effect layer and is read by reflection to count the bursts.
		Array<?> bursts = (Array<?>) get(b.getScene().effectLayer, "effects");
		int before = bursts.size;
		// Advancing from 0 by the second mark's value passes the first mark and the second
		// together, so two bursts are added.
		goal.advance(goal.getSecondMark());
		assertEquals(before + 2, bursts.size);
	}

	/** Draws a line down the column under the cake that came in at the top. */
	void dropNewCake() {
		// Looks along the top row for a DropCakeCandy and draws a red five-cell line down its
		// column, from row 4 to row 0.
		for (int c = 0; c < 6; c++)
			if (cell(b, 5, c).getTile() instanceof DropCakeCandy) {
				put(1, 4, c, 3, c, 2, c, 1, c, 0, c);
				go(4, c, 3, c, 2, c, 1, c, 0, c);
			}
	}
}
