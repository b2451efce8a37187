/*
 * Plays the game's sound effects and background music through static calls backed by one libGDX
 * AssetManager. loadSounds only queues the files on AtlasManager's manager, so it must run first,
 * and the queue must finish loading before any play, pause or stop call, because each call fetches
 * its asset by path with get. Effects obey the sound switch in GameFlags and tracks obey the music
 * switch. A few effects skip repeats, either by comparing CandyBoard.selectionStack's hash with
 * the last one seen or by comparing the current millisecond with the last play time.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

	/**
	 * Null until loadSounds runs, and every other method dereferences it.
	 */
	public static AssetManager assets = null;

	/**
	 * Selection stack hash seen when stone, special or break last played; a call that sees the
	 * same hash returns silently. Since PieceStack.hashCode adds CandyBoard.lastActionTime, the
	 * same contents in a later action usually give a new hash and sound again.
	 */
	private static int lastStoneHash = 0;
	private static int lastSpecialHash = 0;
	private static int lastBreakHash = 0;
	/**
	 * Shared by playDown and playGenSpecial, so once either plays, both stay silent for the rest
	 * of that millisecond.
	 */
	private static long lastPlayTime = 0;

	public static void loadSounds() {
		assets = AtlasManager.assetManager;
		assets.load("musics/sound_btnclick.ogg", Sound.class);
		assets.load("musics/dropcake.ogg", Sound.class);
		assets.load("musics/sound_bomb.ogg", Sound.class);
		
		assets.load("musics/break.ogg", Sound.class);
		assets.load("musics/pudding.ogg", Sound.class);
		assets.load("musics/special.ogg", Sound.class);
		assets.load("musics/genSpecial.ogg", Sound.class);
		assets.load("musics/down.ogg", Sound.class);
		assets.load("musics/sound_stone.ogg", Sound.class);
		assets.load("musics/complete.ogg", Sound.class);
		assets.load("musics/sound_lastry.ogg", Sound.class);
		assets.load("musics/sound_star1.ogg", Sound.class);
		assets.load("musics/sound_star2.ogg", Sound.class);
		assets.load("musics/sound_star3.ogg", Sound.class);
		assets.load("musics/color.ogg", Sound.class);
		assets.load("musics/machine.ogg", Sound.class);
		assets.load("musics/levelup.ogg", Sound.class);
		assets.load("musics/mastermove.ogg", Sound.class);
		assets.load("musics/skill.ogg", Sound.class);
		assets.load("musics/coin.ogg", Sound.class);
		assets.load("musics/magic.ogg", Sound.class);
		assets.load("musics/lottery.ogg", Sound.class);		
		assets.load("musics/girl.ogg", Sound.class);
		assets.load("musics/dog.ogg", Sound.class);
		assets.load("musics/cat.ogg", Sound.class);
		assets.load("musics/boy.ogg", Sound.class);
		// Ten link clips, numbered 1 to 10, which is the range playLink clamps to.
		for (int i = 1; i <= 10; i++)
			assets.load("musics/sound_link" + i + ".ogg", Sound.class);
		// master1 to master8 are the files playPieceSound reaches when a fruit type's text
		// contains "boss".
		for (int i = 1; i <= 8; i++) {
			assets.load("musics/master" + i + ".ogg", Sound.class);
		}

		assets.load("musics/sound_gamebg.ogg", Music.class);
		assets.load("musics/sound_menubg.ogg", Music.class);
		assets.load("musics/sound_win.ogg", Music.class);
		assets.load("musics/sound_fail.ogg", Music.class);
	}

	public static void pauseGameMusic() {
		assets.get("musics/sound_gamebg.ogg", Music.class).pause();
	}

	public static void playDropCake() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/dropcake.ogg", Sound.class).play();
		}
	}
	
	public static void playPieceSound(MovablePiece p) {
		if (GameFlags.getSoundOn()) {
			// A type printing as boss2 becomes master2 and plays musics/master2.ogg; every type's
			// text must match a loaded file name or get fails.
			String soundName = p.getFruitType().toString().replace("boss", "master");
			assets.get("musics/" + soundName + ".ogg", Sound.class).play();
		}
	}
	
	public static void stopFailMusic() {
		assets.get("musics/sound_fail.ogg", Music.class).stop();
	}	

	public static void pauseMenuMusic() {
		if (assets.get("musics/sound_menubg.ogg", Music.class) != null)
			assets.get("musics/sound_menubg.ogg", Music.class).pause();
	}

	public static void playBomb() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_bomb.ogg", Sound.class).play();
		}
	}
	
	public static void playMasterMove() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/mastermove.ogg", Sound.class).play();
		}
	}

	public static void playBreak() {
		if (GameFlags.getSoundOn()) {
			// An unchanged hash is treated as the same selection in the same action, so the repeat
			// is dropped.
			if (lastBreakHash == CandyBoard.selectionStack.hashCode()) {
				return;
			}
			lastBreakHash = CandyBoard.selectionStack.hashCode();
			assets.get("musics/break.ogg", Sound.class).play(1);
		}
	}

	public static void playButtonClick() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_btnclick.ogg", Sound.class).play();
		}
	}

	public static void playColor() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/color.ogg", Sound.class).play();
		}
	}

	public static void playLink() {
		if (GameFlags.getSoundOn()) {
			// Selection size picks the clip, capped at 10 because only ten link files are loaded:
			// 3 pieces play sound_link3, 14 pieces play sound_link10.
			assets.get("musics/sound_link" + Math.min(CandyBoard.selectionStack.size(), 10) + ".ogg", Sound.class).play();
		}
	}

	public static void playDown() {
		if (GameFlags.getSoundOn()) {
			if (lastPlayTime == System.currentTimeMillis())
				return;
			lastPlayTime = System.currentTimeMillis();
			assets.get("musics/down.ogg", Sound.class).play();
		}
	}

	public static void playFail() {
		// Fail and win jingles follow the music switch, not the sound switch.
		if (GameFlags.getMusicOn())
			assets.get("musics/sound_fail.ogg", Music.class).play();
	}

	public static void playGameMusic() {
		// The isPlaying check stops repeated calls, such as from updateMusic, from restarting the
		// track; looping is set before play so it repeats until paused or stopped.
		if (!assets.get("musics/sound_gamebg.ogg", Music.class).isPlaying()) {
			if (GameFlags.getMusicOn()) {
				assets.get("musics/sound_gamebg.ogg", Music.class).setLooping(true);
				assets.get("musics/sound_gamebg.ogg", Music.class).play();
			}
		}
	}

	public static void playGenSpecial() {
		if (GameFlags.getSoundOn()) {
			if (lastPlayTime == System.currentTimeMillis())
				return;
			lastPlayTime = System.currentTimeMillis();
			assets.get("musics/genSpecial.ogg", Sound.class).play();
		}
	}

	public static void playComplete() {
		// Game music is paused even when sound effects are off.
		pauseGameMusic();
		if (GameFlags.getSoundOn()) {
			assets.get("musics/complete.ogg", Sound.class).play();
		}
	}

	public static void playMachine() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/machine.ogg", Sound.class).play();
		}
	}

	public static void playMenuMusic() {
		if (!assets.get("musics/sound_menubg.ogg", Music.class).isPlaying()) {
			if (GameFlags.getMusicOn()) {
				assets.get("musics/sound_menubg.ogg", Music.class).setLooping(true);
				assets.get("musics/sound_menubg.ogg", Music.class).play();
			}
		}
	}

	public static void playLastTry() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_lastry.ogg", Sound.class).play();
		}
	}

	public static void playPudding() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/pudding.ogg", Sound.class).play();
		}
	}

	public static void playSpecial() {
		if (GameFlags.getSoundOn()) {
			if (lastSpecialHash == CandyBoard.selectionStack.hashCode()) {
				return;
			}
			lastSpecialHash = CandyBoard.selectionStack.hashCode();
			assets.get("musics/special.ogg", Sound.class).play(1);
		}
	}

	public static void playStar1() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_star1.ogg", Sound.class).play();
		}
	}

	public static void playStar2() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_star2.ogg", Sound.class).play();
		}
	}

	public static void playStar3() {
		if (GameFlags.getSoundOn()) {
			assets.get("musics/sound_star3.ogg", Sound.class).play();
		}
	}

	public static void playStone() {
		if (GameFlags.getSoundOn()) {
			if (lastStoneHash == CandyBoard.selectionStack.hashCode()) {
				return;
			}
			lastStoneHash = CandyBoard.selectionStack.hashCode();
			assets.get("musics/sound_stone.ogg", Sound.class).play();
		}
	}

	public static void playWin() {
		if (GameFlags.getMusicOn()) {
			assets.get("musics/sound_win.ogg", Music.class).play();
		}
	}

	public static void stopGameMusic() {
		// Unlike pause, stop rewinds, so the next play starts from the beginning.
		assets.get("musics/sound_gamebg.ogg", Music.class).stop();
	}

	public static void stopMenuMusic() {
		assets.get("musics/sound_menubg.ogg", Music.class).stop();
	}

	public static void stopWinMusic() {
		assets.get("musics/sound_win.ogg", Music.class).stop();
	}

	/**
	 * GameScreen gets game music and any other screen gets menu music. With music off only that
	 * screen's track is stopped; the other track keeps its state.
	 */
	public static void updateMusic(Screen screen) {
		if (!GameFlags.getMusicOn()) {
			if (screen instanceof GameScreen) {
				stopGameMusic();
			} else {
				stopMenuMusic();
			}
		} else {
			if (screen instanceof GameScreen) {
				playGameMusic();
			} else {
				playMenuMusic();
			}
		}
	}
}
