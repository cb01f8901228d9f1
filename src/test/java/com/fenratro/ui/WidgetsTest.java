/*
 * Exercises four custom widgets directly, without any screen. XListView's listener raises the
 * refreshes and loads counters, so the list tests check those counts after each click or pull. The
 * other tests check the text that NumberView and IsNotZeroTextWatcher leave behind and the string
 * GesturePasswordView passes to its callback.
 */
package com.fenratro.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Raised only by the listener set in newList. JUnit builds a new instance for each test
	 * method, so both counters start at 0 in every test.
	 */
	private int refreshes, loads;

	private XListView newList() {
		XListView list = new XListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		return list;
	}

	@Test
	public void loadMoreRunsOnceUntilStoppedAndNeverAfterTheLastPage() {
		XListView list = newList();
		list.mFooterView.performClick();
		// This second click comes while the first load is still running, so onLoadMore must not be
		// called again and loads stays 1.
		list.mFooterView.performClick();
		assertEquals(1, loads);
		// stopLoadMore ends the running load, so the next click loads again.
		list.stopLoadMore();
		list.mFooterView.performClick();
		assertEquals(2, loads);
		// After the last page, clicks no longer load, and the footer hint shows the text given
		// here.
		list.setNoMoreRefresh("没有更多记录");
		list.mFooterView.performClick();
		assertEquals(2, loads);
		assertEquals("没有更多记录", list.mFooterHint.getText().toString());
	}

	/**
	 * Drags straight down from y 0 to y distance: a down event, one move and an up event at the
	 * same point, with rising event times.
	 */
	private void pull(XListView list, float distance) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, distance, 0));
	}

	@Test
	public void pullingFarEnoughRefreshesUnlessTurnedOff() {
		XListView list = newList();
		// A 20-pixel drag is too short to refresh and leaves the header collapsed at height 0.
		pull(list, 20);
		assertEquals(0, refreshes);
		assertEquals(0, list.getHeaderHeight());
		pull(list, 1000);
		assertEquals(1, refreshes);
		// stopRefresh folds the header back to height 0.
		list.stopRefresh();
		assertEquals(0, list.getHeaderHeight());
		// With pull refresh turned off, even a 1000-pixel drag leaves refreshes at 1.
		list.setNoPullRefresh();
		pull(list, 1000);
		assertEquals(1, refreshes);
	}

	@Test
	public void numberViewShowsWholeNumbersPlainAndAtMostTwoDecimals() {
		NumberView view = new NumberView(context);
		view.showNumberWithAnimation(220.5f);
		// Gives the count-up animation two seconds of main-looper time, so the final value is
		// checked and not some midway frame.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("220.5", view.getText().toString());
		view.setNumber(160f);
		assertEquals("160", view.getText().toString());
		// One third would print as 0.3333…, so this checks that the text stops at two decimals.
		view.setNumber(1f / 3);
		assertEquals("0.33", view.getText().toString());
	}

	@Test
	public void wageWatcherRefusesZeroAndExtraDecimals() {
		EditText et = new EditText(context);
		et.addTextChangedListener(new IsNotZeroTextWatcher());
		// Each pair is the text typed and the text the watcher leaves. A lone "0" is cleared,
		// leading zeros go ("005" becomes "5"), a bare ".5" gains a leading 0, and a third decimal
		// is cut ("12.345" becomes "12.34").
		String[][] cases = { { "0", "" }, { "005", "5" }, { ".5", "0.5" }, { "0.5", "0.5" }, { "12.345", "12.34" }, { "150", "150" } };
		for (String[] c : cases) {
			et.setText(c[0]);
			// The typed text is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], et.getText().toString());
		}
	}

	/**
	 * Set only by the pad's callback; null means no gesture was accepted.
	 */
	private String gesture;

	@Test
	public void gestureLockLinksPassedPointsAndNeedsFour() {
		GesturePasswordView pad = new GesturePasswordView(context, new GesturePasswordView.GestureCallBack() {
			@Override
			public void checked(String g) {
				gesture = g;
			}
		});
		// An exact 300 by 300 size fixes the nine points at 50, 150 and 250 on each axis, which
		// the coordinates below rely on.
		pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, 300, 300);
		// Points stand at 50, 150, 250: from 1 straight to 3 passes 2; then 6 and 9.
		draw(pad, 50, 50, 250, 50, 250, 150, 250, 250);
		assertEquals("12369", gesture);
		gesture = null;
		// Points 1, 2 and 5 make only three, fewer than the four required, so the callback never
		// fires and gesture stays null.
		draw(pad, 50, 50, 150, 50, 150, 150);
		assertEquals(null, gesture);
	}

	/**
	 * Reads xy as x,y pairs. The first pair is the down event, each later pair a move, and the up
	 * event repeats the last pair. Event times rise with the index so the events stay in order.
	 */
	private void draw(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.onTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}
}
