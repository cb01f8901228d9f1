package com.fenratro.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search box of the contacts screen: an EditTextWithDel under the name that screen uses.
 */
public class ClearEditText extends EditTextWithDel {
	/**
	 * All behaviour, including the delete mark, comes from EditTextWithDel.
	 */
	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
