package com.fenratro.ui.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag that starts at the left edge moves the content to the right,
 * and letting go past a third of the width slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

	private static final int EDGE_SIZE_DP = 20;
	private static final long ANIMATION_MS = 200;

	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	private final int mEdgeSize;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mTracking;
	private boolean mDragging;

	public SwipeBackLayout(Context context) {
		super(context);
		// This rounds 20dp to pixels; at density 3 it is 60 px.
		mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Moves the activity's content into this layout, which takes its place in the window. */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// The decor's first child moves into this layout, and the layout takes its place in the
		// decor. The activity's views then sit under this layout.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		mContentView = content;
		decor.addView(this);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/** Slides the content out to the right, then finishes the activity. */
	public void scrollToFinishActivity() {
		// With no content attached there is nothing to slide, so the activity finishes at once.
		if (mContentView == null) {
			mActivity.finish();
			return;
		}
		mContentView.animate().translationX(getWidth()).setDuration(ANIMATION_MS)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						mActivity.finish();
						// The content has already slid out, so the window runs no exit animation
						// of its own.
						mActivity.overridePendingTransition(0, 0);
					}
				});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Only a touch that goes down within mEdgeSize of the left edge can become a drag.
			mTracking = mDownX < mEdgeSize;
			mDragging = false;
		}
		// Once dragging, this layout takes the rest of the gesture from its children.
		return checkDragging(ev);
	}

	/** A move from the left edge, more to the right than up or down, starts the drag. */
	private boolean checkDragging(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		// The move must pass the touch slop and be more horizontal than vertical. With a slop of
		// 24, dx 30 and dy 10 starts a drag.
		if (mTracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > mTouchSlop
				&& dx > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gestures that did not start at the edge are left to FrameLayout.
		if (!mEnable || mContentView == null || !mTracking) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (checkDragging(ev)) {
				// The content never moves left of where it started.
				mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The threshold uses integer division: a 1080 px width needs more than 360 px.
			if (mDragging && mContentView.getTranslationX() > getWidth() / 3) {
				scrollToFinishActivity();
			} else if (mDragging) {
				// A shorter drag springs back; the null listener keeps a finish from an earlier
				// animation from running.
				mContentView.animate().translationX(0).setDuration(ANIMATION_MS).setListener(null);
			}
			mTracking = false;
			mDragging = false;
			break;
		default:
			break;
		}
		// Returning true keeps the rest of an edge gesture coming here.
		return true;
	}
}
