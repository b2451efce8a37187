/*
 * Robolectric test of pause and resume. Pausing shows the loading overlay and stops the menu
 * music, and lives keep refilling while the app is away. Resume hides the overlay, and the music
 * plays again once the window regains focus.
 */
package com.solrator.game.fruitsline;

import static org.junit.Assert.*;
import static com.solrator.game.fruitsline.Boards.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.solrator.game.fruitsline.energy.EnergyTimer;

/** Job 4: pause and resume of the app. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

	@Test
	public void pauseShowsTheOverlayAndResumeHidesItWhileLivesKeepRefilling() throws Exception {
		GameDriver driver = start();
		View overlay = driver.activity.loadingContainer;
		assertTrue(music("sound_menubg").isPlaying());
		// One life short, the next one due in 0.3 s.
		EnergyTimer.lives = EnergyTimer.maxLives - 1;
		EnergyTimer.remainingMillis = 300;

		driver.controller.pause();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertFalse(music("sound_menubg").isPlaying());
		Thread.sleep(400); // away longer than the life was due

		driver.controller.resume();
		// The checks are made only after two rendered frames.
		driver.frame();
		driver.frame();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(EnergyTimer.maxLives, EnergyTimer.lives);

		// The music check waits until the window has focus again.
		driver.controller.windowFocusChanged(true);
		assertTrue(music("sound_menubg").isPlaying());
	}
}
