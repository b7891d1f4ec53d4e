package com.valmeza.mike.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a picture and shows it as the background of a view.
 */
public class ApplyBlur {

	/** The picture is shrunk by this factor before blurring; scaling back up softens it further. */
	private static final int SCALE = 8;
	private static final int RADIUS = 2;

	private static ApplyBlur instance;
	private final Context context;

	private ApplyBlur(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ApplyBlur getInstance(Context context) {
		if (instance == null) {
			instance = new ApplyBlur(context);
		}
		return instance;
	}

	public void blur(Bitmap source, View view) {
		int width = Math.max(1, source.getWidth() / SCALE);
		int height = Math.max(1, source.getHeight() / SCALE);
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		boxBlur(pixels, width, height, true);
		boxBlur(pixels, width, height, false);
		Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurred));
	}

	/**
	 * One pass of a box blur along rows (horizontal) or columns, per colour channel.
	 */
	private static void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < length; i++) {
				line[i] = pixels[horizontal ? l * width + i : i * width + l];
			}
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					int c = line[k];
					a += c >>> 24;
					r += (c >> 16) & 0xFF;
					g += (c >> 8) & 0xFF;
					b += c & 0xFF;
					n++;
				}
				pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
