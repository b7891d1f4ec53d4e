package com.valmeza.mike.view.pulltorefreshview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 进度条接口
 */
public interface ILoadingLayout {

	/**
	 * 设置标签
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置进度条显示的图打
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置进度条显示的拉文本
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置更新提示文本
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置字体
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * 是否显示loading
	 */
	public void showHeaderProgress(boolean visible);
}
