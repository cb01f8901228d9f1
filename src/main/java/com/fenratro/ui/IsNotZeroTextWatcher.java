package com.fenratro.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a wage field a positive amount as it is typed: a leading 0 before a digit, or standing
 * alone, is dropped ("05" gives "5"); a leading "." becomes "0."; at most two decimals are kept.
 */
public class IsNotZeroTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Only one rule applies per pass; each edit runs this again for the next rule. ".567"
		// becomes "0.567", then "0.56".
		if (text.startsWith(".")) {
			s.insert(0, "0");
		} else if (text.startsWith("0") && (text.length() == 1 || Character.isDigit(text.charAt(1)))) {
			// Editing s calls this watcher again for what is left, which drops further zeros.
			s.delete(0, 1);
		} else if (text.indexOf('.') >= 0 && text.length() - text.indexOf('.') > 3) {
			s.delete(text.indexOf('.') + 3, text.length());
		}
	}
}
