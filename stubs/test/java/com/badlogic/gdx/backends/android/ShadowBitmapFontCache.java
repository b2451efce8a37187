// Stand-in for the screen, as far as text goes: libGDX's BitmapFontCache stays real and also
// notes each text it draws, with its place in the batch's coordinates, so that a run can tell
// what a player would read. The stand-in GL draws nothing.
package com.badlogic.gdx.backends.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

@Implements(className = "com.badlogic.gdx.graphics.g2d.BitmapFontCache", isInAndroidSdk = false)
public class ShadowBitmapFontCache {
	/** Texts drawn since the list was last cleared, each as "text" at (x,y). */
	public static final List<String> drawn = new ArrayList<>();

	@RealObject
	private BitmapFontCache real;
	private final List<String> texts = new ArrayList<>();
	private final List<float[]> places = new ArrayList<>();

	@Implementation
	protected float addToCache(CharSequence str, float x, float y, int start, int end) {
		texts.add(str.subSequence(start, end).toString());
		// Places are stored relative to the cache's position and added back at draw. A later
		// setPosition or translate therefore moves the noted place just as it moves the glyphs.
		places.add(new float[] {x - real.getX(), y - real.getY()});
		return reflector(Real.class, real).addToCache(str, x, y, start, end);
	}

	@Implementation
	protected void clear() {
		texts.clear();
		places.clear();
		reflector(Real.class, real).clear();
	}

	@Implementation
	protected void draw(SpriteBatch batch) {
		for (int i = 0; i < texts.size(); i++)
			drawn.add(String.format("\"%s\" at (%.0f,%.0f)", texts.get(i), places.get(i)[0] + real.getX(), places.get(i)[1] + real.getY()));
		reflector(Real.class, real).draw(batch);
	}

	@ForType(BitmapFontCache.class)
	interface Real {
		@Direct
		float addToCache(CharSequence str, float x, float y, int start, int end);

		@Direct
		void clear();

		@Direct
		void draw(SpriteBatch batch);
	}
}
