package com.fenratro.ui.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * On/off switch: a rounded track, green when on and grey when off, with a white knob that a spring
 * moves across. A tap flips it and tells OnToggleChanged; setToggleOn and setToggleOff set the
 * state quietly.
 */
public class ToggleButton extends View {
	private static final int COLOR_ON = Color.parseColor("#4CD964");
	private static final int COLOR_OFF = Color.parseColor("#D5D5D5");

	public interface OnToggleChanged {
		public void onToggle(boolean on);
	}

	private boolean toggleOn;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private Spring spring;
	/** 0 off .. 1 on: where the knob stands. */
	private float knob;

	public ToggleButton(Context context) {
		super(context);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		spring = SpringSystem.create().createSpring();
		// These are tension and friction in Origami's units, converted by Rebound.
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				// The spring can pass its end value on the way. Clamping keeps the knob inside the
				// track.
				knob = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
				invalidate();
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/** Flips the switch, animated, and tells the listener. */
	public void toggle() {
		toggleOn = !toggleOn;
		// This animates from wherever the knob stands now, so a second tap mid-move sends it back.
		spring.setEndValue(toggleOn ? 1 : 0);
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void setToggleOn() {
		setToggle(true);
	}

	public void setToggleOff() {
		setToggle(false);
	}

	private void setToggle(boolean on) {
		toggleOn = on;
		// No animation plays and the listener is not told.
		spring.setCurrentValue(on ? 1 : 0);
		knob = on ? 1 : 0;
		invalidate();
	}

	public boolean getToggleStatues() {
		return toggleOn;
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		// The default size is 50 x 30 dp; resolveSize lets the layout's exact or smaller sizes
		// win.
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		float r = h / 2;
		// The track colour changes when the knob passes the middle.
		paint.setColor(knob > 0.5f ? COLOR_ON : COLOR_OFF);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		float inset = h / 15;
		// The knob's centre travels from r to w - r. For a 150 x 90 view it goes from 45 to 105,
		// with radius 45 - 6 = 39.
		canvas.drawCircle(r + knob * (w - h), r, r - inset, paint);
	}
}
