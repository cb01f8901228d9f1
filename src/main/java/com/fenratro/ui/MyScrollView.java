package com.fenratro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll offset (for title bars that fade in), and that lets its
 * content be pulled down past the top and springs back on release while moving is enabled.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;
	private boolean moveenable = true;
	private float startY = -1;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/** false: the content stays at the top edge instead of following a pull past it. */
	public void setMoveenable(boolean moveenable) {
		this.moveenable = moveenable;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the vertical offset is reported.
			onScrollListener.onScroll(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (moveenable && getChildCount() > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The pull counts only at the top. It is measured from where the finger was when
				// the top was reached, at half speed, so 200px of finger movement pulls 100px.
				if (getScrollY() == 0) {
					if (startY == -1) {
						startY = ev.getY();
					}
					float pull = (ev.getY() - startY) / 2;
					getChildAt(0).setTranslationY(Math.max(0, pull));
					if (pull > 0) {
						// While pulled down, the move is consumed so the ScrollView does not
						// scroll. Moving back above the start clamps the pull to 0 and hands the
						// move on.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The start is reset so the next pull measures from its own starting point.
				startY = -1;
				if (getChildAt(0).getTranslationY() != 0) {
					// The content springs back to the top edge over 200ms.
					getChildAt(0).animate().translationY(0).setDuration(200);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
