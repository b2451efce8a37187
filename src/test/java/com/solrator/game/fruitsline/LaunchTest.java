/*
 * Checks that starting the main activity at 480 by 800 reaches the menu screen, with the loading
 * container gone and the load view not shown.
 */
package com.solrator.game.fruitsline;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void mainActivityStartsTheGameAndReachesTheMenu() throws Exception {
		GameDriver driver = GameDriver.startToMenu(480, 800);
		assertTrue(driver.game().getScreen() instanceof MenuScreen);
		assertEquals(View.GONE, driver.activity.loadingContainer.getVisibility());
		assertFalse(driver.activity.findViewById(R$id.load).isShown());
	}
}
