/*
 * Robolectric test on level 16 that builds a board by hand and runs lines through it. It checks
 * how each blocker, cream layer, random candy, pudding and the drop cake reacts, and how the score
 * and cake target change.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.*;
import com.solrator.game.fruitsline.model.BlockType;

/** Job 11: blockers and board pieces react to a line next to them, to blasts and to the turn. */
@RunWith(RobolectricTestRunner.class)
public class BlockersTest {
	/**
	 * JUnit makes a new instance per test, so each test starts its own driver at 480 by 800.
	 */
	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void blockersTakeTheirHitsAndTheCakeDropsToTheBottom() {
		// level 16: drop one cake, a second one waits; the cake stands at row 2, column 3
		GameBoard b = play(driver, 15);
		FruitActor cake = tile(b, 2, 3);
		// Refills the board; the saved cake then goes back to row 2, column 3.
		fill(b, 4);
		put(cell(b, 2, 3), cake);
		FruitActor[] pieces = {new Stone(1, 1), new ChockCandy(plain(3)), new Pudding(), new DoubleChockCandy(plain(2)), new Stone(2, 0), new PuddingMachine()};
		// Row 4 holds six pieces, one under each cell of the row 3 line.
		for (int c = 0; c < 6; c++)
			put(cell(b, 4, c), pieces[c]);
		put(cell(b, 2, 0), new DonutCandy());
		put(cell(b, 2, 1), new DeadBlockCandy());
		// at takes row, column pairs, so this is all of row 3 from column 0 to 5.
		BoardCell[] line = at(b, 3, 0, 3, 1, 3, 2, 3, 3, 3, 4, 3, 5);
		for (BoardCell c : line)
			put(c, c.getIndex() == 2 ? new RedRandomCandy() : plain(1));
		line[0].setBlockType(BlockType.cream);
		line[1].setBlockType(BlockType.doubleCream);
		line(driver, line);
		// the line's neighbours were hit once
		assertNull(tile(b, 4, 0));
		assertEquals("a stone with cream leaves cream", BlockType.cream, cell(b, 4, 0).getBlockType());
		assertTrue("the chocolate leaves its candy", tile(b, 4, 1) instanceof YellowCandy);
		assertNull("pudding gone", tile(b, 4, 2));
		assertTrue(tile(b, 4, 3) instanceof DoubleChockCandy);
		assertEquals(1, ((Stone) tile(b, 4, 4)).getLayers());
		assertTrue(tile(b, 4, 5) instanceof PuddingMachine);
		assertNull("donut gone", tile(b, 2, 0));
		assertTrue(tile(b, 2, 1) instanceof DeadBlockCandy);
		assertSame(cake, tile(b, 2, 3));
		assertFalse("a random candy leaves a new piece", tile(b, 3, 2) == null || tile(b, 3, 2) instanceof RedRandomCandy);
		// the new piece is drawn at random; a plain candy keeps the rest of the test the same
		put(cell(b, 3, 2), plain(4));
		assertNull("cream peeled", line[0].getBlockType());
		assertEquals(BlockType.cream, line[1].getBlockType());
		settle(driver, 20);

		// a yellow special fires down column 3: the double chocolate's second hit, the dead block
		// and the cake take nothing, and the cake falls to the bottom row
		put(cell(b, 3, 3), new DeadBlockCandy());
		put(cell(b, 0, 0), new Pudding());
		line = at(b, 5, 5, 5, 4, 5, 3);
		put(line[0], plain(3));
		put(line[1], plain(3));
		put(line[2], new YellowSpecialCandy());
		// Score before the special line; the special's blast must add at least 3000.
		int score = b.getScoreState().getProgress();
		line(driver, line);
		assertTrue("the double chocolate leaves its candy", tile(b, 4, 3) instanceof GreenCandy);
		assertNull("the stone's last layer", tile(b, 4, 4));
		assertTrue(tile(b, 4, 5) instanceof PuddingMachine);
		assertTrue(tile(b, 3, 3) instanceof DeadBlockCandy);
		assertSame(cake, tile(b, 2, 3));
		assertNull(tile(b, 0, 3));
		settle(driver, 20);
		// targetText shows the cakes still to drop, and one has reached the bottom.
		assertEquals("one cake left to drop", "1", b.getScoreState().targetText());
		assertTrue(b.getScoreState().getProgress() >= score + 3000);
		// Counts puddings, and any cake other than the first, over the whole 6 by 6 board.
		int puddings = 0, cakes = 0;
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++) {
				puddings += tile(b, r, c) instanceof Pudding ? 1 : 0;
				cakes += tile(b, r, c) instanceof DropCakeCandy && tile(b, r, c) != cake ? 1 : 0;
			}
		assertEquals("the pudding spread to a neighbour", 2, puddings);
		assertEquals("the next cake came in", 1, cakes);

		// third hit on the pudding machine
		line = at(b, 5, 5, 5, 4);
		put(line[0], plain(1));
		put(line[1], plain(1));
		put(cell(b, 4, 4), plain(1));
		// The three cells are passed in path order: row 4 column 4, then row 5 column 4, then row
		// 5 column 5, so the first one sits next to the machine.
		line(driver, cell(b, 4, 4), line[1], line[0]);
		assertNull(tile(b, 4, 5));
	}
}
