/*
 * Renders one calendar grid cell per CalenderInfoEntity and routes taps to a CalendarControl. The
 * entity at index 7 is treated as the displayed month: cells of that month are drawn bold and
 * black, other cells grey, and today's date gets a red circle. The entity's type picks a label and
 * a background. Tapping a cell of the displayed month reports its position, while tapping a
 * neighbouring month's cell asks for the previous or next page. Each bound cell plays a scale-in
 * animation whose duration grows with every bind until notifyDataSetChanged resets it.
 */
package com.fenratro.calender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.entity.CalenderInfoEntity;

import java.util.Calendar;

public class CalendarAdapter extends BaseListAdapter<CalenderInfoEntity> {
	/**
	 * Duration in milliseconds of the next cell's entry animation, raised by 10 on each bind.
	 */
	private int desplay = 100;
	private Context context;
	private CalendarControl control;

	public CalendarAdapter(Context context, CalendarControl control) {
		super(context);
		this.context = context;
		this.control = control;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_calendar, null);
			holder = new ViewHolder();
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.img_mark = (ImageView) convertView
					.findViewById(R.id.img_mark);
			holder.re = (RelativeLayout) convertView.findViewById(R.id.re_gird);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a 42-cell list from SpecialCalendar.getCalenderlist, index 7 always lies in the
		// displayed month: leading cells of the prior month fill at most indices 0 to 5, and every
		// month has at least 28 days.
		if (mList.get(position).getMonth().equals(mList.get(7).getMonth())) {
			holder.tv_day.setTextColor(Color.BLACK);
			holder.tv_day.setTypeface(Typeface.DEFAULT_BOLD);
			holder.tv_type.setTextColor(mContext.getResources().getColor(
					R.color.blue_deep));
		} else {
			holder.tv_day.setTextColor(Color.LTGRAY);
			holder.tv_day.setTypeface(Typeface.DEFAULT);
			holder.tv_type.setTextColor(Color.LTGRAY);
		}

		holder.tv_day.setText(mList.get(position).getDay());
		// Type codes 0 to 3 choose the label and tint; any other value is drawn like 0, with no
		// label on white. Every branch sets both, because a recycled view keeps the previous
		// cell's label and background.
		if(mList.get(position).getType().equals("0")){
			holder.tv_type.setText("");
			convertView.setBackgroundColor(Color.WHITE);
		}
		else if(mList.get(position).getType().equals("1")){
			holder.tv_type.setText("点");
			convertView.setBackgroundColor(Color.parseColor("#FFDFFC"));
		}
		else if(mList.get(position).getType().equals("2")){
			holder.tv_type.setText("包");
			convertView.setBackgroundColor(Color.parseColor("#DFE1FF"));
		}
		else if(mList.get(position).getType().equals("3")){
			holder.tv_type.setText("休");
			convertView.setBackgroundColor(Color.parseColor("#DFFFE4"));
		}
		else{
			holder.tv_type.setText("");
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		if (mList.get(position).getTips()) {
			holder.img_mark.setVisibility(View.VISIBLE);
		} else {
			holder.img_mark.setVisibility(View.GONE);
		}

		// Today overrides the colours above with white text on a red circle. Otherwise the circle
		// is cleared, so a recycled view that last showed today loses it.
		if (isToday(position)) {
			holder.tv_day.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_red));
			holder.tv_day.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.tv_day.setBackgroundDrawable(null);

			if (mList.get(position).getMonth()
					.equals(mList.get(7).getMonth())) {
				holder.tv_day.setTextColor(Color.BLACK);
				holder.tv_day.setTypeface(Typeface.DEFAULT_BOLD);
				holder.tv_type.setTextColor(mContext.getResources().getColor(
						R.color.blue_deep));
			} else {
				holder.tv_day.setTextColor(Color.LTGRAY);
				holder.tv_day.setTypeface(Typeface.DEFAULT);
				holder.tv_type.setTextColor(Color.LTGRAY);
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Months are compared as integers to catch the year wrap. In a January grid a
				// December cell gives 12 - 1 = 11 and counts as previous, while in a December grid
				// a January cell falls through to next.
				int clickmonth = Integer.valueOf(mList.get(position)
						.getMonth());
				int nowmonth = Integer.valueOf(mList.get(7).getMonth());

				if (clickmonth == nowmonth - 1 || clickmonth - nowmonth == 11) {
					control.CalendarPrevious();
				} else if (nowmonth == clickmonth) {
					control.CalendarDate(position);
				} else {
					control.CalendarNext();
				}
			}
		});
		setAnimation(convertView);
		return convertView;
	}

	/**
	 * Matches the device's current date against the entity's strings, so the entity must hold
	 * unpadded numbers like "3", not "03"; Calendar.MONTH is zero-based, hence the +1.
	 */
	public boolean isToday(int position) {
		Calendar cal = Calendar.getInstance();
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String day = String.valueOf(cal.get(Calendar.DATE));
		return year.equals(mList.get(position).getYear())
				&& month.equals(mList.get(position).getMonth())
				&& day.equals(mList.get(position).getDay());
	}

	private void setAnimation(View v) {
		// Width grows from 0 and height from half size to full, pivoting on the cell's top-left
		// corner. With desplay starting at 100, successive binds run 110, 120, 130 ms and so on,
		// which staggers the cells.
		ScaleAnimation animation = new ScaleAnimation(0, 1, 0.5F, 1);
		desplay += 10;
		animation.setDuration(desplay);
		animation.setRepeatMode(Animation.REVERSE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(animation);
		v.startAnimation(set);
	}

	public interface CalendarControl {
		public void CalendarDate(int position);

		public void CalendarNext();

		public void CalendarPrevious();
	}

	public class ViewHolder {
		TextView tv_day;
		TextView tv_type;
		ImageView img_mark;
		RelativeLayout re;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Restarts the stagger so a redrawn grid animates from short durations again.
		desplay = 100;
	}
}
