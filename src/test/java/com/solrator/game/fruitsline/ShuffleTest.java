/*
 * Plays one move that leaves no possible line on a laid-out board and checks what follows, through
 * the GameDriver. Either the banner shows, the board is shuffled and has a line again, or the
 * level fails at once. Each test opens level index 9, draws one line and then polls frames. banner
 * and hasLine read the stage and the board for the asserts.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;

/**
 * Job 15: after a move that leaves no line the "no more lines" banner shows and the board is
 * shuffled until it has one; with fewer than 3 fruits of every kind the level fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void noLineLeftShowsTheBannerThenANewBoardWithALine() throws Exception {
		GameBoard board = play(driver, 9);
		// dead blocks keep the three cleared cells empty; the fruits left touch none of their kind
		fill(board, "XXXXGB", "XXXXRY", "XXXXGB", "XXXXRY", "XXXXGB", "RRRYRY");

		// The rows are given top row first, so the last string is row 0 and its RRR is this line.
		// Afterwards the Rs and Ys left in columns 3 to 5 touch only other kinds, so hasLine is
		// false.
		line(driver, cell(board, 0, 0), cell(board, 0, 1), cell(board, 0, 2));
		assertTrue("banner", driver.framesUntil(() -> banner(driver.game().getGameScreen()), 60 * 3));
		assertFalse(ready(driver));
		settle(driver, 5);
		assertTrue("the shuffled board has a line", hasLine(board));
		// One drawn line leaves 19 on this level, so the count shows the shuffle spent no move.
		assertEquals("the shuffle uses no move", 19, board.getScoreState().getRemaining());
		assertFalse(driver.game().getGameScreen().getLevelEndPanel().hasParent());
	}

	@Test
	public void theLevelFailsWhenALineCanNeverExist() throws Exception {
		GameBoard board = play(driver, 9);
		// Once RRR is gone, only two Ys and two Gs remain. That is fewer than 3 of any kind, so no
		// shuffle could make a line.
		fill(board, "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX", "XXXXYY", "RRRXGG");
		// The static count is read before the move, because the level's failure takes a life from
		// it.
		int lives = EnergyTimer.lives;

		line(driver, cell(board, 0, 0), cell(board, 0, 1), cell(board, 0, 2));
		GameScreen screen = driver.game().getGameScreen();
		assertTrue("result panel", driver.framesUntil(() -> screen.getLevelEndPanel().hasParent(), 60 * 3));
		assertFalse("no shuffle", banner(screen));
		assertFalse("no offer of more moves", screen.getContinuePanel().hasParent());
		assertEquals("a life is spent", lives - 1, EnergyTimer.lives);
		// Waiting a second more checks that the closed state lasts, not only in the frame where
		// the panel appeared.
		driver.waitSeconds(1);
		assertFalse("the board stays closed", ready(driver));
	}

	/** The "no more lines" banner is on the screen. */
	static boolean banner(GameScreen screen) {
		// Matches by region identity: a PausableImage counts only when its drawable's region is
		// the very object findBorderRegion returns. Every PausableImage on the stage must hold a
		// TextureRegionDrawable for the cast.
		for (Actor a : screen.getStage().getActors())
			if (a instanceof PausableImage && ((TextureRegionDrawable) ((PausableImage) a).getDrawable()).getRegion() == AtlasManager.findBorderRegion("nmls"))
				return true;
		return false;
	}

	/** Some fruit touches two of its kind, so 3 can be drawn. */
	static boolean hasLine(GameBoard board) {
		for (int r = 0; r <= 5; r++)
			for (int c = 0; c <= 5; c++) {
				FruitActor t = tile(board, r, c);
				// Only codes 1 to 5 by absolute value count as a kind, so other tiles are skipped
				// as the centre. A negative code counts as the same kind as its positive.
				if (t == null || Math.abs(t.getFruitType().getCode()) < 1 || Math.abs(t.getFruitType().getCode()) > 5)
					continue;
				int same = 0;
				for (int dr = -1; dr <= 1; dr++)
					for (int dc = -1; dc <= 1; dc++) {
						// The centre and cells off the 6 by 6 board give null, so an edge fruit
						// counts only its real neighbours. Diagonals count: a fruit at 0,0 with
						// its kind at 0,1 and 1,1 makes same 2.
						FruitActor n = (dr == 0 && dc == 0) || r + dr < 0 || r + dr > 5 || c + dc < 0 || c + dc > 5 ? null : tile(board, r + dr, c + dc);
						if (n != null && Math.abs(n.getFruitType().getCode()) == Math.abs(t.getFruitType().getCode()))
							same++;
					}
				if (same >= 2)
					return true;
			}
		return false;
	}
}
