/*
 * Wraps the app's adapter so each view sits in a Row with its menu laid out to the right. A touch
 * becomes a swipe once it moves further sideways than the touch slop and further than it moves up
 * or down. On release the row snaps open if it is scrolled past half the menu's width, and shut
 * otherwise.
 */
package com.baoyz.swipemenulist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Replacement for SwipeMenuListView (this package is not served): a ListView whose rows slide left
 * under the finger to show a menu that the SwipeMenuCreator builds for each row. A tap on a menu
 * item is reported with the row's position, the menu and the item's index; the row closes again
 * unless the listener returns true. One row is open at a time, and a tap on it closes it.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuItemClickListener;

	private final int touchSlop;
	private float downX, downY;
	private Row touched, open;
	private int startScroll;
	private boolean swiping, swallowing;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			swallowing = false;
			touched = rowAt(ev.getX(), ev.getY());
			if (open != null && open != touched) {
				open.slideTo(0);
			}
			if (touched != null && touched == open && ev.getX() < getWidth() - touched.getScrollX()) {
				// A tap on the content of the open row closes it and does nothing else.
				touched.slideTo(0);
				swallowing = true;
				return true;
			}
			startScroll = touched == null ? 0 : touched.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startsSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swallowing) {
			return true;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && !swiping && startsSwipe(ev)) {
			// Cancels the press and long press the list started for this touch.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			touched.slideTo(Math.max(0, Math.min(touched.menuWidth, startScroll - (int) (ev.getX() - downX))));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			touched.slideTo(touched.getScrollX() > touched.menuWidth / 2 ? touched.menuWidth : 0);
		}
		return true;
	}

	/** Whether this move makes the touch a sideways swipe of a row with a menu. */
	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX, dy = ev.getY() - downY;
		if (!swiping && touched != null && touched.menuWidth > 0 && Math.abs(dx) > touchSlop
				&& Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	private Row rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof Row ? (Row) child : null;
	}

	/** A row: the adapter's view, with the menu laid out to its right, shown by scrolling left. */
	private class Row extends ViewGroup {

		final View content;
		final SwipeMenu menu;
		final LinearLayout menuView;
		final int menuWidth;
		int position;

		Row(Context context, View content, SwipeMenu menu) {
			super(context);
			this.content = content;
			this.menu = menu;
			menuView = new LinearLayout(context);
			int width = 0;
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.items.get(i);
				View itemView = item.newView(context);
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuItemClickListener == null
								|| !menuItemClickListener.onMenuItemClick(position, Row.this.menu, index)) {
							slideTo(0);
						}
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT));
				width += item.getWidth();
			}
			menuWidth = width;
			addView(content);
			addView(menuView);
		}

		void slideTo(int x) {
			// The row jumps straight to its new offset with scrollTo; the library's menus open and
			// close with a smooth scroll.
			scrollTo(x, 0);
			if (x > 0) {
				open = this;
			} else if (open == this) {
				open = null;
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams params = content.getLayoutParams();
			int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, height));
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
			setMeasuredDimension(width, content.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			content.layout(0, 0, width, b - t);
			menuView.layout(width, 0, width + menuWidth, b - t);
		}
	}

	/** Wraps the app's adapter: each of its views goes into a Row with the menu the creator builds. */
	private class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null || row.content != content) {
				SwipeMenu menu = new SwipeMenu(getContext());
				if (creator != null) {
					creator.create(menu);
				}
				row = new Row(getContext(), content, menu);
			}
			row.position = position;
			row.slideTo(0);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
