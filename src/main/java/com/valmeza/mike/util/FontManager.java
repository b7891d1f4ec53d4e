/*
 * Loads one custom typeface from assets and applies it to text views across a view tree. Call
 * initFont before applyFont. applyFont walks a ViewGroup recursively, giving each TextView the
 * typeface, turning off font padding and adding extraPadding at top and bottom.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valmeza.mike.R;

public class FontManager {
	private static Typeface tf;
	private static int extraPadding;

	public static void initFont(Context context) {
		// Loads only once; if loading throws, tf stays null and a later call tries again.
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Regular.otf");
				// Pixel size from a dimension resource, added above and below text in applyFont;
				// it stays 0 until this line succeeds.
				extraPadding = context.getResources().getDimensionPixelSize(R.dimen.font_extra_padding);
				LogUtil.i("Typeface=" + tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void applyFont(final ViewGroup root) {
		try {
			// Each child goes through the single-view overload, which calls back here for nested
			// ViewGroups, so the whole subtree is covered.
			for (int i = 0; i < root.getChildCount(); i++) {
				View v = root.getChildAt(i);
				applyFont(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void applyFont(View v) {
		try {
			if (v instanceof TextView) {
				((TextView) v).setTypeface(tf);
				((TextView) v).setIncludeFontPadding(false);
				// Padding is added to the current value, so applying the font to the same view
				// twice adds extraPadding twice on each side.
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + extraPadding, v.getPaddingRight(), v.getPaddingBottom() + extraPadding);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(tf);
				((Button) v).setIncludeFontPadding(false);
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + extraPadding, v.getPaddingRight(), v.getPaddingBottom() + extraPadding);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(tf);
				((EditText) v).setIncludeFontPadding(false);
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + extraPadding, v.getPaddingRight(), v.getPaddingBottom() + extraPadding);
			} else if (v instanceof ViewGroup) {
				applyFont((ViewGroup) v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until initFont has succeeded.
	 */
	public static Typeface getTypeface() {
		return tf;
	}
}
