package com.solrator.game.fruitsline;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.ShadowBitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.solrator.game.fruitsline.graphics.actors2.LevelButton;
import com.solrator.game.fruitsline.graphics.board2.Column;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

/** Job 5: the level map (LevelSelectScreen) with its pages, stars and locks from the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {

	@Test
	public void mapShowsSavedStarsAndLocksDragsPagesAndGoesHome() throws Exception {
		// A save from an earlier run: levels 1-27 unlocked, stars on levels 1, 2 and 26.
		SharedPreferences.Editor save = RuntimeEnvironment.getApplication().getSharedPreferences("CANDY", 0).edit().putInt("VERSION", 19);
		for (int i = 0; i <= 26; i++)
			save.putBoolean("UNLOCK_" + i, true);
		save.putInt("LEVEL_0", 3).putInt("LEVEL_1", 1).putInt("LEVEL_25", 2).commit();
		ShaderHelper.dimmed = false;
		GameDriver driver = GameDriver.startToMenu(480, 800);
		LevelSelectScreen map = openMap(driver);

		int levels = 0;
		for (Actor page : map.getStage().getActors())
			if (page instanceof Column)
				for (Actor tile : ((Column) page).getChildren())
					levels += tile instanceof LevelButton ? 1 : 0;
		assertEquals(150, levels);
		// It opens on the page of the highest unlocked level (27 is on page 2).
		assertEquals(1, map.getSelectedTile().getIndex());
		assertEquals(0, map.getSelectedTile().getX(), 0);
		assertEquals(2, get(tile(map, 1, 0), "levelType"));
		assertEquals(0, get(tile(map, 1, 1), "levelType"));

		tapOn(driver, tile(map, 1, 2)); // level 28 is locked
		driver.waitSeconds(1);
		assertFalse(map.getDialog().hasParent());
		tapOn(driver, tile(map, 1, 1)); // level 27 is open
		driver.waitSeconds(1);
		assertTrue(map.getDialog().hasParent());
		assertTrue(texts(), texts().contains("\"27\""));
		driver.back();
		driver.waitSeconds(1);
		assertFalse(map.getDialog().hasParent());

		// A drag to the right brings page 1 back; its tiles show the saved stars.
		driver.drag(60, 700, 400, 700);
		driver.waitSeconds(2);
		assertEquals(0, map.getSelectedTile().getIndex());
		assertEquals(0, map.getSelectedTile().getX(), 0);
		assertEquals(3, get(tile(map, 0, 0), "levelType"));
		assertEquals(1, get(tile(map, 0, 1), "levelType"));
		assertEquals(0, get(tile(map, 0, 2), "levelType"));
		// A short drag snaps back to the same page.
		driver.drag(400, 700, 370, 700);
		driver.waitSeconds(2);
		assertEquals(0, map.getSelectedTile().getIndex());

		tapOn(driver, find(map.getStage().getRoot(), "back"));
		driver.waitSeconds(1);
		assertTrue(driver.game().getScreen() instanceof MenuScreen);
		openMap(driver);
		driver.back();
		assertTrue(driver.game().getScreen() instanceof MenuScreen);
	}

	/** Taps the menu's Play and waits for the map to fade in. */
	static LevelSelectScreen openMap(GameDriver driver) {
		driver.waitSeconds(1); // the menu's buttons slide in
		driver.tap(240, 250);
		driver.waitSeconds(1);
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		return (LevelSelectScreen) driver.game().getScreen();
	}

	/** The tile of cell (0-24) on page (0-5). */
	static LevelButton tile(LevelSelectScreen map, int page, int cell) {
		for (Actor a : map.getStage().getActors())
			if (a instanceof Column && ((Column) a).getIndex() == page)
				return (LevelButton) ((Column) a).getChildren().get(cell);
		throw new AssertionError("no page " + page);
	}

	/** The texts drawn in the last frame. */
	static String texts() {
		return String.join("\n", ShadowBitmapFontCache.drawn);
	}

	/** Taps the middle of an actor, as a player does. */
	static void tapOn(GameDriver driver, Actor actor) {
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
		return found.size() > n ? found.get(n) : null;
	}

	private static void collect(Group root, String name, List<BaseButton> found) throws ReflectiveOperationException {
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
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}
}
