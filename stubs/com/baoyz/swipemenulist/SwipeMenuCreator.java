package com.baoyz.swipemenulist;

/**
 * Replacement for SwipeMenuListView's menu builder (this package is not served): fills the menu
 * of a row.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
