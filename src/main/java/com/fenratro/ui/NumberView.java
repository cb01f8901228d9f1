package com.fenratro.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * TextView for money and counts: a whole number shows without decimals, any other with at most
 * two ("220", "150.5"), so the text can be read back with Float.valueOf. showNumberWithAnimation
 * counts up from 0 to the number.
 */
public class NumberView extends TextView {
	/**
	 * Locale.US keeps "." as the decimal mark on any device language, so Float.valueOf can read
	 * the text back. 220 gives "220" and 3.14159 gives "3.14".
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
	private ValueAnimator animator;

	public NumberView(Context context) {
		super(context);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static String format(float number) {
		return FORMAT.format(number);
	}

	/** Shows the number at once. */
	public void setNumber(float number) {
		if (animator != null) {
			// A running count-up is cancelled so it cannot overwrite the value set here.
			animator.cancel();
		}
		setText(format(number));
	}

	/** Counts up to the number in a second; the last frame shows the number itself. */
	public void showNumberWithAnimation(final float number) {
		if (animator != null) {
			animator.cancel();
		}
		// Each call counts from 0 again. A negative number counts down.
		animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Frames before the last show the formatted animated value.
				setText(format(animation.getAnimatedFraction() < 1 ? (Float) animation.getAnimatedValue() : number));
			}
		});
		animator.start();
	}
}
