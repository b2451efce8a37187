// Stand-in, in plain Java, for the native methods of libGDX's BufferUtils that the game reaches
// (libGDX 0.9.9 ships its native library for x86 and x86_64 only). freeMemory, also reached,
// keeps Robolectric's empty body: the garbage collector frees the buffers made here.
package com.badlogic.gdx.backends.android;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.BufferUtils", isInAndroidSdk = false)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	/**
	 * Copies numFloats floats from src[offset] to the start of dst, whatever its position and limit.
	 * Meshes pass the ByteBuffers made above, ShaderProgram a FloatBuffer.
	 */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		FloatBuffer floats;
		if (dst instanceof ByteBuffer) {
			// duplicate() gives a big-endian view, so native order is set again to lay the floats
			// out as a native copy would.
			ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder());
			bytes.clear();
			floats = bytes.asFloatBuffer();
		} else {
			floats = ((FloatBuffer) dst).duplicate();
			floats.clear();
		}
		floats.put(src, offset, numFloats);
	}
}
