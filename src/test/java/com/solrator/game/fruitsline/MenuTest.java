/*
 * Presses menu buttons at stage points and checks where each leads: rate and more start view
 * intents, Play opens the map, and exit saves the toggles. The second test counts effects in the
 * played list of the sound pool's shadow, and reads music by track name. It shows that effects
 * follow the sound toggle and music follows the music toggle, in the menu, in a level and for the
 * win, fail and complete sounds.
 */
package com.solrator.game.fruitsline;

import static com.solrator.game.fruitsline.Boards.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;

/** Jobs 2 (menu) and 20 (sound and music follow the toggles). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// Menu buttons (stage points at their middles); Play and music are in Boards.
	static final float[] RATE = {55, 115}, MORE = {60, 725}, SOUND = {425, 115};

	@Test
	public void menuOpensTheMapAndTheStoreAndItsExitSavesTheToggles() throws Exception {
		GameDriver driver = start();
		// Both toggles start on; these presses turn both off.
		press(driver, MUSIC);
		press(driver, SOUND);
		assertFalse(GameFlags.getMusicOn());
		assertFalse(GameFlags.getSoundOn());

		press(driver, RATE);
		// Each getNextStartedActivity call takes the next intent, so the later call sees the one
		// from MORE.
		Intent rate = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.solrator.game.fruitsline", rate.getDataString());
		press(driver, MORE);
		Intent more = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Only the search prefix is checked.
		assertTrue(more.getDataString(), more.getDataString().startsWith("market://search?q=pub:"));

		press(driver, PLAY);
		assertTrue(driver.game().getScreen() instanceof LevelSelectScreen);
		press(driver, new float[] {420, 90}); // the map's back button
		assertTrue(driver.game().getScreen() instanceof MenuScreen);

		exit(driver);
		SharedPreferences prefs = driver.activity.getSharedPreferences("CANDY", 0);
		// Read with a default of true, so a key that was never saved fails too.
		assertFalse(prefs.getBoolean("MUSIC_", true));
		assertFalse(prefs.getBoolean("SOUND_", true));
	}

	@Test
	public void soundAndMusicFollowTheToggles() throws Exception {
		GameDriver driver = start();
		// Reaches through the soundPool field of Gdx.audio to its shadow's playedSounds, then
		// clears it so counts start at zero here.
		List<?> played = ReflectionHelpers.getField(Shadow.extract(ReflectionHelpers.getField(Gdx.audio, "soundPool")), "playedSounds");
		played.clear();
		assertTrue(music("sound_menubg").isPlaying());

		press(driver, SOUND); // on while pressed: its click plays, then sound is off
		assertEquals(1, played.size());
		press(driver, MUSIC); // no click now
		assertEquals(1, played.size());
		assertFalse(music("sound_menubg").isPlaying());

		// A level with both off plays no music and no sound, also when its pause dialog closes.
		play(driver, 6);
		driver.back();
		driver.waitSeconds(0.5f);
		driver.back();
		driver.waitSeconds(0.5f);
		assertFalse(music("sound_gamebg").isPlaying());
		assertFalse(music("sound_menubg").isPlaying());
		assertEquals(1, played.size());
		// Sound on, music off: win and fail tracks follow music, the complete sound follows sound.
		GameFlags.toggleSound();
		SoundManager.playWin();
		SoundManager.playFail();
		assertFalse(music("sound_win").isPlaying() || music("sound_fail").isPlaying());
		SoundManager.playComplete();
		// The earlier toggle click plus the complete sound make 2.
		assertEquals(2, played.size());
	}
}
