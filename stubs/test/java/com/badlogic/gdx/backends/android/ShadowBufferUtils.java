// Stand-in, in plain Java, for the native methods of libGDX's BufferUtils that the game reaches
// (libGDX 0.9.9 ships its native library for x86 and x86_64 only).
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
		Trace.hit("BufferUtils.newDisposableByteBuffer");
		return ByteBuffer.allocateDirect(numBytes);
	}

	/** Copies numFloats floats from src[offset] to the start of dst, a direct ByteBuffer or FloatBuffer. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		Trace.hit("BufferUtils.copyJni(float[],Buffer,int,int)");
		FloatBuffer to = dst instanceof ByteBuffer ? ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer() : ((FloatBuffer) dst).duplicate();
		to.clear();
		to.put(src, offset, numFloats);
	}

	@Implementation protected static void freeMemory(ByteBuffer b) { Trace.hit("BufferUtils.freeMemory"); }
	@Implementation protected static long getBufferAddress(Buffer b) { Trace.hit("BufferUtils.getBufferAddress"); throw new UnsupportedOperationException(); }
	@Implementation protected static void clear(ByteBuffer b, int n) { Trace.hit("BufferUtils.clear"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(byte[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni byte"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(char[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni char"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(short[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni short"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(int[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni int"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(long[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni long"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(float[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni float5"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(double[] a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni double"); throw new UnsupportedOperationException(); }
	@Implementation protected static void copyJni(Buffer a, int b, Buffer c, int d, int e) { Trace.hit("BufferUtils.copyJni buffer"); throw new UnsupportedOperationException(); }
}
