// Stand-in, in plain Java, for the native methods of libGDX's Gdx2DPixmap that the game reaches
// (libGDX 0.9.9 ships its native library for x86 and x86_64 only). Images are decoded with
// javax.imageio into a direct buffer, as libGDX's own decoder gives them.
package com.badlogic.gdx.backends.android;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap", isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static long lastId;
	private static String failureReason;

	/**
	 * Decodes the image in buffer[offset, offset + len) to rows of pixels, top row first, with 1 to
	 * 4 bytes a pixel (alpha, luminance-alpha, RGB, RGBA: the GDX2D_FORMAT_* codes 1 to 4). With
	 * format 0 the image's own number of components is kept. Fills nativeData with id, width,
	 * height and format; null when it cannot be decoded.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
		Trace.hit("Gdx2DPixmap.load");
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			image = null;
		}
		if (image == null || format > 4) {
			failureReason = image == null ? "unknown image format" : "unsupported format " + format;
			return null;
		}
		if (format == 0)
			format = image.getColorModel().getNumComponents();
		int width = image.getWidth(), height = image.getHeight();
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * format);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				byte a = (byte) (argb >>> 24), r = (byte) (argb >> 16), g = (byte) (argb >> 8), b = (byte) argb;
				if (format == 1)
					pixels.put(r);
				else if (format == 2)
					pixels.put(r).put(a);
				else {
					pixels.put(r).put(g).put(b);
					if (format == 4)
						pixels.put(a);
				}
			}
		pixels.position(0);
		nativeData[0] = ++lastId;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return pixels;
	}

	@Implementation
	protected static String getFailureReason() {
		Trace.hit("Gdx2DPixmap.getFailureReason");
		return failureReason;
	}

	@Implementation protected static void free(long p) { Trace.hit("Gdx2DPixmap.free"); }
	@Implementation protected static void setBlend(int p) { Trace.hit("Gdx2DPixmap.setBlend"); }
	@Implementation protected static void setScale(int p) { Trace.hit("Gdx2DPixmap.setScale"); }
	@Implementation protected static ByteBuffer newPixmap(long[] a, int b, int c, int d) { Trace.hit("Gdx2DPixmap.newPixmap"); throw new UnsupportedOperationException(); }
	@Implementation protected static void clear(long a, int b) { Trace.hit("Gdx2DPixmap.clear"); throw new UnsupportedOperationException(); }
	@Implementation protected static void setPixel(long a, int b, int c, int d) { Trace.hit("Gdx2DPixmap.setPixel"); throw new UnsupportedOperationException(); }
	@Implementation protected static int getPixel(long a, int b, int c) { Trace.hit("Gdx2DPixmap.getPixel"); throw new UnsupportedOperationException(); }
	@Implementation protected static void drawLine(long a, int b, int c, int d, int e, int f) { Trace.hit("Gdx2DPixmap.drawLine"); throw new UnsupportedOperationException(); }
	@Implementation protected static void drawRect(long a, int b, int c, int d, int e, int f) { Trace.hit("Gdx2DPixmap.drawRect"); throw new UnsupportedOperationException(); }
	@Implementation protected static void drawCircle(long a, int b, int c, int d, int e) { Trace.hit("Gdx2DPixmap.drawCircle"); throw new UnsupportedOperationException(); }
	@Implementation protected static void fillRect(long a, int b, int c, int d, int e, int f) { Trace.hit("Gdx2DPixmap.fillRect"); throw new UnsupportedOperationException(); }
	@Implementation protected static void fillCircle(long a, int b, int c, int d, int e) { Trace.hit("Gdx2DPixmap.fillCircle"); throw new UnsupportedOperationException(); }
	@Implementation protected static void fillTriangle(long a, int b, int c, int d, int e, int f, int g, int h) { Trace.hit("Gdx2DPixmap.fillTriangle"); throw new UnsupportedOperationException(); }
	@Implementation protected static void drawPixmap(long a, long b, int c, int d, int e, int f, int g, int h, int i, int j) { Trace.hit("Gdx2DPixmap.drawPixmap"); throw new UnsupportedOperationException(); }
}
