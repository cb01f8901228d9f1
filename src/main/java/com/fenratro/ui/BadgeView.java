package com.fenratro.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red badge laid over a target view: a number, a word such as "新", or a plain dot. The target is
 * put into a FrameLayout in its place in the parent, with the badge on top of it.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	/** Right end of the target, centred in height: beside a row's text. */
	public static final int POSITION_CENTER_RIGHT = 5;
	public static final int POSITION_CENTER_LEFT = 6;
	public static final int POSITION_CENTER = 7;

	private int position = POSITION_TOP_RIGHT;
	private int marginHorizontal;
	private int marginVertical;
	private boolean dot;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#F44336"));
		bg.setCornerRadius(dip(9));
		setBackgroundDrawable(bg);
		setMinWidth(dip(18));
		setVisibility(View.GONE);
		marginHorizontal = marginVertical = dip(5);
		// A target without a parent is left where it is, and the badge is then placed in no
		// layout.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			// The container takes the target's index and layout params, so it sits exactly where
			// the target was.
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, lp);
			// The target fills the container. The badge is added last, so it draws on top.
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
		applyLayout();
	}

	private int dip(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setBadgePosition(int position) {
		this.position = position;
		applyLayout();
	}

	public void setBadgeMargin(int margin) {
		setBadgeMargin(margin, margin);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginHorizontal = horizontal;
		marginVertical = vertical;
		applyLayout();
	}

	private void applyLayout() {
		// A dot is a 9dp square. A number is 18dp high and at least 18dp wide, so the 9dp corners
		// turn it into a circle or a pill.
		int size = dot ? dip(9) : ViewGroup.LayoutParams.WRAP_CONTENT;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, dot ? size : dip(18));
		// Any position not listed falls back to top right.
		switch (position) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case POSITION_CENTER_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
		// These are FrameLayout params, matching the container made in the constructor.
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** Adds to the number shown; text that is no number counts as 0. */
	public void increment(int offset) {
		int count = 0;
		CharSequence text = getText();
		// Text such as "99+", "新" or "" counts as 0, so increment(1) on "99+" shows "1".
		if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
			count = Integer.parseInt(text.toString());
		}
		setText(String.valueOf(count + offset));
	}

	/**
	 * A count as RedDotSystem gives it: above 0 the number (99+ past 99), below 0 a plain dot
	 * (red dots without a number), 0 nothing.
	 */
	public void ShowBadge(int count) {
		// dot is set before applyLayout, which reads it to pick the badge size.
		dot = count < 0;
		applyLayout();
		if (count == 0) {
			hide();
			return;
		}
		// For example, 5 shows "5", 150 shows "99+" and -1 shows an empty dot.
		setText(count > 0 ? (count > 99 ? "99+" : String.valueOf(count)) : "");
		show();
	}
}
