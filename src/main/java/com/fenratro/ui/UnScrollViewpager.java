package com.fenratro.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that a finger cannot swipe: pages change only through setCurrentItem (tabs).
 */
public class UnScrollViewpager extends ViewPager {
	public UnScrollViewpager(Context context) {
		super(context);
	}

	public UnScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never taking touches leaves them with the pages, so their own lists still scroll.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		// Tab switches jump straight to the page with no slide animation.
		super.setCurrentItem(item, false);
	}
}
