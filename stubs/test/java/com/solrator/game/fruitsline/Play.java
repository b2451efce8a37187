// The start command (not a test of its own; see README): starts MainActivity under Robolectric
// with the stand-ins, draws frames until the menu shows, then plays the script named by
// -Dplay.script (lines "tap X Y", "drag X1 Y1 X2 Y2 ...", "back", "wait SECONDS"; stage units,
// y up) and prints after each action what a player would see.
package com.solrator.game.fruitsline;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.backends.android.ShadowBitmapFontCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

@RunWith(RobolectricTestRunner.class)
public class Play {
	/** Frames drawn after each action before the screen is shown, as a player would look. */
	static final float SETTLE_SECONDS = 1;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script");
		List<String> lines = script == null || script.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(script));
		GameDriver driver = GameDriver.startToMenu(480, 800);
		show(driver, "start");
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			float[] n = new float[w.length - 1];
			for (int i = 1; i < w.length; i++)
				n[i - 1] = Float.parseFloat(w[i]);
			switch (w[0]) {
			case "tap": driver.tap(n[0], n[1]); break;
			case "drag": driver.drag(n); break;
			case "back": driver.back(); break;
			case "wait": driver.waitSeconds(n[0]); break;
			default: throw new IllegalArgumentException("unknown action: " + line);
			}
			driver.waitSeconds(SETTLE_SECONDS);
			show(driver, line.trim());
		}
	}

	/** Prints the screen, open dialogs, visible actors (stage units) and the texts of the last frame. */
	static void show(GameDriver driver, String after) throws ReflectiveOperationException {
		System.out.println("=== after: " + after);
		Object screen = driver.game().getScreen();
		System.out.println("screen: " + (screen == null ? null : screen.getClass().getSimpleName()));
		if (driver.activity.isFinishing())
			System.out.println("activity finishing");
		if (screen == null)
			return;
		Stage stage = (Stage) screen.getClass().getMethod("getStage").invoke(screen);
		StringBuilder actors = new StringBuilder();
		for (Actor a : stage.getActors())
			describe(a, "  ", actors);
		System.out.print(actors);
		System.out.println("texts:");
		for (String text : ShadowBitmapFontCache.drawn)
			System.out.println("  " + text);
	}

	private static void describe(Actor a, String indent, StringBuilder out) {
		if (!a.isVisible())
			return;
		Vector2 p = a.localToStageCoordinates(new Vector2());
		String name = a.getClass().getName().replaceFirst(".*\\.", "");
		if (a instanceof Window)
			System.out.println("dialog: " + name);
		out.append(String.format("%s%s at (%.0f,%.0f) size %.0fx%.0f%n", indent, name, p.x, p.y, a.getWidth(), a.getHeight()));
		if (a instanceof Group)
			for (Actor child : ((Group) a).getChildren())
				describe(child, indent + "  ", out);
	}
}
