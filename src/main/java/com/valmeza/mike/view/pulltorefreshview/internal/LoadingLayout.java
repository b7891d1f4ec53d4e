package com.valmeza.mike.view.pulltorefreshview.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmeza.mike.view.pulltorefreshview.ILoadingLayout;

/**
 * Header or footer of a pull-to-refresh view: an optional icon, a spinner shown while refreshing,
 * and a label that follows the pull state (pull, release, refreshing), with an optional second
 * line such as the last update time.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private static final int HEIGHT_DP = 60;

    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mSubLabel;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private boolean mShowProgress = true;
    private boolean mLabelsEmpty = false;
    /**
     * The label currently shown: 0 pull, 1 release, 2 refreshing.
     */
    private int mState = 0;

    /**
     * @param header true for the header (pull down to refresh), false for the footer (pull up to
     *               load more); it decides the default labels.
     */
    public LoadingLayout(Context context, boolean header) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * density);

        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(iconSize, iconSize));

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding((int) (10 * density), 0, 0, 0);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.parseColor("#666666"));
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mLabel);
        mSubLabel = new TextView(context);
        mSubLabel.setTextColor(Color.parseColor("#999999"));
        mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubLabel.setVisibility(GONE);
        texts.addView(mSubLabel);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (header) {
            mPullLabel = "下拉刷新";
            mReleaseLabel = "放开即可刷新";
            mRefreshingLabel = "正在刷新…";
        } else {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "放开加载更多";
            mRefreshingLabel = "加载中…";
        }
        reset();
    }

    /**
     * Fixed height of the layout in pixels; the view is pulled this far to trigger a refresh.
     */
    public int getContentSize() {
        return (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public void pullToRefresh() {
        mState = 0;
        mProgress.setVisibility(GONE);
        mImage.setVisibility(mImage.getDrawable() == null ? GONE : VISIBLE);
        updateLabel();
    }

    public void releaseToRefresh() {
        mState = 1;
        updateLabel();
    }

    /**
     * The spinner takes the place of the icon while refreshing.
     */
    public void refreshing() {
        mState = 2;
        boolean showProgress = mShowProgress && !mLabelsEmpty;
        mProgress.setVisibility(showProgress ? VISIBLE : GONE);
        if (showProgress) {
            mImage.setVisibility(GONE);
        }
        updateLabel();
    }

    public void reset() {
        pullToRefresh();
    }

    /**
     * Blanks every label and hides the spinner, e.g. for a footer with nothing more to load.
     */
    public void setLabelsEmpty(boolean empty) {
        mLabelsEmpty = empty;
        if (empty) {
            mProgress.setVisibility(GONE);
        }
        updateLabel();
    }

    private void updateLabel() {
        CharSequence text = mState == 2 ? mRefreshingLabel : mState == 1 ? mReleaseLabel : mPullLabel;
        mLabel.setText(mLabelsEmpty ? "" : text);
        mSubLabel.setVisibility(mLabelsEmpty || TextUtils.isEmpty(mSubLabel.getText()) ? GONE : VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        updateLabel();
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        updateLabel();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        updateLabel();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        updateLabel();
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mSubLabel.setTypeface(tf);
    }

    @Override
    public void showHeaderProgress(boolean visible) {
        mShowProgress = visible;
        if (!visible) {
            mProgress.setVisibility(View.GONE);
        } else if (mState == 2 && !mLabelsEmpty) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }
}
