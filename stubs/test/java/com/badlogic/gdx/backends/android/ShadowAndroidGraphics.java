// Stand-in for the parts of libGDX's AndroidGraphics that need a GL thread and EGL, which a JVM
// host does not have. The rest of AndroidGraphics stays real; GameDriver plays the GL thread by
// calling its onSurfaceChanged and onDrawFrame.
package com.badlogic.gdx.backends.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.badlogic.gdx.Gdx;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics real;

	/** The real one asks EGL; the stand-in GL is a GL 2.0. */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/** Puts the stand-in GL where the real one puts the device's. */
	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// libGDX's version also reads the display size and reloads managed meshes, textures and
		// shaders; this one only sets the GL fields.
		real.gl20 = StandInGL20.create();
		real.gl = real.gl20;
		Gdx.gl = real.gl20;
		Gdx.gl20 = real.gl20;
	}

	/** The real one waits for the GL thread to pause the game; here that frame is drawn at once. */
	@Implementation
	protected void pause() {
		if (!real.running)
			return;
		real.running = false;
		real.pause = true;
		real.onDrawFrame(null);
	}

	/** As pause: the frame that disposes the game is drawn at once, if the game was created. */
	@Implementation
	protected void destroy() {
		if (!real.created)
			return;
		real.running = false;
		real.destroy = true;
		real.onDrawFrame(null);
	}
}
