/*
 * Shrinks the font so a single line fits the inner width. init takes the first text size as the
 * ceiling. Each text or size change runs refitText, which starts at that ceiling and steps down
 * one pixel while the measured text is wider than the space, stopping at 8sp. So long text shrinks
 * and short text grows back.
 */
package com.fenratro.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits its width, down to 8sp,
 * and grows back up to the size it was given.
 */
public class AutofitTextView extends TextView {
	private float maxTextSize;
	private final Paint paint = new Paint();

	public AutofitTextView(Context context) {
		super(context);
		init();
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		maxTextSize = getTextSize();
		setSingleLine(true);
	}

	private void refitText() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0 and nothing is fitted; onSizeChanged runs this again once
		// the view has a size.
		if (width <= 0) {
			return;
		}
		float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
		float size = maxTextSize;
		// Trial sizes are measured on a copy of the view's paint, so only the final size reaches
		// the view.
		paint.set(getPaint());
		paint.setTextSize(size);
		String text = getText().toString();
		while (size > min && paint.measureText(text) > width) {
			size -= 1;
			paint.setTextSize(size);
		}
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refitText();
	}
}
