package com.valmeza.mike.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.tools.UnitUtil;

/**
 * Loads pictures into views with Universal-Image-Loader, and asks the picture server (Qiniu
 * imageView2) for a copy scaled to the view.
 */
public class ImageUtil {

	/** Memory and disk cache, RGB_565. */
	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Reviewer avatars: as defaultOptions, drawn round. */
	private static DisplayImageOptions criticalOptions = new DisplayImageOptions.Builder()
			.cloneFrom(defaultOptions).displayer(new CircleBitmapDisplayer()).build();

	public static void disaplayImage(String url, ImageView imageView) {
		disaplayImage(url, imageView, defaultOptions);
	}

	/**
	 * Null options use the loader's configured defaults.
	 */
	public static void disaplayImage(String url, ImageView imageView, DisplayImageOptions options) {
		loader().displayImage(url, imageView, options);
	}

	public static void disaplayImageWithoutOptons(String url, ImageView imageView) {
		loader().displayImage(url, imageView);
	}

	public static void disaplayCriticalImage(String url, ImageView imageView) {
		loader().displayImage(url, imageView, criticalOptions);
	}

	/**
	 * Scaled to the screen width.
	 */
	public static String resizeImageUrl(Context context, String url) {
		if (TextUtils.isEmpty(url) || url.contains("?")) {
			return url;
		}
		return url + "?imageView2/2/w/" + UnitUtil.getScreenWidthPixels(context);
	}

	/**
	 * Cropped to width x height pixels.
	 */
	public static String resizeImageUrl(String url, int width, int height) {
		if (TextUtils.isEmpty(url) || url.contains("?")) {
			return url;
		}
		return url + "?imageView2/1/w/" + width + "/h/" + height;
	}

	/**
	 * The loader, configured with its defaults on first use.
	 */
	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(MikeApplication.getInstance())
					.defaultDisplayImageOptions(defaultOptions).build());
		}
		return loader;
	}
}
