/*
 * Sets up the number-picker wheels of a date and time view, keeps the day wheel's range to the
 * length of the chosen month, and formats the picked moment. initDateTimePicker must run before
 * getTime, since it finds the pickers that getTime reads. screenheight only takes effect if set
 * before that call. The hour and minute wheels are set up and read even when hidden.
 */
package com.fenratro.utils.timepicker;

import android.view.View;
import android.widget.NumberPicker;

import com.fenratro.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the date wheels (year, month, day, and hour and minute when hasSelectTime) of the view
 * made from dialog_time.
 */
public class WheelMain {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	/** Screen height in pixels; the wheels take a quarter of it. */
	public int screenheight;
	private final View view;
	private final boolean hasSelectTime;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;
	private NumberPicker wv_hours;
	private NumberPicker wv_mins;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	/** Shows the given moment; month counts from 0, as in Calendar. */
	public void initDateTimePicker(int year, int month, int day, int hour, int min) {
		wv_year = wheel(R.id.year, START_YEAR, END_YEAR, year);
		wv_month = wheel(R.id.month, 1, 12, month + 1);
		// The day range follows the starting month: year 2016 with month 1 (February) gives 1 to
		// 29.
		wv_day = wheel(R.id.day, 1, daysOf(year, month + 1), day);
		wv_hours = wheel(R.id.hour, 0, 23, hour);
		wv_mins = wheel(R.id.min, 0, 59, min);
		int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
		wv_hours.setVisibility(timeVisibility);
		wv_mins.setVisibility(timeVisibility);
		NumberPicker.OnValueChangeListener keepDayInMonth = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A year change matters too, for February. Lowering the max clamps a larger day:
				// 31 January 2015 moved to February shows 28.
				wv_day.setMaxValue(daysOf(wv_year.getValue(), wv_month.getValue()));
			}
		};
		wv_year.setOnValueChangedListener(keepDayInMonth);
		wv_month.setOnValueChangedListener(keepDayInMonth);
	}

	private NumberPicker wheel(int id, int min, int max, int value) {
		NumberPicker picker = (NumberPicker) view.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setWrapSelectorWheel(false);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Zero or less leaves each wheel at its layout height.
		if (screenheight > 0) {
			picker.getLayoutParams().height = screenheight / 4;
		}
		return picker;
	}

	private static int daysOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Months are 1-based here, so they are shifted back for Calendar. clear() drops the
		// current time of day and other fields, so only year and month decide the length.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The moment chosen, as yyyy-MM-dd HH:mm. */
	public String getTime() {
		// Locale.US keeps ASCII digits whatever the device locale is.
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", wv_year.getValue(),
				wv_month.getValue(), wv_day.getValue(), wv_hours.getValue(), wv_mins.getValue());
	}
}
