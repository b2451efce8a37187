/*
 * Writes saved progress into the preferences before the game starts, then opens the level map. It
 * checks the page count, the page it opens on, the stars and locks, page drags, and both ways back
 * to the menu. Navigation, tile lookup and field reads by reflection go through the static Boards
 * helpers.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrator.game.fruitsline.graphics.actors2.LevelButton;
import com.solrator.game.fruitsline.graphics.board2.LevelPage;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

/** Job 5: the level map (LevelSelectScreen) with its pages, stars and locks from the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {

	@Test
	public void mapShowsSavedStarsAndLocksDragsPagesAndGoesHome() throws Exception {
		// A save from an earlier run: levels 1-27 unlocked, stars on levels 1, 2 and 26.
		SharedPreferences.Editor save = RuntimeEnvironment.getApplication().getSharedPreferences("CANDY", 0).edit().putInt("VERSION", 19);
		// Keys use 0-based indices, so i = 0..26 unlocks levels 1 to 27.
		for (int i = 0; i <= 26; i++)
			save.putBoolean("UNLOCK_" + i, true);
		// LEVEL_n holds the stars of level n + 1: 3 on level 1, 1 on level 2, and 2 on level 26.
		save.putInt("LEVEL_0", 3).putInt("LEVEL_1", 1).putInt("LEVEL_25", 2).commit();
		GameDriver driver = GameDriver.startToMenu(480, 800);
		LevelSelectScreen map = openMap(driver);

		int levels = 0;
		for (Actor page : map.getStage().getActors())
			if (page instanceof LevelPage)
				for (Actor tile : ((LevelPage) page).getChildren())
					levels += tile instanceof LevelButton ? 1 : 0;
		// Counts LevelButton children on every LevelPage, which is 6 pages of 25.
		assertEquals(150, levels);
		// It opens on the page of the highest unlocked level (27 is on page 2).
		assertEquals(1, map.getSelectedPage().getIndex());
		// An x of 0 means the page sits fully in view, not part-way through a scroll.
		assertEquals(0, map.getSelectedPage().getX(), 0);
		// tile(map, page, index) with 25 per page: page 1, index 0 is level 26 with 2 stars, and
		// index 1 is level 27 with none.
		assertEquals(2, get(tile(map, 1, 0), "starCount"));
		assertEquals(0, get(tile(map, 1, 1), "starCount"));

		// A tap on a locked level leaves the dialog unattached to the stage.
		openLevel(driver, map, 1, 2); // level 28 is locked
		assertFalse(map.getDialog().hasParent());
		openLevel(driver, map, 1, 1); // level 27 is open
		assertTrue(map.getDialog().hasParent());
		// The dialog's title text shows the level number in quotes among the drawn texts.
		assertTrue(texts(), texts().contains("\"27\""));
		// The device back closes the dialog before anything else.
		driver.back();
		driver.waitSeconds(1);
		assertFalse(map.getDialog().hasParent());

		// A drag to the right brings page 1 back; its tiles show the saved stars.
		driver.drag(60, 700, 400, 700);
		driver.waitSeconds(2);
		assertEquals(0, map.getSelectedPage().getIndex());
		assertEquals(0, map.getSelectedPage().getX(), 0);
		assertEquals(3, get(tile(map, 0, 0), "starCount"));
		assertEquals(1, get(tile(map, 0, 1), "starCount"));
		assertEquals(0, get(tile(map, 0, 2), "starCount"));
		// A short drag snaps back to the same page.
		driver.drag(400, 700, 370, 700);
		driver.waitSeconds(2);
		assertEquals(0, map.getSelectedPage().getIndex());

		// Both the on-screen back button and the device back lead from the map to the menu.
		tapOn(driver, find(map.getStage().getRoot(), "back"));
		driver.waitSeconds(1);
		assertTrue(driver.game().getScreen() instanceof MenuScreen);
		openMap(driver);
		driver.back();
		assertTrue(driver.game().getScreen() instanceof MenuScreen);
	}
}
