/*
 * Drives whole levels, from the map or through showGame, and checks what ending them costs and
 * gives. That covers lives spent on pause, retry, home and failure, stars and coins on a win,
 * saved progress, and the continue offer. The static helpers pause, line and outOfMoves work on
 * whatever board is current, so a test can keep calling them after a retry builds a new board.
 * fiveLives resets the static lives before every test, so each count starts at 5.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solrator.game.fruitsline.audio.DataConfig;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.ProtectedNumber;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.graphics.hud.StarEffect;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.scoring.Goal;
import com.solrator.game.fruitsline.stages.StageDialog;

/**
 * Jobs 7, 17, 18 and 19: the life a level costs, the pause dialog, the win dialog and the continue
 * offer or fail panel. Level 13 (index) is a score level of 25 moves with marks 1260/1890/2520;
 * level 6 is a score level of 60 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Before
	public void fiveLives() { // the tests count the lives spent
		// Both are static fields, so without this a value from an earlier test would carry over.
		EnergyTimer.lives = EnergyTimer.maxLives = 5;
	}

	@Test
	public void pauseDialogContinuesRetriesAndGoesHome() throws Exception {
		LevelSelectScreen map = openMap(driver);
		tapOn(driver, find(openLevel(driver, map, 0, 0), "play"));
		// Level 1 opens with its goal tip, then its tutorial.
		assertTrue(driver.framesUntil(() -> driver.game().getScreen() instanceof GameScreen && !GameFlags.vibrate, 60 * 10));
		GameScreen game = driver.game().getGameScreen();
		assertSame(game, driver.game().getScreen());

		pause(driver, "continue");
		assertFalse(game.getPauseDialog().hasParent());
		assertSame(game, driver.game().getScreen());

		GameBoard before = game.getBoard();
		oneStepShows(driver);
		pause(driver, "retry");
		// Retry replaces the board on the same game screen.
		assertNotSame(before, game.getBoard());
		assertSame(game, driver.game().getScreen());

		oneStepShows(driver); // the step left by retry is gone
		pause(driver, "home");
		assertSame(map, driver.game().getScreen());
		assertEquals("nothing was used: no life is spent", 5, EnergyTimer.lives);
		// The level dialog still shows the coins and items after leaving during the tutorial.
		openLevel(driver, map, 0, 0);
		assertTrue(texts(), texts().contains("\"100\""));
		tapOn(driver, find(map.getDialog(), "play"));
		oneStepShows(driver); // and so is the one left by home
	}

	/** Waits for the tutorial's step, then sees one step dialog and one hand on the game's overlay. */
	static void oneStepShows(GameDriver driver) {
		// The step is taken as shown once GameFlags.animating is set and vibrate is clear; the
		// overlay's children are then counted by type.
		assertTrue("no tutorial step", driver.framesUntil(() -> GameFlags.animating && !GameFlags.vibrate, 60 * 10));
		int dialogs = 0, hands = 0;
		for (Actor a : driver.game().getGameScreen().getOverlay().getChildren()) {
			dialogs += a instanceof StageDialog ? 1 : 0;
			hands += a instanceof PausableImage ? 1 : 0;
		}
		assertEquals("step dialogs", 1, dialogs);
		assertEquals("hands", 1, hands);
	}

	@Test
	public void pauseCostsALifeOnlyWhenSomethingWasUsed() throws Exception {
		// The game screen is read before the level starts; it is the same object the later levels
		// use, as the pause test also finds.
		GameScreen game = driver.game().getGameScreen();
		play(driver, 13);
		pause(driver, "retry");
		settle(driver, 10);
		// Retry before any line costs nothing, so lives stay at 5.
		assertEquals(5, EnergyTimer.lives);

		line(driver);
		pause(driver, "retry");
		settle(driver, 10);
		// After one line, retry costs a life and the new board has the full 25 moves.
		assertEquals(4, EnergyTimer.lives);
		assertEquals(25, game.getBoard().getScoreState().getRemaining());

		line(driver);
		pause(driver, "home");
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		assertEquals(3, EnergyTimer.lives);

		play(driver, 13);
		pause(driver, "home");
		// Home with nothing used keeps the count at 3.
		assertEquals(3, EnergyTimer.lives);

		play(driver, 6); // a timed level costs a life even with no move made
		pause(driver, "home");
		assertEquals(2, EnergyTimer.lives);
		play(driver, 6);
		pause(driver, "retry");
		settle(driver, 10);
		assertEquals(1, EnergyTimer.lives);
	}

	@Test
	public void winShowsStarsAndScoreSavesAndUnlocksTheNextLevel() throws Exception {
		GameScreen game = driver.game().getGameScreen();
		openMap(driver); // the map is built on its first showing
		GameBoard board = play(driver, 13);
		for (int i = 0; i < 6; i++) { // 6 lines of 3 make 1440, past the goal of 1260
			settle(driver, 10);
			line(driver);
		}
		// The level is won with 19 moves left; a tap skips the bonus that pays them out.
		assertTrue(driver.framesUntil(() -> board.refreshRequested || board.shuffleRequested, 60 * 10));
		driver.tap(240, 400);
		driver.waitSeconds(2);
		assertTrue(game.getLevelCompleteDialog().hasParent());
		int score = board.getScoreState().getProgress();
		// The bonus lifts the 1440 scored by the lines past the third mark, 2520.
		assertTrue("score " + score, score >= 2520);
		assertEquals(3, stars(game));
		assertTrue(texts(), texts().contains("\"" + score + "\""));
		assertEquals(200, GameFlags.coinStock.getValue(true)); // 100 for reaching the third mark

		DataConfig progress = driver.game().getLogic();
		assertEquals(score, progress.readValue(13));
		assertEquals(3, progress.readCount(13));
		assertTrue(progress.isUnlocked(14));
		// Progress is also checked in the CANDY shared preferences, under keys built from the
		// 0-based level index: HIGHSCORE_13, LEVEL_13 for stars, and UNLOCK_14.
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("CANDY", 0);
		assertEquals(score, saved.getInt("HIGHSCORE_13", 0));
		assertEquals(3, saved.getInt("LEVEL_13", 0));
		assertTrue(saved.getBoolean("UNLOCK_14", false));

		tapOn(driver, find(game.getStage().getRoot(), "next"));
		driver.waitSeconds(2);
		LevelSelectScreen map = (LevelSelectScreen) driver.game().getScreen();
		assertTrue(map.getDialog().hasParent()); // the next level's dialog
		// The next level, index 14, is shown as 15.
		assertTrue(texts(), texts().contains("\"15\""));
	}

	@Test
	public void winStarsFollowTheScoreMarksAndNeverDrop() throws Exception {
		GameScreen game = driver.game().getGameScreen();
		DataConfig progress = driver.game().getLogic();
		openMap(driver);
		play(driver, 13);
		// score before the winning line (worth 240), stars stored before, stars shown, stars stored after
		int[][] cases = {{1020, 0, 1, 1}, {1649, 0, 1, 1}, {1650, 0, 2, 2}, {2279, 0, 2, 2}, {2280, 0, 3, 3}, {1020, 3, 1, 3}, {1650, 1, 2, 2}};
		for (int[] c : cases) {
			String name = "score " + (c[0] + 240) + ", stored " + c[1];
			// The stored stars are set before the line, so the save can be compared with them.
			progress.writeCount(13, c[1]);
			Goal goal = game.getBoard().getScoreState();
			goal.advance(c[0]);
			// One move left makes this line the last, which ends the level.
			goal.setRemaining(1);
			line(driver);
			assertTrue(name, driver.framesUntil(() -> game.getLevelCompleteDialog().hasParent(), 60 * 10));
			driver.waitSeconds(1);
			assertEquals(name, c[0] + 240, goal.getProgress());
			assertEquals(name, c[2], stars(game));
			assertEquals(name, c[3], progress.readCount(13));
			// The last case stays on the win dialog so its home button can be tried below.
			if (c == cases[cases.length - 1])
				break;
			tapOn(driver, find(game.getStage().getRoot(), "retry")); // the level again
			settle(driver, 10);
			// Retry starts the score again from 0, so advance in the next case lands on the exact
			// number.
			assertEquals(0, game.getBoard().getScoreState().getProgress());
		}
		tapOn(driver, find(game.getStage().getRoot(), "home"));
		driver.waitSeconds(1);
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		assertFalse(((LevelSelectScreen) driver.game().getScreen()).getDialog().hasParent());
	}

	@Test
	public void outOfMovesWithoutCoinsFailsAndCostsALife() throws Exception {
		GameScreen game = driver.game().getGameScreen();
		play(driver, 13);
		outOfMoves(driver);
		assertTrue(game.getLevelEndPanel().hasParent());
		// 100 coins are less than the 200 a continue costs, so the fail panel shows straight away.
		assertFalse(game.getContinuePanel().hasParent());
		// resultTitle is private, and its region name tells which fail panel is shown.
		assertEquals("ofm", ((AtlasRegion) get(game.getLevelEndPanel(), "resultTitle")).name);
		assertEquals(4, EnergyTimer.lives);

		tapOn(driver, find(game.getStage().getRoot(), "retry"));
		settle(driver, 10);
		assertEquals(25, game.getBoard().getScoreState().getRemaining());
		// Retrying after a failure takes no further life.
		assertEquals(4, EnergyTimer.lives);

		outOfMoves(driver);
		assertEquals(3, EnergyTimer.lives);
		tapOn(driver, find(game.getStage().getRoot(), "home"));
		driver.waitSeconds(1);
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		// Failing took no coins.
		assertEquals(100, GameFlags.coinStock.getValue(true));
	}

	@Test
	public void continueBuysThreeMovesOrTenSecondsFor200Coins() throws Exception {
		GameScreen game = driver.game().getGameScreen();
		// 450 coins pay for two continues of 200 each, leaving 50, which is too few for a third.
		GameFlags.coinStock = new ProtectedNumber("coin", 450);
		play(driver, 13);
		outOfMoves(driver);
		assertTrue(game.getContinuePanel().hasParent());
		assertEquals("continue_move", ((AtlasRegion) get(game.getContinuePanel(), "title")).name);
		assertTrue(texts(), texts().contains("\"450\""));
		tapOn(driver, find(game.getContinuePanel(), "continue_buy"));
		settle(driver, 10);
		assertFalse(game.getContinuePanel().hasParent());
		assertEquals(250, GameFlags.coinStock.getValue(true));
		// The continue gives exactly 3 moves, and no life is taken.
		assertEquals(3, game.getBoard().getScoreState().getRemaining());
		assertEquals(5, EnergyTimer.lives);

		outOfMoves(driver); // declining the offer fails the level and asks for a rating
		tapOn(driver, find(game.getContinuePanel(), "back"));
		driver.waitSeconds(1);
		assertTrue(game.getLevelEndPanel().hasParent());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.frame();
		Intent store = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.solrator.game.fruitsline", store.getDataString());
		// Declining takes no coins but costs a life.
		assertEquals(250, GameFlags.coinStock.getValue(true));
		assertEquals(4, EnergyTimer.lives);
		tapOn(driver, find(game.getStage().getRoot(), "home"));
		driver.waitSeconds(1);

		GameBoard board = play(driver, 6);
		// One second left runs out within the two-second wait, which brings up the time offer.
		board.getScoreState().setTimeLeft(1);
		driver.waitSeconds(2);
		assertTrue(game.getContinuePanel().hasParent());
		assertEquals("continue_sec", ((AtlasRegion) get(game.getContinuePanel(), "title")).name);
		tapOn(driver, find(game.getContinuePanel(), "continue_buy"));
		settle(driver, 10);
		assertEquals(50, GameFlags.coinStock.getValue(true));
		// About 10 seconds, within half a second to allow for the frames already run.
		assertEquals(10, board.getScoreState().getTimeLeft(), 0.5f);
		driver.waitSeconds(11); // 50 coins buy no more time
		assertFalse(game.getContinuePanel().hasParent());
		assertTrue(game.getLevelEndPanel().hasParent());
		assertEquals("timeup", ((AtlasRegion) get(game.getLevelEndPanel(), "resultTitle")).name);
		assertEquals(3, EnergyTimer.lives);
	}

	/** Opens the pause dialog with the back key and taps one of its buttons, once they settle. */
	static void pause(GameDriver driver, String button) throws ReflectiveOperationException {
		GameScreen game = driver.game().getGameScreen();
		// The back key on the game screen opens the pause dialog; the one-second waits let the
		// dialog and then the chosen action finish animating.
		driver.back();
		driver.waitSeconds(1);
		assertTrue(game.getPauseDialog().hasParent());
		tapOn(driver, find(game.getPauseDialog(), button));
		driver.waitSeconds(1);
	}

	/** Draws a line of 3 red fruits put in the second row. */
	static void line(GameDriver driver) {
		GameBoard board = board(driver);
		// put returns the piece, whose getCell is the cell just filled; three reds in row 2,
		// columns 0 to 2, make one line of three, worth 240 on level 13.
		Boards.line(driver, put(cell(board, 2, 0), new RedCandy()).getCell(), put(cell(board, 2, 1), new RedCandy()).getCell(),
				put(cell(board, 2, 2), new RedCandy()).getCell());
	}

	/** Uses the last move on a line that does not reach the goal. */
	static void outOfMoves(GameDriver driver) {
		settle(driver, 10);
		// Leaves exactly one move, so the line below is the last.
		board(driver).getScoreState().setRemaining(1);
		line(driver);
		// Two seconds let the fail panel or the continue offer appear.
		driver.waitSeconds(2);
	}

	/** The stars the win dialog shows. */
	static int stars(GameScreen game) {
		int n = 0;
		// Each star is a StarEffect child of the dialog; other children are not counted.
		for (Actor a : ((Group) game.getLevelCompleteDialog()).getChildren())
			n += a instanceof StarEffect ? 1 : 0;
		return n;
	}
}
