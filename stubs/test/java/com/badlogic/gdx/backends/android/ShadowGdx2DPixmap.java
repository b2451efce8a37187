// Stand-in, in plain Java, for the native methods of libGDX's Gdx2DPixmap that the game reaches
// (libGDX 0.9.9 ships its native library for x86 and x86_64 only). Images are decoded with
// javax.imageio into a direct buffer, as libGDX's own decoder gives them. Also reached, and left
// with Robolectric's empty body: free (the garbage collector frees the buffer) and setBlend and
// setScale (settings for the drawing natives, which the game never reaches).
package com.badlogic.gdx.backends.android;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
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
	 * Decodes the image in buffer[offset, offset + len) to rows of 8-bit samples, top row first:
	 * alpha (a grey image), luminance-alpha, RGB or RGBA, which are the GDX2D_FORMAT_* codes 1 to 4
	 * and the image's own number of components. Fills nativeData with id, width, height and format;
	 * null when the image cannot be decoded, has 16-bit samples, or a format other than its own (0
	 * is its own) is asked.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			failureReason = "unknown image format";
			return null;
		}
		ColorModel model = image.getColorModel();
		int components = model.getNumComponents();
		if (format != 0 && format != components || model.getComponentSize(0) != 8) {
			failureReason = "8-bit images in their own format only";
			return null;
		}
		int width = image.getWidth(), height = image.getHeight();
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * components);
		int[] sample = new int[components];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				if (model instanceof IndexColorModel) {
					int argb = image.getRGB(x, y);
					// An indexed image holds palette indices in its raster, so each pixel goes
					// through getRGB and is split into R, G, B and A. With no alpha in the
					// palette, only R, G and B are written.
					sample = new int[] {argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24};
				} else
					image.getRaster().getPixel(x, y, sample);
				for (int c = 0; c < components; c++)
					pixels.put((byte) sample[c]);
			}
		pixels.position(0);
		// Here nativeData[0] is a count from 1 that only tells pixmaps apart; libGDX's native load
		// puts the pixmap's native address there.
		nativeData[0] = ++lastId;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = components;
		return pixels;
	}

	@Implementation
	protected static String getFailureReason() {
		return failureReason;
	}
}
