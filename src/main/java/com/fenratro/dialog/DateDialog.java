/*
 * Shows a month calendar grid in a dialog and reports the day the user picks. year_c and month_c
 * hold the displayed month; they start at today's month on every show, and Next and Previous step
 * them with year rollover before asking SpecialCalendar for that month's cell list and handing it
 * to the CalendarAdapter. The adapter calls back through CalendarControl for paging and day taps,
 * and horizontal flings on the grid also page. A tapped cell's entry from the current list goes to
 * the DateInfo callback with the tag set by the caller, so one dialog can serve several date
 * fields.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.calender.CalendarAdapter;
import com.fenratro.calender.SpecialCalendar;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateDialog extends Dialog implements CalendarAdapter.CalendarControl, View.OnClickListener {
    GridView gridView;
    /**
     * Displayed year, month (1 to 12) and day; only year_c and month_c change when paging.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private CalendarAdapter adapter = null;
    private GestureDetectorCompat mDetector;
    SpecialCalendar sc;
    TextView tv_month;
    /**
     * Cell list of the month on screen; CalendarDate indexes into it, so it is replaced together
     * with the adapter's list on every page change.
     */
    List<CalenderInfoEntity> entity;
    /**
     * Echoed back unchanged in onDateInfo so the caller can tell which field asked for the date.
     */
    int tag = 0;
    ImageView next, previous;
    Context context;
    DateInfo info;

    public DateDialog(Context context, DateInfo info) {
        super(context, R.style.dialog);
        this.context = context;
        this.info = info;
        // Builds the grid once here; show rebuilds it so the dialog always opens at the current
        // month.
        initview();
        initdata();
        addlistener();
    }


    public void setTag(int tag) {
        this.tag = tag;
    }

    private void getdate() {
        //得到当前的日期
        Date date = new Date();
        // The pattern has no zero padding, so splitting on '-' gives three plain integers for
        // year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    public CalenderInfoEntity getToday() {
        final String days[] = { "日", "一", "二","三", "四", "五", "六" };
        final Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the plus one.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day =String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes the seven labels,
        // which start with the Sunday label.
        String weekstring = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
        CalenderInfoEntity info = new CalenderInfoEntity();
        info.setDay(day);
        info.setMonth(month);
        info.setYear(year);
        info.setWeek(weekstring);
        return info;
    }

    /**
     * 利用当前时间，组装日历页面子元素，并显示年/月部分
     */
    @Override
    public void show() {
        super.show();
        // Reloading after super.show resets the view to today's month and discards any paging done
        // during an earlier showing.
        initdata();
        DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
    }

    private void initview() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null);
        setContentView(view);
        gridView = (GridView) view.findViewById(R.id.gridview);
        tv_month = (TextView) view.findViewById(R.id.tv_month);

        next = (ImageView) view.findViewById(R.id.img_next_page);  //前后翻页图标
        previous = (ImageView) view.findViewById(R.id.img_previous_page);

        // Fed from the grid's touch listener set in addlistener, so only flings over the grid page
        // the calendar.
        mDetector = new GestureDetectorCompat(context, new onFlingGesture());

    }

    private void addlistener() {
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return onTouchEvent(event);//必须写上，这样当出现左右滑动事件，GridView中Item就不会出现被选中的现象
            }
        });

    }

    private void addTextToTopTextView(TextView view) {
        view.setText(new StringBuilder().append(String.valueOf(year_c)).append("年")
                .append(String.valueOf(month_c)).append("月").toString());
        view.setTextColor(Color.WHITE);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initdata() {
        getdate();
        sc = new SpecialCalendar();
        // A new adapter is built on each load, with this dialog as its CalendarControl for paging
        // and day taps.
        adapter = new CalendarAdapter(context, this);
        entity = sc.getCalenderlist(year_c, month_c);
        adapter.setList(entity);
        gridView.setAdapter(adapter);
        addTextToTopTextView(tv_month);
    }

    @Override
    public void CalendarPrevious() {
        Previous();
    }

    @Override
    public void CalendarNext() {
        Next();
    }

    @Override
    public void CalendarDate(int position) {
        // position is an index into the current month's list, so it must come from the adapter
        // that was given that same list.
        info.onDateInfo(entity.get(position),tag);
    }

    public interface DateInfo {
        public void onDateInfo(CalenderInfoEntity entity, int tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_previous_page:
                Previous();
                break;
            case R.id.img_next_page:
                Next();
                break;
            default:
                break;
        }
    }

    private void Next() {
        // Stepping past December: month 12 becomes 13, which wraps to 1 and advances year_c by
        // one.
        month_c++;
        if (month_c == 13) {
            month_c = 1;
            year_c++;
        }
        entity = sc.getCalenderlist(year_c, month_c);
        adapter.setList(entity);
        addTextToTopTextView(tv_month);
    }

    private void Previous() {
        // Stepping back from January: month 1 becomes 0, which wraps to 12 and moves year_c back
        // by one.
        month_c--;
        if (month_c == 0) {
            month_c = 12;
            year_c--;
        }
        entity = sc.getCalenderlist(year_c, month_c);
        adapter.setList(entity);
        addTextToTopTextView(tv_month);
    }

    /**
     * 自定义手势类，主要用来监听左右滑动事件
     */
    class onFlingGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * velocityX 每秒X方向上滑动的像素点 不一定等于触发事件时滑动的距离
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // A positive velocityX is a rightward swipe and shows the earlier month; zero or
            // leftward velocity shows the next month.
            if (velocityX > 0.0f) {
                Previous();
            } else {
                Next();
            }
            return super.onFling(e1, e2, velocityX, velocityY);  //默认是返回false
        }

    }
}
