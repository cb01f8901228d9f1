/*
 * Builds each menu button as a centred TextView, with a fresh copy of the background where it can;
 * unlike the library's item, it has no icon.
 */
package com.baoyz.swipemenulist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for SwipeMenuListView's menu item (this package is not served): a titled button of
 * a given width and background.
 */
public class SwipeMenuItem {

	private Drawable background;
	private int width;
	private String title;
	private int titleSize = 14;
	private int titleColor;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** In pixels. */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	int getWidth() {
		return width;
	}

	TextView newView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		view.setTextColor(titleColor);
		if (background != null) {
			view.setBackgroundDrawable(background.getConstantState() != null
					? background.getConstantState().newDrawable() : background);
		}
		return view;
	}
}
