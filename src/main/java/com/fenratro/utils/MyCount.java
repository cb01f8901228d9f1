package com.fenratro.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the button that asks for an SMS code: the button is off and shows the seconds
 * left, then comes back to ask again.
 */
public class MyCount extends CountDownTimer {

	private final TextView view;

	public MyCount(long millisInFuture, long countDownInterval, TextView view) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Disabled again on every tick, so the button stays off for the whole countdown.
		view.setEnabled(false);
		// Integer division drops the fraction: 59,400 ms left shows 59.
		view.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		view.setEnabled(true);
		view.setText("重新获取验证码");
	}
}
