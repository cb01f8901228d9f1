/*
 * Turns finger movement over a square three-by-three pad into a string of point numbers.
 * onTouchEvent resets the chosen list on touch down and adds the point under the finger through
 * pointAt and choose. On lift it either hands the digits to the callback or rejects a short
 * gesture. Every event ends with a redraw of the rings, the links in chosen order and a line from
 * the last point to the finger.
 */
package com.fenratro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: nine points in three rows, numbered 1 to 9 from the top left. The finger links
 * points (a point passed over between two linked ones is linked too, none twice); on lifting,
 * a gesture of at least four points is handed to GestureCallBack.checked as its digits, such as
 * "14789", and the pad is cleared for the next try.
 */
public class GesturePasswordView extends View {
	public static final int MIN_POINTS = 4;

	public interface GestureCallBack {
		public void checked(String gesture);
	}

	private final GestureCallBack callBack;
	private final List<Integer> chosen = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no finger is on the pad, and onDraw then leaves out the line to the finger.
	 */
	private float touchX = -1, touchY = -1;

	public GesturePasswordView(Context context, GestureCallBack callBack) {
		super(context);
		this.callBack = callBack;
	}

	/** Puts the pad into the screen's frame, centred. */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// With no height limit the pad takes its width as its height; otherwise it takes the
		// smaller side, so the grid stays square.
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	private float cell() {
		return getWidth() / 3f;
	}

	/**
	 * Centres sit in the middle of their cell: point 6 is column 2, row 1, so with 100px cells it
	 * is at (250, 150).
	 */
	private float centerX(int point) {
		return cell() * ((point - 1) % 3 + 0.5f);
	}

	private float centerY(int point) {
		return cell() * ((point - 1) / 3 + 0.5f);
	}

	/** The point (1..9) whose circle holds x, y, or 0. */
	int pointAt(float x, float y) {
		for (int p = 1; p <= 9; p++) {
			// A hit needs the finger within a third of a cell of a centre, wider than the drawn
			// ring of a quarter cell: 100px cells give a reach of about 33px.
			if (Math.hypot(x - centerX(p), y - centerY(p)) < cell() / 3) {
				return p;
			}
		}
		return 0;
	}

	private void choose(int point) {
		if (point == 0 || chosen.contains(point)) {
			return;
		}
		if (!chosen.isEmpty()) {
			int last = chosen.get(chosen.size() - 1) - 1;
			// A middle point exists only when both the row sum and the column sum are even. From 1
			// (row 0, column 0) to 9 (row 2, column 2) both sums are 2, so 5 is linked first. From
			// 1 to 2 the column sum is 1, so no middle is added.
			int r = (last / 3 + (point - 1) / 3), c = (last % 3 + (point - 1) % 3);
			if (r % 2 == 0 && c % 2 == 0) {
				int middle = r / 2 * 3 + c / 2 + 1;
				if (!chosen.contains(middle)) {
					chosen.add(middle);
				}
			}
		}
		chosen.add(point);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts a fresh gesture and falls through, so the point under the finger
			// counts at once.
			chosen.clear();
			// fall through
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			choose(pointAt(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
			touchX = touchY = -1;
			if (chosen.size() >= MIN_POINTS) {
				StringBuilder gesture = new StringBuilder();
				for (int p : chosen) {
					gesture.append(p);
				}
				// The pad is cleared before the callback runs.
				chosen.clear();
				callBack.checked(gesture.toString());
			} else if (!chosen.isEmpty()) {
				chosen.clear();
				Toast.makeText(getContext(), "至少连接" + MIN_POINTS + "个点，请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchX = touchY = -1;
			chosen.clear();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cell() / 4;
		paint.setStrokeWidth(radius / 6);
		for (int p = 1; p <= 9; p++) {
			boolean on = chosen.contains(p);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(on ? Color.parseColor("#1E88E5") : Color.LTGRAY);
			canvas.drawCircle(centerX(p), centerY(p), radius, paint);
			if (on) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(p), centerY(p), radius / 3, paint);
			}
		}
		paint.setColor(Color.parseColor("#1E88E5"));
		for (int i = 1; i < chosen.size(); i++) {
			canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)), centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
		}
		if (!chosen.isEmpty() && touchX >= 0) {
			int last = chosen.get(chosen.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
	}
}
