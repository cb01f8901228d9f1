/*
 * Shows a clear mark as the right compound drawable only while the field is focused, holds text
 * and the mark has not been switched off. setDrawable works this out again after each text change,
 * focus change and goneImage call. onTouchEvent clears the text when a lift lands on the mark, and
 * that change hides the mark again.
 */
package com.fenratro.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a delete mark at its right end while it has focus and text; a tap on the mark
 * clears the text. goneImage turns the mark off for good.
 */
public class EditTextWithDel extends EditText {
	private Drawable imgDel;
	private boolean imageGone;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgDel = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The mark is a square 1.2 times the text size: 40px text gives a 48px mark.
		int size = (int) (getTextSize() * 1.2f);
		imgDel.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		setDrawable();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setDrawable();
	}

	private void setDrawable() {
		// The left, top and bottom drawables are carried over; only the right one is set.
		Drawable[] d = getCompoundDrawables();
		boolean show = !imageGone && isFocused() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? imgDel : null, d[3]);
	}

	/** Hides the delete mark from now on. */
	public void goneImage() {
		imageGone = true;
		setDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lift counts, and only while the mark shows. The touch must also land in a strip
		// as wide as the mark's bounds, just inside the right padding. The event is then consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - imgDel.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
