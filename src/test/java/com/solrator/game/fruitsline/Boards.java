/*
 * Shared helpers that the Robolectric game tests drive the app through: start at the menu, open
 * the map and a level's dialog, or start a level directly, then find board cells, turn them into
 * stage points, and drag lines or place pieces. Everything goes through a GameDriver, which taps,
 * drags and advances frames. Most helpers wait a fixed number of seconds, or draw frames until a
 * condition holds, so the next tap lands after the animations end. Buttons are found by walking
 * the scene graph and reading each button's private image field by reflection. Texts come from the
 * font cache shadow's record of the last frame.
 */
package com.solrator.game.fruitsline;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.ShadowBitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.solrator.game.fruitsline.graphics.actors2.LevelButton;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.board2.LevelPage;
import com.solrator.game.fruitsline.graphics.candy.*;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;

/**
 * Test helper: the menu's buttons, the level map, buttons found by their image, texts drawn, and
 * a level opened the way the level dialog's Play does, with its cells reached by their stage
 * points and filled with the pieces a test needs.
 */
final class Boards {
	private Boards() {
	}

	/** Menu buttons (stage points at their middles). */
	static final float[] PLAY = {240, 250}, MUSIC = {325, 115};
	/** Plain candies by colour code 1..5: red, green, yellow, pink, blue. */
	static final Class<?>[] PLAIN = {RedCandy.class, GreenCandy.class, YellowCandy.class, PinkCandy.class, BlueCandy.class};
	/** Snake through the bottom two rows: row 0 left to right, then row 1 right to left. */
	static final int[] SNAKE = {0, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 1, 5, 1, 4, 1, 3, 1, 2, 1, 1, 1, 0};

	/** Starts to the menu and lets its buttons slide in (a sliding button refuses presses). */
	static GameDriver start() {
		// The fixed stage points in these helpers and in the tests are used with this 480 by 800
		// start.
		GameDriver driver = GameDriver.startToMenu(480, 800);
		driver.waitSeconds(0.5f);
		return driver;
	}

	/** Taps a button and waits for its bounce, after which its action runs. */
	static void press(GameDriver driver, float[] at) {
		driver.tap(at[0], at[1]);
		// Callers that tap several buttons in a row rely on this wait between them.
		driver.waitSeconds(0.4f);
	}

	static Music music(String name) {
		// Looks the track up in SoundManager's asset manager by its path under musics/ with the
		// .ogg extension; libGDX's AssetManager.get throws for an asset that is not loaded.
		return SoundManager.assets.get("musics/" + name + ".ogg", Music.class);
	}

	/** Back on the menu, then the exit dialog's Yes; then Android pauses, stops and destroys the activity. */
	static void exit(GameDriver driver) {
		driver.back();
		// Robolectric keeps the most recently built AlertDialog, which after back on the menu is
		// the exit dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One frame lets the click's handling run before finishing is checked.
		driver.frame();
		assertTrue(driver.activity.isFinishing());
		// The controller then takes the activity through pause, stop and destroy, in the order
		// Android runs them.
		driver.controller.pause().stop().destroy();
	}

	/** Taps the menu's Play and waits for the map to fade in. */
	static LevelSelectScreen openMap(GameDriver driver) {
		driver.waitSeconds(1); // the menu's buttons slide in
		driver.tap(240, 250);
		driver.waitSeconds(1);
		// Fails with a plain assertion if Play did not lead to the map, before the cast below
		// could throw.
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		return (LevelSelectScreen) driver.game().getScreen();
	}

	/** The map's tile of cell (0-24) on page (0-5). */
	static LevelButton tile(LevelSelectScreen map, int page, int cell) {
		// Pages are direct children of the map's stage root, and each page's children are its
		// tiles in cell order, so cell indexes them directly.
		for (Actor a : map.getStage().getActors())
			if (a instanceof LevelPage && ((LevelPage) a).getIndex() == page)
				return (LevelButton) ((LevelPage) a).getChildren().get(cell);
		throw new AssertionError("no page " + page);
	}

	/** Taps a level's tile on the map and waits; the map's level dialog, shown or not. */
	static PurchasePanel openLevel(GameDriver driver, LevelSelectScreen map, int page, int cell) {
		tapOn(driver, tile(map, page, cell));
		driver.waitSeconds(1);
		// getDialog returns the panel whether or not it was shown, so callers check hasParent.
		return map.getDialog();
	}

	static void assertStocks(int coins, int item1, int change, int magic) {
		assertEquals("coins", coins, GameFlags.coinStock.getValue(true));
		assertEquals("item1", item1, GameFlags.item1Stock.getValue(true));
		assertEquals("change", change, GameFlags.changeStock.getValue(true));
		assertEquals("magic", magic, GameFlags.magicStock.getValue(true));
	}

	/** The texts drawn in the last frame. */
	static String texts() {
		// One line per drawn text, each recorded as the quoted text, " at " and its position, for
		// example "800" at (221,593).
		return String.join("\n", ShadowBitmapFontCache.drawn);
	}

	/** The text was drawn in the last frame. */
	static boolean drawn(String text) {
		// Matching the quote and " at" keeps "1" from matching "100": drawn("1") is true only for
		// an entry that starts with "1" (with its quotes) followed by " at".
		return ShadowBitmapFontCache.drawn.stream().anyMatch(t -> t.startsWith("\"" + text + "\" at"));
	}

	/** Taps the middle of an actor, as a player does. */
	static void tapOn(GameDriver driver, Actor actor) {
		// localToStageCoordinates walks up the actor's parents, so an actor nested in panels or
		// pages still gets its true stage point.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		driver.tap(p.x, p.y);
	}

	/** The visible button under root whose image is the atlas region name. */
	static BaseButton find(Group root, String name) throws ReflectiveOperationException {
		return find(root, name, 0);
	}

	/** The n-th (0-based, in the order they were added) visible button under root with that image. */
	static BaseButton find(Group root, String name, int n) throws ReflectiveOperationException {
		List<BaseButton> found = new ArrayList<>();
		collect(root, name, found);
		// Returns null rather than throwing when fewer than n + 1 match, so a missing button
		// reaches tapOn as null.
		return found.size() > n ? found.get(n) : null;
	}

	private static void collect(Group root, String name, List<BaseButton> found) throws ReflectiveOperationException {
		// A hidden actor is skipped with all its children. A matching BaseButton is not searched
		// further. Other groups are searched depth first, which gives the order the buttons were
		// added.
		for (Actor a : root.getChildren())
			if (!a.isVisible())
				continue;
			else if (a instanceof BaseButton && name.equals(((AtlasRegion) get(a, "image")).name))
				found.add((BaseButton) a);
			else if (a instanceof Group)
				collect((Group) a, name, found);
	}

	/** A field's value, found up the class chain. */
	static Object get(Object o, String name) throws ReflectiveOperationException {
		// Starts at the runtime class and walks up, so a field declared in a superclass is found
		// from a subclass. The first class that declares the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				// setAccessible lets private fields be read.
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}

	/** Starts level n (0-based) through MainGame.showGame and draws frames until the board takes input. */
	static GameBoard play(GameDriver driver, int level) {
		// Calls showGame directly instead of tapping through the map and the level dialog.
		driver.game().showGame(level);
		// 60 * 30 frames is 30 seconds at 60 frames a second. The condition re-reads the board on
		// every frame.
		assertTrue("level " + level + " never took input", driver.framesUntil(() -> ready(driver), 60 * 30));
		return board(driver);
	}

	static GameBoard board(GameDriver driver) {
		return driver.game().getGameScreen().getBoard();
	}

	/** The board is shown and its input is open (SelectionInputListener: enabled means blocked). */
	static boolean ready(GameDriver driver) {
		GameBoard board = board(driver);
		// The screen check and the null check come first, so isLocked is only called on a board
		// that exists.
		return driver.game().getScreen() == driver.game().getGameScreen() && board != null && !board.getTouchHandler().isLocked();
	}

	/** Draws frames for up to the given seconds until the board takes input again. */
	static void settle(GameDriver driver, int seconds) {
		assertTrue("the board never took input again", driver.framesUntil(() -> ready(driver), 60 * seconds));
	}

	static BoardCell cell(GameBoard board, int row, int col) {
		// getColumns is indexed by row and each entry's tiles by column, so cell(b, 0, 0) is the
		// bottom-left cell, as fill's rows count 0 at the bottom.
		return board.getColumns().get(row).getTiles().get(col);
	}

	static FruitActor tile(GameBoard board, int row, int col) {
		return cell(board, row, col).getTile();
	}

	/** The cells at the given row, column pairs. */
	static BoardCell[] at(GameBoard board, int... rowCol) {
		// rowCol holds pairs, and an odd number at the end is dropped by the integer division;
		// at(b, 2, 5, 2, 4) gives cells (2,5) then (2,4).
		BoardCell[] cells = new BoardCell[rowCol.length / 2];
		for (int i = 0; i < cells.length; i++)
			cells[i] = cell(board, rowCol[2 * i], rowCol[2 * i + 1]);
		return cells;
	}

	/** The stage point at the middle of a cell (the board sits at y 155). */
	static float[] point(BoardCell cell) {
		// x comes from the cell itself, and y from its column's offset plus the board's 155. For
		// example, a 70 by 70 cell at x 140 in a column at y 0 gives (175, 190).
		return new float[] {cell.getX() + cell.getWidth() / 2, 155 + cell.getColumn().getY() + cell.getHeight() / 2};
	}

	/** Drags a line through the cells' middles, as a player draws one. */
	static void line(GameDriver driver, BoardCell... cells) {
		// Flattens the points into x, y pairs in cell order, the form driver.drag takes, so the
		// drag passes through the cells in the order given.
		float[] xy = new float[cells.length * 2];
		for (int i = 0; i < cells.length; i++) {
			float[] p = point(cells[i]);
			xy[2 * i] = p[0];
			xy[2 * i + 1] = p[1];
		}
		driver.drag(xy);
	}

	/** Puts a piece into a cell, as CandyBoard does when it places a new piece. */
	static <T extends FruitActor> T put(BoardCell cell, T piece) {
		// The old piece is taken out of the cell and off the stage first, so no stale actor is
		// left drawn under the new one.
		FruitActor old = cell.takeTile();
		if (old != null)
			old.remove();
		cell.setTile(piece);
		// Uses the cell's x and its column's y, the same frame that point() adds the board's 155
		// to.
		piece.setPosition(cell.getX(), cell.getColumn().getY());
		// Added to the cell's board, so the piece is drawn with the board's other pieces.
		cell.getBoard().addActor(piece);
		return piece;
	}

	static FruitActor plain(int code) {
		// Codes 1 to 5 pick from PLAIN; any other code throws ArrayIndexOutOfBoundsException. Each
		// piece is obtained from the pool.
		return PooledActor.obtain(PLAIN[code - 1]);
	}

	/** Fills every cell with plain candies of one colour. */
	static void fill(GameBoard board, int code) {
		// Replaces every cell of the fixed 6 by 6 board.
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				put(cell(board, r, c), plain(code));
	}

	/**
	 * Puts pieces on a 6x6 board, rows given from the top (5) down: R, G, Y, P, B plain fruits, C a
	 * colour candy, X a dead block, '.' leaves the cell as it is.
	 */
	static void fill(GameBoard board, String... rows) {
		for (int i = 0; i < rows.length; i++)
			for (int c = 0; c < rows[i].length(); c++) {
				char k = rows[i].charAt(c);
				// indexOf gives -1 for letters outside RGYPB, so a code of 0 means "not plain";
				// 'R' gives 1 and 'B' gives 5, matching PLAIN's order.
				int code = "RGYPB".indexOf(k) + 1;
				// Any other character, '.' included, gives null and leaves the cell as it is.
				FruitActor piece = code > 0 ? plain(code) : k == 'C' ? new ColorCandy() : k == 'X' ? new DeadBlockCandy() : null;
				if (piece != null)
					put(cell(board, rows.length - 1 - i, c), piece);
			}
	}
}
