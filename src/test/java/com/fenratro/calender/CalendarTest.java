package com.fenratro.calender;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.CalenderInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Checks the month grids of SpecialCalendar and the cells of CalendarAdapter. A grid holds six
 * Sunday-first weeks, padded with the tail of the previous month and the head of the next one.
 * day() flattens a cell to "year-month-day weekday" for compact asserts. The adapter test marks
 * one cell and records, in calls, which CalendarControl callback each tapped cell fires.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	private final SpecialCalendar sc = new SpecialCalendar();
	private String calls = "";

	private static String day(CalenderInfoEntity e) {
		return e.getYear() + "-" + e.getMonth() + "-" + e.getDay() + " " + e.getWeek();
	}

	@Test
	public void monthGridStartsOnItsWeekdayBetweenTheNeighbouringMonths() {
		// 1 March 2024 is a Friday: five days of the leap February come first.
		List<CalenderInfoEntity> march = sc.getCalenderlist(2024, 3);
		// There are 42 cells, six rows of seven. February 25–29 fill cells 0–4, March 1 is cell 5,
		// March 31 is cell 5+30=35, and cell 41 is April 6.
		assertEquals(42, march.size());
		assertEquals("2024-2-25 周日", day(march.get(0)));
		assertEquals("2024-3-1 周五", day(march.get(5)));
		assertEquals("2024-3-31 周日", day(march.get(35)));
		assertEquals("2024-4-6 周六", day(march.get(41)));
		// January's page starts in December of the year before, February's ends in March.
		assertEquals("2023-12-31 周日", day(sc.getCalenderlist(2024, 1).get(0)));
		// 1 February 2023 is a Wednesday, so cells 0–2 are January 29–31 and Feb 1 is cell 3. Its
		// 28 days end at cell 30, so cell 31 is March 1.
		assertEquals("2023-3-1 周三", day(sc.getCalenderlist(2023, 2).get(31)));
		// 2000 is divisible by 400, so it is a leap year. 1900 is divisible by 100 but not by 400,
		// so it is not.
		assertEquals(29, sc.getDaysOfMonth(sc.isLeapYear(2000), 2));
		assertEquals(28, sc.getDaysOfMonth(sc.isLeapYear(1900), 2));
	}

	@Test
	public void markedDaysShowTheirTypeAndTapsPickOrTurnTheMonth() {
		CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), new CalendarAdapter.CalendarControl() {
			public void CalendarDate(int position) {
				calls += "date" + position + " ";
			}

			public void CalendarNext() {
				calls += "next ";
			}

			public void CalendarPrevious() {
				calls += "previous ";
			}
		});
		List<CalenderInfoEntity> march = sc.getCalenderlist(2024, 3);
		// Cell 10 is March 6 (10−5+1). Type "2" together with tips must show "包" and the mark
		// image, while the untouched cell 11 shows an empty type and no mark.
		march.get(10).setType("2");
		march.get(10).setTips(true);
		adapter.setList(march);
		View marked = adapter.getView(10, null, null);
		assertEquals("包", ((TextView) marked.findViewById(R.id.tv_type)).getText().toString());
		assertEquals(View.VISIBLE, marked.findViewById(R.id.img_mark).getVisibility());
		View plain = adapter.getView(11, null, null);
		assertEquals("", ((TextView) plain.findViewById(R.id.tv_type)).getText().toString());
		assertEquals(View.GONE, plain.findViewById(R.id.img_mark).getVisibility());
		// Cell 0 belongs to February, so its day is drawn light grey.
		assertEquals(Color.LTGRAY, ((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_day)).getCurrentTextColor());

		// Cell 0 is in the previous month and fires CalendarPrevious, cell 10 is in March and
		// fires CalendarDate(10), and cell 40 (April 5) fires CalendarNext, in that order.
		adapter.getView(0, null, null).performClick();
		adapter.getView(10, null, null).performClick();
		adapter.getView(40, null, null).performClick();
		assertEquals("previous date10 next ", calls);
	}
}
