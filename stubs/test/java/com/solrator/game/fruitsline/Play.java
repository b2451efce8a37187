// The start command, run as mvn -q test -Dtest=Play -Dplay.script=FILE (its name keeps plain
// mvn test from running it): starts MainActivity under Robolectric with the stand-ins, draws
// frames until the menu shows, then plays the script FILE (lines "tap X Y", "drag X1 Y1 X2 Y2
// ...", "back", "wait SECONDS"; stage units, y up; "#" starts a comment line) and prints after
// each action, and one more second of frames, what a player would see. No script: the menu only.
package com.solrator.game.fruitsline;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.badlogic.gdx.backends.android.ShadowBitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@RunWith(RobolectricTestRunner.class)
public class Play {
	/** Frames drawn after each action before the screen is shown, as a player would look. */
	static final float SETTLE_SECONDS = 1;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script");
		List<String> lines = script == null || script.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(script));
		GameDriver driver = GameDriver.startToMenu(480, 800);
		driver.waitSeconds(SETTLE_SECONDS);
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
		Dialog android = ShadowDialog.getLatestDialog();
		if (android != null && android.isShowing())
			System.out.println("android dialog: " + (android instanceof AlertDialog ? androidDialog((AlertDialog) android) : android.getClass().getSimpleName()));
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

	private static String androidDialog(AlertDialog dialog) {
		ShadowAlertDialog shadow = Shadow.extract(dialog);
		StringBuilder text = new StringBuilder("\"" + shadow.getTitle() + "\" \"" + shadow.getMessage() + "\"");
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
			if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
				text.append(" [").append(dialog.getButton(which).getText()).append("]");
		return text.toString();
	}

	/** The atlas regions the actor holds, by field, e.g. " {image=play}"; not all of them need be drawn. */
	private static String regions(Actor a) throws IllegalAccessException {
		List<String> names = new ArrayList<>();
		for (Class<?> c = a.getClass(); c != Actor.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()))
					continue;
				f.setAccessible(true);
				Object value = f.get(a);
				if (value instanceof TextureRegionDrawable)
					value = ((TextureRegionDrawable) value).getRegion();
				if (value instanceof AtlasRegion)
					names.add(f.getName() + "=" + ((AtlasRegion) value).name);
			}
		return names.isEmpty() ? "" : " {" + String.join(", ", names) + "}";
	}

	/** Visible actors whose box is on the 480x800 screen, with their children (indented). */
	private static void describe(Actor a, String indent, StringBuilder out) throws IllegalAccessException {
		if (!a.isVisible())
			return;
		Vector2 p = a.localToStageCoordinates(new Vector2());
		String name = a.getClass().getName().replaceFirst(".*\\.", "");
		if (a instanceof Window)
			System.out.println("dialog: " + name);
		if (p.x < GameDriver.STAGE_WIDTH && p.y < GameDriver.STAGE_HEIGHT && p.x + a.getWidth() >= 0 && p.y + a.getHeight() >= 0)
			out.append(String.format("%s%s%s at (%.0f,%.0f) size %.0fx%.0f%n", indent, name, regions(a), p.x, p.y, a.getWidth(), a.getHeight()));
		if (a instanceof Group)
			for (Actor child : ((Group) a).getChildren())
				describe(child, indent + "  ", out);
	}
}
