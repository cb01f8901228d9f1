package com.fenratro.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reminder screen's wheel of values: the platform NumberPicker, that does all it needs.
 */
public class NumberPicker extends android.widget.NumberPicker {
	/**
	 * This class adds no behaviour of its own.
	 */
	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
