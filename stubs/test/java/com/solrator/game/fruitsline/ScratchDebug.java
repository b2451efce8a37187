package com.solrator.game.fruitsline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.solrator.game.fruitsline.audio.AtlasManager;

@RunWith(RobolectricTestRunner.class)
public class ScratchDebug {
	@Test
	public void run() {
		GameDriver d = new GameDriver();
		d.surface(480, 800);
		AtlasManager.assetManager.setErrorListener((a, t) -> { System.err.println("ASSET FAIL " + a); t.printStackTrace(); });
		boolean ok = d.framesUntil(d::menuShown, 3000);
		System.err.println("menu=" + ok + " screen=" + d.game().getScreen() + " finishing=" + d.activity.isFinishing());
	}
}
