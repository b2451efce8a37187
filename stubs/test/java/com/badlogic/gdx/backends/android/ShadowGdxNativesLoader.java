// Stand-in for libGDX's GdxNativesLoader.load: no native library is loaded on any host machine
// (libGDX 0.9.9 has none for Linux Arm). The few native methods the game reaches are given in
// plain Java by the other shadows in this package.
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader", isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void load() {
	}
}
