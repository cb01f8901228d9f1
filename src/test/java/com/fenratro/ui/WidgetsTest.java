package com.fenratro.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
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
		list.mFooterView.performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		list.mFooterView.performClick();
		assertEquals(2, loads);
		list.setNoMoreRefresh("没有更多记录");
		list.mFooterView.performClick();
		assertEquals(2, loads);
		assertEquals("没有更多记录", list.mFooterHint.getText().toString());
	}

	private void pull(XListView list, float distance) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, distance, 0));
	}

	@Test
	public void pullingFarEnoughRefreshesUnlessTurnedOff() {
		XListView list = newList();
		pull(list, 20);
		assertEquals(0, refreshes);
		assertEquals(0, list.getHeaderHeight());
		pull(list, 1000);
		assertEquals(1, refreshes);
		list.stopRefresh();
		assertEquals(0, list.getHeaderHeight());
		list.setNoPullRefresh();
		pull(list, 1000);
		assertEquals(1, refreshes);
	}

	@Test
	public void numberViewShowsWholeNumbersPlainAndAtMostTwoDecimals() {
		NumberView view = new NumberView(context);
		view.showNumberWithAnimation(220.5f);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("220.5", view.getText().toString());
		view.setNumber(160f);
		assertEquals("160", view.getText().toString());
		view.setNumber(1f / 3);
		assertEquals("0.33", view.getText().toString());
	}

	@Test
	public void wageWatcherRefusesZeroAndExtraDecimals() {
		EditText et = new EditText(context);
		et.addTextChangedListener(new IsNotZeroTextWatcher());
		String[][] cases = { { "0", "" }, { "005", "5" }, { ".5", "0.5" }, { "0.5", "0.5" }, { "12.345", "12.34" }, { "150", "150" } };
		for (String[] c : cases) {
			et.setText(c[0]);
			assertEquals(c[0], c[1], et.getText().toString());
		}
	}
}
