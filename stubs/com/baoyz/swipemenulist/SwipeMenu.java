package com.baoyz.swipemenulist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for SwipeMenuListView's menu (this package is not served): the items behind a row,
 * left to right.
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
