package com.fenratro.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh at its top and load-more at its bottom. Pulling the first row
 * down past the header's height and letting go calls onRefresh; tapping the footer, or pulling
 * the last row up, calls onLoadMore. Each call shows its progress until stopRefresh or
 * stopLoadMore, and is not repeated while it runs.
 */
public class XListView extends ListView {

	/** Callbacks of the screen that owns the list. */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final float PULL_RATE = 1.8f;

	private IXListViewListener mListener;
	private float mLastY = -1;
	private int mHeaderMax;
	LinearLayout mHeaderView;
	LinearLayout mHeaderContent;
	TextView mHeaderHint;
	ProgressBar mHeaderProgress;
	LinearLayout mFooterView;
	TextView mFooterHint;
	ProgressBar mFooterProgress;
	private int mFooterPull;
	private boolean mPullRefresh = true;
	private boolean mRefreshing;
	private boolean mLoadMore = true;
	private boolean mLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// This is set first because newRow reads it for each row's minimum height and the hint's
		// padding.
		mHeaderMax = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		// The list gives a header of height 0 its natural height, so the wrapper keeps its own
		// size and the row inside it gets the height pulled.
		mHeaderView = new LinearLayout(context);
		mHeaderContent = newRow(context);
		// newRow gives every row at least mHeaderMax; the header row must be able to shrink to 0.
		mHeaderContent.setMinimumHeight(0);
		mHeaderProgress = (ProgressBar) mHeaderContent.getChildAt(0);
		mHeaderHint = (TextView) mHeaderContent.getChildAt(1);
		mHeaderHint.setText("下拉刷新");
		// The header starts collapsed, at height 0.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(mHeaderView, null, false);

		mFooterView = newRow(context);
		mFooterProgress = (ProgressBar) mFooterView.getChildAt(0);
		mFooterHint = (TextView) mFooterView.getChildAt(1);
		mFooterHint.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/** A row of a small spinner (hidden) and a grey hint, centred. */
	private LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.setMinimumHeight(mHeaderMax);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		row.addView(progress);
		TextView hint = new TextView(context);
		hint.setTextColor(Color.GRAY);
		hint.setTextSize(15);
		hint.setPadding(mHeaderMax / 4, 0, 0, 0);
		row.addView(hint);
		return row;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, once: addFooterView after setAdapter needs API 19.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Turns pull-to-refresh off for good. */
	public void setNoPullRefresh() {
		mPullRefresh = false;
		// The header is collapsed now, and onTouchEvent checks mPullRefresh before pulling it
		// again.
		setHeaderHeight(0);
	}

	/** Ends loading more: the footer shows the text and no longer loads. */
	public void setNoMoreRefresh(String text) {
		mLoadMore = false;
		// This also ends a load in progress, and the footer text stays: a later stopLoadMore keeps
		// it because mLoadMore is false.
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(text);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		if (mLoadMore) {
			mFooterHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Only one load runs at a time, and none starts while a refresh runs.
		if (!mLoadMore || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText("正在刷新...");
		// The header stays open at full height until stopRefresh.
		setHeaderHeight(mHeaderMax);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Pulling up can ask for a negative height; it is clamped to 0, which collapses the
		// header.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int header = getHeaderHeight();
			// The header is pulled only when the list shows its first row. Once it is open (header
			// > 0), upward moves shrink it again.
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (header > 0 || dy > 0)) {
				// A 90 px downward drag adds 50 px of header.
				setHeaderHeight(header + (int) (dy / PULL_RATE));
				mHeaderHint.setText(getHeaderHeight() > mHeaderMax ? "松开刷新数据" : "下拉刷新");
				// This keeps the header at the top while it changes size.
				setSelection(0);
				// The move is consumed here, so the list does not also scroll.
				return true;
			}
			// When the last row shows, upward moves grow the footer's bottom padding. The event
			// still goes on to the list.
			if (mLoadMore && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || dy < 0)) {
				// An upward move of 36 px adds 20 px; the pull never drops below 0.
				mFooterPull = Math.max(0, mFooterPull - (int) (dy / PULL_RATE));
				mFooterView.setPadding(0, 0, 0, mFooterPull);
				if (!mLoading) {
					// The threshold is half the header height, 30dp.
					mFooterHint.setText(mFooterPull > mHeaderMax / 2 ? "松开载入更多" : "查看更多");
				}
			}
			break;
		default:
			// This covers UP, CANCEL and any other action. A header pulled past mHeaderMax
			// refreshes; a shorter pull just collapses.
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderMax) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (mFooterPull > 0) {
				// The pull is read before it is reset below.
				boolean load = mFooterPull > mHeaderMax / 2;
				mFooterPull = 0;
				mFooterView.setPadding(0, 0, 0, 0);
				if (load) {
					startLoadMore();
				} else if (mLoadMore && !mLoading) {
					mFooterHint.setText("查看更多");
				}
			}
			break;
		}
		// The list still gets every event, so taps, scrolling and flings work as usual.
		return super.onTouchEvent(ev);
	}
}
