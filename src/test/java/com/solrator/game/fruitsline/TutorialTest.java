/*
 * Plays the tutorial levels through the GameDriver and follows each step as a player would. It
 * reads the bright cells a step hints at, draws them as a line or taps the dialog's button, and
 * checks the highlighted HUD parts and the dialogs. find and hints both read the field b, so each
 * test sets it with play before using them.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardOverlay;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.stages.StageDialog;

/** Job 16: the tutorial steps of levels 1-5 guide the first moves and advance. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);
	GameBoard b;

	<T> T find(Class<T> kind) {
		// Returns the first overlay child of the kind, or null; the tests take null as meaning no
		// tutorial step is showing.
		for (Actor a : b.getScene().getOverlay().getChildren())
			if (kind.isInstance(a))
				return kind.cast(a);
		return null;
	}

	/** The bright cells, bottom row first. */
	BoardCell[] hints() {
		List<BoardCell> cells = new ArrayList<>();
		// Row 0 is scanned first, so the cells come bottom row first and left to right, as in 1,1,
		// 1,2, 1,3 for the first step.
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				if (cell(b, r, c).getLightMode() == Brightness.bright)
					cells.add(cell(b, r, c));
		return cells.toArray(new BoardCell[0]);
	}

	/** Taps the step dialog's next or OK button. */
	void pressButton() {
		// Takes the dialog's first child as its button, then waits a second. A dialog must be on
		// the overlay, since find's null fails here.
		tapOn(driver, find(StageDialog.class).getChildren().get(0));
		driver.waitSeconds(1);
	}

	@Test
	public void firstLevelShowsTheLineThenTheMovesThenTheTarget() {
		b = play(driver, 0);
		BoardOverlay overlay = b.getScene().getOverlay();
		assertNotNull("step 1 dialog", find(StageDialog.class));
		BoardCell[] hints = hints();
		assertArrayEquals(new BoardCell[] {cell(b, 1, 1), cell(b, 1, 2), cell(b, 1, 3)}, hints);
		assertEquals(Brightness.dark, cell(b, 3, 3).getLightMode());
		PausableImage hand = find(PausableImage.class);
		assertTrue("the hand points along the hinted cells", hand.getX() >= hints[0].getX() + 39 && hand.getX() <= hints[2].getX() + 39 && hand.getY() == point(hints[0])[1]);
		// a line on dark cells is not taken
		line(driver, cell(b, 3, 0), cell(b, 3, 1), cell(b, 3, 2));
		assertNotNull(cell(b, 3, 0).getTile());
		line(driver, hints);
		assertNull("the hinted line goes through", hints[0].getTile());
		assertEquals(19, b.getScoreState().getRemaining());
		settle(driver, 20);
		assertEquals("step 2: the moves are highlighted", 0, hints().length);
		assertTrue(overlay.getLimitTip().isActive());
		pressButton();
		assertFalse(overlay.getLimitTip().isActive());
		assertTrue("step 3: the target is highlighted", overlay.getGoalPanel().isActive());
		pressButton();
		assertFalse(overlay.getGoalPanel().isActive());
		assertNull("no more steps", find(StageDialog.class));
		assertEquals(Brightness.uncare, cell(b, 3, 3).getLightMode());
		assertFalse(GameFlags.animating);
	}

	@Test
	public void levelsTwoToFiveTutorialsEndAfterTheirHintedLinesAndButtons() {
		for (int level = 1; level <= 4; level++) {
			b = play(driver, level);
			int steps = 0;
			// At most 5 rounds, so a tutorial that never ends fails the count below instead of
			// looping. Each round either draws the hinted line or, with no bright cells, taps the
			// button.
			for (; find(StageDialog.class) != null && steps < 5; steps++) {
				BoardCell[] hints = hints();
				if (hints.length > 0) {
					line(driver, hints);
					assertNull(hints[0].getTile());
					settle(driver, 20);
				} else
					pressButton();
			}
			// Level index 1, that is level two, has two steps; the others have one.
			assertEquals("steps of level " + (level + 1), level == 1 ? 2 : 1, steps);
			assertFalse(GameFlags.animating);
			assertTrue(b.isIdle());
		}
	}
}
