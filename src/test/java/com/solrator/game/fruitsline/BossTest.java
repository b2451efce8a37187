/*
 * Runs boss levels and checks three things: lines ending on a boss take away its health, the boss
 * dies after enough hits and the win dialog follows, and each boss does its own thing on its first
 * turn. The helper line refills the board, records the candies outside the line, and reads the
 * boss's health just before and after the drag. It then draws frames until the board is ready or
 * finished. acted and count inspect what the boss's turn left. The fields b, boss, row, hits and
 * before are shared state that each case sets before calling line.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.boss.BreakableTile;
import com.solrator.game.fruitsline.graphics.boss.FirstBoss;
import com.solrator.game.fruitsline.graphics.candy.*;

/** Job 13: bosses take hits from lines that end on them, act on the board in their turn, and die. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
	GameDriver driver = GameDriver.startToMenu(480, 800);
	GameBoard b;

	/** Every cell but the boss's gets a candy, all five colours mixed. */
	void fill() {
		// Cells with type code 98765 are skipped, so the boss keeps its cells. The colour (r * 2 +
		// c) % 5 + 1 differs by 1 sideways and by 2 upwards, so no two neighbours match: (0,0) is
		// red, (0,1) green, (1,0) yellow.
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				if (tile(b, r, c).getFruitType().getCode() != 98765)
					put(cell(b, r, c), plain((r * 2 + c) % 5 + 1));
	}

	int count(Class<?> kind) {
		int n = 0;
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				n += kind.isInstance(tile(b, r, c)) ? 1 : 0;
		return n;
	}

	/**
	 * Fills the board round the boss, then draws a red line through the cells (a boss cell stays
	 * the boss). The boss's health is read at release, before its turn.
	 */
	void line(int... rc) {
		fill();
		BoardCell[] cells = at(b, rc);
		// After fill, the line's cells are made red, so the whole path is one colour apart from
		// the boss's cell.
		for (BoardCell c : cells)
			if (c.getTile().getFruitType().getCode() != 98765)
				put(c, plain(1));
		before.clear();
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				if (tile(b, r, c) instanceof PooledActor && !java.util.Arrays.asList(cells).contains(cell(b, r, c)))
					before.add(tile(b, r, c));
		// hits is the health drop across the drag alone; for example, 100 before and 67 after
		// gives 33.
		int health = boss.getMatchCount();
		Boards.line(driver, cells);
		hits = health - boss.getMatchCount();
		// The wait's result is not asserted, and a finished board also ends it, as the killing hit
		// ends the level.
		driver.framesUntil(() -> ready(driver) || b.finished, 60 * 20);
	}

	MovablePiece boss;
	int row, hits;
	List<FruitActor> before = new ArrayList<>();

	/** A candy that was on the board before the line, and not in it, has been taken off or covered. */
	boolean acted() {
		for (FruitActor t : before)
			if (t.getCell().getTile() != t)
				return true;
		return false;
	}

	@Test
	public void linesEndingOnTheBossWearItDownUntilItDies() {
		// level 25: the second boss fills rows 2-3, columns 2-3
		b = play(driver, 24);
		boss = (MovablePiece) tile(b, 2, 2);
		// 32 candies round the boss, then the boss
		int[] path = {0, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 1, 5, 1, 4, 1, 3, 1, 2, 1, 1, 1, 0, 2, 0, 2, 1, 3, 1, 3, 0,
				4, 0, 5, 0, 5, 1, 4, 1, 4, 2, 5, 2, 5, 3, 4, 3, 4, 4, 5, 4, 5, 5, 4, 5, 3, 5, 2, 5, 2, 4, 3, 4, 3, 3};
		for (int hit = 1; hit <= 4; hit++) {
			assertFalse(b.finished);
			line(path);
			// Each hit takes 33: 67, 34 and 1 after the first three hits, then max(0, -32) = 0 on
			// the fourth.
			assertEquals("health after hit " + hit, Math.max(0, 100 - 33 * hit), boss.getMatchCount());
		}
		assertTrue(driver.framesUntil(() -> b.getScene().getLevelCompleteDialog().getStage() != null, 60 * 60));
		// Neither the boss piece nor any boss candy is left on the board.
		assertEquals(0, count(MovablePiece.class) + count(BossCandy.class));
		for (int r = 2; r < 4; r++)
			for (int c = 2; c < 4; c++)
				assertNotNull("the boss's cells are filled again", tile(b, r, c));
	}

	@Test
	public void eachBossActsInItsTurn() throws Exception {
		// level (0-based) and what the boss's first turn does: candies are taken off or covered
		// (acted), or pieces the boss leaves
		Predicate<BossTest> acted = BossTest::acted;
		Object[][] cases = {
				{24, (Predicate<BossTest>) t -> t.count(DonutCandy.class) > 0},
				{49, (Predicate<BossTest>) t -> tile(t.b, 3, 2) instanceof Stone && t.boss.getCell() != cell(t.b, 3, 2)},
				{74, acted},
				{99, (Predicate<BossTest>) t -> t.count(BreakableTile.class) == 1},
				{124, acted.or(t -> t.count(ChockCandy.class) > 0)},
				{139, acted.or(t -> t.count(Pudding.class) > 0)},
				{149, (Predicate<BossTest>) t -> t.count(Stone.class) == 8},
				{4, acted}};
		for (Object[] k : cases) {
			int level = (Integer) k[0];
			// the bosses pick their moves at random: the same draws on every run
			CandyBoard.random.setSeed(1);
			b = play(driver, level);
			if (level == 4)
				b.notifyFinish();
			// The boss sits in row 3 on levels 4 and 49 and in row 2 on the others, column 2 in
			// both cases.
			row = level == 4 || level == 49 ? 3 : 2;
			boss = (MovablePiece) tile(b, row, 2);
			// A three-cell line from column 0 that ends on the boss's cell (row, 2).
			line(row, 0, row, 1, row, 2);
			assertEquals("hit on level " + level, 3, hits);
			// the first boss waits two turns
			for (int i = 0; level == 4 && i < 2; i++) {
				assertFalse(acted());
				line(0, 5, 1, 5, 2, 5);
			}
			assertTrue("turn of the boss of level " + level, ((Predicate<BossTest>) k[1]).test(this));
		}
		// the first boss in the corner, boxed in by dead blocks, with a direction left in its list
		// from an earlier turn (the left one, which the corner does not have): no attack
		FirstBoss first = new FirstBoss();
		b.placeTile(first, 0, 0);
		for (BoardCell c : at(b, 0, 2, 1, 0, 1, 1))
			put(c, new DeadBlockCandy());
		((List<Integer>) get(first, "choices")).add(0);
		// pickAttack returning 0 is the result this case expects when every way out of the corner
		// is blocked.
		assertEquals(0f, first.pickAttack(), 0);
	}
}
