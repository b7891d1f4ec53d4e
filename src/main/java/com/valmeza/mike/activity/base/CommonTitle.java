/*
 * Plain holder of title bar settings read by BaseFragment.setupTitle. Texts count only when
 * non-empty, image and background ids only when above zero, and color strings go through
 * Color.parseColor. customTitleWidget is added into the bar. Fields are public and also have
 * getters and setters, and setupTitle reads some fields directly and others through getters.
 */
package com.valmeza.mike.activity.base;

import android.view.View;

public class CommonTitle {
    public String title;
    public String titleHint;

    
    /**
     * Drawable resource id; the default 0 means no image.
     */
    public int leftActionImage;
    public String leftActionText;

    public int rightActionImage;
    public String rightActionText;
	/**
	 * Background resource for the whole bar, applied only when above zero.
	 */
	public int titlebgImage;

	/**
	 * Color strings in a form Color.parseColor accepts, such as "#333333"; null or empty keeps the
	 * layout's color.
	 */
	public String titleTextColor;
    public String titleHintTextColor;
    public String leftTextColor;
    public String rightTextColor;
    
    /**
     * Added as a child of rl_custom_widget when non-null.
     */
    public View customTitleWidget;
    public String getTitleHintTextColor() {
		return titleHintTextColor;
	}

	public void setTitleHintTextColor(String titleHintTextColor) {
		this.titleHintTextColor = titleHintTextColor;
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public void setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	public String getRightTextColor() {
		return rightTextColor;
	}

	public void setRightTextColor(String rightTextColor) {
		this.rightTextColor = rightTextColor;
	}

	public String getLeftTextColor() {
		return leftTextColor;
	}

	public void setLeftTextColor(String leftTextColor) {
		this.leftTextColor = leftTextColor;
	}
	public int getTitlebgImage() {
		return titlebgImage;
	}

	public void setTitlebgImage(int titlebgImage) {
		this.titlebgImage = titlebgImage;
	}


	public String getTitleHint() {
		return titleHint;
	}

	public void setTitleHint(String titleHint) {
		this.titleHint = titleHint;
	}

	public String getLeftActionText() {
        return leftActionText;
    }

    public void setLeftActionText(String leftActionText) {
        this.leftActionText = leftActionText;
    }

    public int getLeftActionImage() {
        return leftActionImage;
    }

    public void setLeftActionImage(int leftActionImage) {
        this.leftActionImage = leftActionImage;
    }

    public String getRightActionText() {
        return rightActionText;
    }

    public void setRightActionText(String rightActionText) {
        this.rightActionText = rightActionText;
    }

    public int getRightActionImage() {
        return rightActionImage;
    }

    public void setRightActionImage(int rightActionImage) {
        this.rightActionImage = rightActionImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getCustomTitleWidget() {
        return customTitleWidget;
    }

    public void setCustomTitleWidget(View customTitleWidget) {
        this.customTitleWidget = customTitleWidget;
    }


}
