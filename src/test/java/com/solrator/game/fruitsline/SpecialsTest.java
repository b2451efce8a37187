/*
 * Checks the board's special pieces through whole moves. It covers which special a long line
 * leaves, which cells each colour's pattern clears for the number of specials in the line, chains
 * of blasts, colour candies, nuts and traps. Each test opens a level, places tiles with put, draws
 * a line and compares every cell with its expected empty or filled state. The three factories
 * build a special, a trap or a nut from a colour code from 1 to 5.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.*;
import com.solrator.game.fruitsline.model.BlockType;

/** Job 10: long lines leave specials; specials, traps, nuts and colour candies fire their patterns. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
	/**
	 * Colour codes 1 to 5 give red, green, yellow, pink and blue; any other code gives blue.
	 */
	static final IntFunction<FruitActor> SPECIAL = c -> c == 1 ? new RedSpecialCandy() : c == 2 ? new GreenSpecialCandy()
			: c == 3 ? new YellowSpecialCandy() : c == 4 ? new PinkSpecialCandy() : new BlueSpecialCandy();
	/**
	 * Each trap gets 25 turns and false; the trap test shows the first argument counting down
	 * turns and true making a trap moveable.
	 */
	static final IntFunction<FruitActor> TRAP = c -> c == 1 ? new RedTrap(25, false) : c == 2 ? new GreenTrap(25, false)
			: c == 3 ? new YellowTrap(25, false) : c == 4 ? new PinkTrap(25, false) : new BlueTrap(25, false);
	/**
	 * Assumes the five nut block types follow redNut in colour-code order, so code 3 picks the
	 * type two places after redNut.
	 */
	static final IntFunction<FruitActor> NUT = c -> new Nut(plain(c), BlockType.values()[BlockType.redNut.ordinal() + c - 1]);

	GameDriver driver = GameDriver.startToMenu(480, 800);

	@Test
	public void sevenInALineLeaveASpecialThatClearsItsRowWhenLinedThrough() throws Exception {
		GameBoard b = play(driver, 9);
		// at takes row, column pairs: 1,0 and then the whole bottom row, seven cells ending at
		// 0,5, where the special is left.
		BoardCell[] line = at(b, 1, 0, 0, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5);
		for (BoardCell c : line)
			put(c, plain(1));
		line(driver, line);
		assertTrue(tile(b, 0, 5) instanceof RedSpecialCandy);
		assertNull(tile(b, 0, 0));
		settle(driver, 20);
		assertTrue("the special stays in the bottom row", tile(b, 0, 5) instanceof RedSpecialCandy);
		// A red line of three ending on the special: with one special, red fires H, its whole row.
		BoardCell[] through = at(b, 1, 4, 1, 5, 0, 5);
		put(through[0], plain(1));
		put(through[1], plain(1));
		line(driver, through);
		for (int c = 0; c < 6; c++)
			assertNull("row 0 cleared at " + c, tile(b, 0, c));
		assertNotNull(tile(b, 1, 3));
		// the beam's sparks run along the row only
		Array<?> sparks = (Array<?>) get(b.getScene().particleLayer, "pooledEffects");
		assertTrue(driver.framesUntil(() -> sparks.size > 0, 60));
		for (Object spark : sparks)
			assertEquals(((PooledEffect) sparks.get(0)).getEmitters().get(0).getY(), ((PooledEffect) spark).getEmitters().get(0).getY(), 0);
	}

	@Test
	public void theAdjacentPatternReachesAboveAndBelowInTheFirstColumn() {
		GameBoard b = play(driver, 6);
		// Filling with colour 4 keeps every cell off the green line's colour, so only the pattern
		// clears anything.
		fill(b, 4);
		// a green line with three specials, the last at 2,0: both diagonals and the four neighbours
		BoardCell[] line = at(b, 2, 4, 2, 3, 2, 2, 2, 1, 2, 0);
		for (int i = 0; i < 5; i++)
			put(line[i], i < 2 ? plain(2) : SPECIAL.apply(2));
		// The line is held without release so that the cells the pattern will take can be checked
		// as highlighted first.
		LineTest.hold(driver, b, 2, 4, 2, 3, 2, 2, 2, 1, 2, 0);
		assertTrue("shown above", cell(b, 3, 0).isHighlighted());
		assertTrue("shown below", cell(b, 1, 0).isHighlighted());
		LineTest.release(driver);
		assertNull("cleared above", tile(b, 3, 0));
		assertNull("cleared below", tile(b, 1, 0));
		// 4,0 is two rows above the firing cell, outside the adjacent pattern, so it stays.
		assertNotNull(tile(b, 4, 0));
	}

	@Test
	public void lineLengthAndLevelFlagsDecideTheSpecial() {
		GameBoard b = play(driver, 6);
		// length, genSpecial, genColor, colour code, what the last cell holds
		Object[][] cases = {
				{6, true, true, 1, null},
				{7, true, true, 2, GreenSpecialCandy.class},
				{9, true, true, 3, YellowSpecialCandy.class},
				{10, true, true, 4, ColorCandy.class},
				{12, true, false, 5, BlueSpecialCandy.class},
				{7, true, false, 4, PinkSpecialCandy.class},
				{8, false, true, 1, null},
				{10, false, true, 1, ColorCandy.class},
				{10, false, false, 2, null},
				{7, true, true, 1, RedSpecialCandy.class}};
		for (Object[] k : cases) {
			int n = (Integer) k[0], code = (Integer) k[3];
			b.genSpecial = (Boolean) k[1];
			b.genColor = (Boolean) k[2];
			b.getScoreState().setTimeLeft(60);
			// code % 5 + 1 is a colour other than the line's (5 gives 1, 1 gives 2), so no filled
			// cell can join the line.
			fill(b, code % 5 + 1);
			// SNAKE holds the row, column pairs of a path; its first 2n values give the first n
			// cells.
			BoardCell[] line = at(b, java.util.Arrays.copyOf(SNAKE, 2 * n));
			for (BoardCell c : line)
				put(c, plain(code));
			line(driver, line);
			FruitActor last = line[n - 1].getTile();
			// The cases give the rule. Under 7 cells nothing is left. From 7 to 9, the line
			// colour's special appears when genSpecial is set. From 10, a ColorCandy appears when
			// genColor is set, otherwise the special when genSpecial is set, otherwise nothing.
			assertEquals(java.util.Arrays.toString(k), k[4], last == null ? null : last.getClass());
			for (int i = 0; i < n - 1; i++)
				assertNull(line[i].getTile());
			settle(driver, 20);
		}
	}

	/** Offsets (dr, dc) from the firing cell that a pattern clears, on a board with room on every side. */
	static boolean inPattern(char p, int dr, int dc) {
		int ar = Math.abs(dr), ac = Math.abs(dc);
		// For offset 1,1, R, D, B, A and X hold. For 2,0 only V, C, D and X hold, since A reaches
		// just one step along a row or column.
		switch (p) {
		case 'H': return dr == 0;
		case 'V': return dc == 0;
		case 'L': return dr + dc == 0;
		case 'R': return dr == dc;
		case 'C': return dr == 0 || dc == 0;
		case 'D': return dr == 0 || dc == 0 || ar == 1 && ac == 1;
		case 'B': return ar == ac;
		case 'A': return ar == ac || ar + ac == 1;
		// Any other letter, X in the table, is the cross plus both diagonals.
		default: return dr == 0 || dc == 0 || ar == ac;
		}
	}

	@Test
	public void eachColourFiresItsPatternByTheNumberOfSpecialsInTheLine() {
		GameBoard b = play(driver, 6);
		// by colour code 1..5 and by specials in the line 1..4: Horizontal, Vertical, Left and Right
		// diagonal, Cross, cross with Diagonal neighbours, Both diagonals, Adjacent, cross and sides (X)
		String[] table = {"HCDX", "LBAX", "VCDX", "CDXX", "RBAX"};
		BoardCell[] line = at(b, 2, 5, 2, 4, 2, 3, 2, 2, 2, 1);
		for (int code = 1; code <= 5; code++)
			for (int n = 1; n <= 4; n++)
				for (IntFunction<FruitActor> top : java.util.Arrays.<IntFunction<FruitActor>>asList(SPECIAL, TRAP, NUT, Boards::plain, c -> new ColorCandy())) {
					// The total of specials is always n: a special on top counts itself, so one
					// fewer goes before it.
					int specials = top == SPECIAL ? n - 1 : n;
					b.getScoreState().setTimeLeft(60);
					fill(b, code % 5 + 1);
					for (int i = 0; i < 5; i++)
						put(line[i], i == 4 ? top.apply(code) : i >= 4 - specials ? SPECIAL.apply(code) : plain(code));
					// The class is read before the line, because afterwards the last cell may be
					// empty or hold a leftover candy.
					Class<?> kind = line[4].getTile().getClass();
					line(driver, line);
					String what = kind.getSimpleName() + " with " + n + " specials";
					for (int r = 0; r < 6; r++)
						for (int c = 0; c < 6; c++) {
							FruitActor t = tile(b, r, c);
							// The line itself is row 2 from column 1, and the pattern is taken
							// from the firing cell 2,1, so column 0 is offset -1. Code 3 with 2
							// specials picks C, so all of row 2 and column 1 clear.
							boolean cleared = r == 2 && c >= 1 || inPattern(table[code - 1].charAt(n - 1), r - 2, c - 1);
							// The firing cell is checked on its own: a trap keeps its class, and a
							// nut leaves a plain candy of its code.
							if (r == 2 && c == 1 && (top == TRAP || top == NUT))
								assertTrue(what + ": a trap stays, a nut leaves its candy", t == null ? false : top == TRAP ? t.getClass() == kind : t.getFruitType().getCode() == code && t instanceof PooledActor);
							else
								assertEquals(what + " at " + r + "," + c, cleared, t == null);
						}
					settle(driver, 20);
				}
	}

	@Test
	public void blastsSetOffOtherSpecialsAndAColourCandyClearsItsColour() {
		GameBoard b = play(driver, 6);
		fill(b, 4);
		BoardCell[] line = at(b, 2, 5, 2, 4, 2, 3);
		put(line[0], plain(1));
		put(line[1], plain(1));
		put(line[2], new RedSpecialCandy());
		put(cell(b, 2, 0), new YellowSpecialCandy());
		put(cell(b, 5, 0), new GreenSpecialCandy());
		put(cell(b, 2, 1), NUT.apply(5));
		put(cell(b, 2, 2), TRAP.apply(5));
		line(driver, line);
		// red fires row 2, which sets off yellow's column 0, which sets off green's diagonal from
		// (5,0); the nut in row 2 cracks and leaves its blue candy, the trap takes nothing
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				assertEquals(r + "," + c, (r == 2 || c == 0 || r + c == 5) && !(r == 2 && (c == 1 || c == 2)), tile(b, r, c) == null);
		assertTrue(tile(b, 2, 1) instanceof BlueCandy);
		assertTrue(tile(b, 2, 2) instanceof BlueTrap);
		b.candyKindCount = 1; // a random pick of colour is always red
		line = at(b, 1, 2, 1, 3, 1, 4);
		// Both times, the green cells at 0,0, 5,5 and 3,1 outside the line clear too: the colour
		// candy takes the line's colour, not the random red.
		for (int start = 2; start >= 0; start -= 2) { // a green line that ends on the colour candy, then one that starts on it
			settle(driver, 20);
			fill(b, 4);
			for (BoardCell c : at(b, 0, 0, 5, 5, 3, 1, 1, 2, 1, 3, 1, 4))
				put(c, plain(2));
			put(line[start], new ColorCandy());
			line(driver, line);
			for (int r = 0; r < 6; r++)
				for (int c = 0; c < 6; c++)
					assertEquals(start + ": " + r + "," + c, r == 1 && c >= 2 && c <= 4 || r + c == 0 || r + c == 10 || r == 3 && c == 1, tile(b, r, c) == null);
		}
	}

	@Test
	public void trapsCountDownByLineLengthAndLeaveTheirCandy() throws Exception {
		GameBoard b = play(driver, 6);
		fill(b, 4);
		put(cell(b, 2, 2), new RedTrap(4, false));
		FruitActor mover = put(cell(b, 4, 4), new BlueTrap(9, true));
		BoardCell[] line = at(b, 2, 0, 2, 1, 2, 2);
		put(line[0], plain(1));
		put(line[1], plain(1));
		line(driver, line);
		assertTrue(line[2].getTile() instanceof RedTrap);
		assertNull(line[0].getTile());
		settle(driver, 20);
		driver.frame();
		assertTrue("the trap shows 2 turns left", drawn("2"));
		assertEquals("a moveable trap shows ice", "trapice", ((AtlasRegion) get(mover, "trapRegion")).name);
		assertEquals("trap", ((AtlasRegion) get(line[2].getTile(), "trapRegion")).name);
		BoardCell moved = mover.getCell();
		// The row and index distances from 4,4 add up to 1, so the trap made one step up, down,
		// left or right.
		assertEquals("a moveable trap steps to a neighbour", 1, Math.abs(moved.getColumn().getRow() - 4) + Math.abs(moved.getIndex() - 4));
		put(line[0], plain(1));
		put(line[1], plain(1));
		put(cell(b, 3, 3), new ColorTrap(2, false));
		line(driver, line);
		// Two lines of three ending on the trap take its 4 turns: 2 are left after the first line
		// and its red candy after the second.
		assertTrue("4 turns less two and two: the trap leaves a red candy", line[2].getTile() instanceof RedCandy);
		settle(driver, 20);
		line = at(b, 3, 1, 3, 2, 3, 3);
		put(line[0], plain(5));
		put(line[1], plain(5));
		line(driver, line);
		// The colour trap made with 2 turns, ended on by a blue line, leaves a ColorCandy.
		assertTrue(line[2].getTile() instanceof ColorCandy);
	}
}
