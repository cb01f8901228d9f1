package com.fenratro.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.CalenderInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Drives three dialogs on a bare Activity and collects what their listeners report in chosen.
 * DateDialog shows the current month's grid: tapDay clicks the cell for a given day of the shown
 * month, and the next-page arrow turns the month. GridViewDialog shows a shortened list whose "更多"
 * cell expands it, and touch sends a full down/up pair to a cell's text. ListDialog marks the row
 * that matches the checked text and reports a row click with its position, text and tag.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> chosen = new ArrayList<String>();

	/** Taps the cell of the grid's list that holds this day of the shown month. */
	private void tapDay(GridView grid, String day) {
		ListAdapter adapter = grid.getAdapter();
		// Cell 7 starts the second week row, which lies inside the shown month. Its month tells
		// the shown month apart from the padding cells, whose day numbers such as 1 or 10 repeat.
		String month = ((CalenderInfoEntity) adapter.getItem(7)).getMonth();
		for (int i = 0; i < adapter.getCount(); i++) {
			CalenderInfoEntity cell = (CalenderInfoEntity) adapter.getItem(i);
			// Day and month must both match, because a number like "1" can appear in the padding
			// as well. If nothing matches, no click happens and the later assert fails.
			if (cell.getDay().equals(day) && cell.getMonth().equals(month)) {
				// The click goes to the view the adapter draws, so the cell's own listener is what
				// reports the day.
				adapter.getView(i, null, grid).performClick();
				return;
			}
		}
	}

	@Test
	public void dateDialogReportsEachDayTappedWithItsTagAndTurnsMonths() {
		DateDialog dialog = new DateDialog(activity, new DateDialog.DateInfo() {
			@Override
			public void onDateInfo(CalenderInfoEntity entity, int tag) {
				chosen.add(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay() + "/" + tag);
			}
		});
		// Tag 3 comes back as the "/3" suffix on every report.
		dialog.setTag(3);
		dialog.show();
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1. The day strings are not zero-padded, so
		// the prefix is not either.
		String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		tapDay(grid, "10");
		tapDay(grid, "12");
		assertEquals(Arrays.asList(month + "10/3", month + "12/3"), chosen);

		// The arrow turns to the next month, whose days are then reported.
		dialog.findViewById(R.id.img_next_page).performClick();
		// Adding a month rolls December over into January of the next year, so the expected title
		// stays correct at year end.
		now.add(Calendar.MONTH, 1);
		String next = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
		assertEquals(next, ((TextView) dialog.findViewById(R.id.tv_month)).getText().toString());
		// tapDay reads the month again from the new cell 7, so "1" here is the first day of the
		// next month.
		tapDay(grid, "1");
		assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-1/3", chosen.get(2));
	}

	private void touch(View view) {
		long t = SystemClock.uptimeMillis();
		// A down event and an up event at (1,1), 50 ms apart, so a listener that acts on touch
		// events sees a complete tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void gridViewDialogCutsLongListsAndReturnsTheChoice() {
		// The 5 returns as the tag in every report, as the "/5" in the expected text shows.
		GridViewDialog dialog = new GridViewDialog(activity, 5, new GridViewDialog.GridViewClick() {
			@Override
			public void onGridItemClick(int position, String content, int tag) {
				chosen.add(position + ":" + content + "/" + tag);
			}
		});
		List<String> hours = new ArrayList<String>();
		for (int i = 1; i <= 10; i++) {
			hours.add(i + ".0");
		}
		dialog.setList(hours);
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.gridView);
		ListAdapter adapter = grid.getAdapter();
		// Ten hours are cut to eight cells: the first seven hours, then "更多" at position 7.
		assertEquals(8, adapter.getCount());
		assertEquals("更多", adapter.getItem(7));
		// "更多" shows the whole list instead of choosing.
		touch(adapter.getView(7, null, grid).findViewById(R.id.tv_girdview));
		// Touching "更多" does not report a choice. It replaces the cells with all ten hours.
		assertEquals(10, adapter.getCount());
		touch(adapter.getView(8, null, grid).findViewById(R.id.tv_girdview));
		// The hours start with "1.0" at position 0, so position 8 holds "9.0". The report carries
		// the tag 5.
		assertEquals(Arrays.asList("8:9.0/5"), chosen);
	}

	@Test
	public void listDialogChecksOneRowAndReturnsTheRowTapped() {
		ListDialog dialog = new ListDialog(activity, new ListDialog.ListItemClick() {
			@Override
			public void onListItemClick(int position, String string, int tag) {
				chosen.add(position + ":" + string + "/" + tag);
			}
		});
		dialog.setTag(2);
		dialog.setList(Arrays.asList("点工", "包工", "借支"));
		dialog.setCheckedText("包工");
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		int[] visible = new int[3];
		for (int i = 0; i < 3; i++) {
			visible[i] = adapter.getView(i, null, list).findViewById(R.id.img_check).getVisibility();
		}
		// Only the row whose text equals the checked text "包工" shows its check. The others are
		// INVISIBLE, not GONE.
		assertEquals(Arrays.toString(new int[] { View.INVISIBLE, View.VISIBLE, View.INVISIBLE }), Arrays.toString(visible));
		// Clicks position 2 with no view. The report carries the row's text and the dialog's tag
		// 2.
		list.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("2:借支/2"), chosen);
	}
}
