/*
 * Binds each CountInfoEntity to a row showing a name, a one-character avatar, a normal-hours
 * button, an overtime-hours button and an optional wage. Both buttons are grey "rest" styling when
 * their value is "0.0" and blue otherwise. A zero normal value also hides the overtime button.
 * Tapping a button passes the row position, the current value and a selector to the
 * CompleteModeChose given at construction: 1 for normal hours, 2 for overtime.
 */
package com.fenratro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.ui.NumberView;

public class LeaderAcountDianCompleteModeAdapter extends BaseListAdapter<CountInfoEntity> {
	/**
	 * Set once in the constructor and called from every row's button listeners; a null value here
	 * makes a tap throw.
	 */
	CompleteModeChose CompleteModeChose;

	public LeaderAcountDianCompleteModeAdapter(Context c, CompleteModeChose CompleteModeChose) {
		super(c);
		this.CompleteModeChose = CompleteModeChose;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_for_acount_leader_dian_completemode, null);
			holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_normal_work = (TextView) convertView.findViewById(R.id.tv_normal_work);
			holder.tv_overtime_work = (TextView) convertView.findViewById(R.id.tv_overtime_work);
			holder.tv_wage = (NumberView) convertView.findViewById(R.id.tv_wage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mList.get(position).getFirend_name());
		// The overtime text is always set, but its visibility is decided further down from the
		// normal-hours value.
		holder.tv_overtime_work.setText(mList.get(position).getOvertime_hours()+"小时");
		// An empty wage hides the wage cell so a recycled row's previous number is not shown.
		if(!TextUtils.isEmpty(mList.get(position).getWage())){
			holder.tv_wage.setVisibility(View.VISIBLE);
			// Float.valueOf throws NumberFormatException for a non-empty, non-numeric wage string.
			holder.tv_wage.setNumber(Float.valueOf(mList.get(position).getWage()));
		} else {
			holder.tv_wage.setVisibility(View.INVISIBLE);
		}
		
		// The avatar is the first character of the name; an empty name throws
		// StringIndexOutOfBoundsException and a null name throws NullPointerException.
		holder.tv_header.setText(mList.get(position).getFirend_name().substring(0, 1));

		// Only the exact string "0.0" counts as rest: "0" or "0.00" are shown as "0小时" and the
		// like. Rest shows "休息" in grey and hides the overtime button.
		if (mList.get(position).getWork_hours().equals("0.0")) {
			holder.tv_overtime_work.setVisibility(View.INVISIBLE);
			holder.tv_normal_work.setText("休息");
			holder.tv_normal_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_wane_grey));
		} else {
			holder.tv_overtime_work.setVisibility(View.VISIBLE);
			holder.tv_normal_work.setText(mList.get(position).getWork_hours() + "小时");
			holder.tv_normal_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_click_btn_blue));
		}
		// Overtime styling depends only on its own value, so it is set even when the button was
		// just hidden.
		if (mList.get(position).getOvertime_hours().equals("0.0")) {
			holder.tv_overtime_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_wane_grey));
		} else {
			holder.tv_overtime_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_click_btn_blue));
		}
		// Listeners are replaced on every bind so a recycled row reports its current position, and
		// the hours value is read from mList at tap time, not bind time.
		holder.tv_normal_work.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CompleteModeChose.onCompleteModeChose(position, mList.get(position).getWork_hours(), 1);
			}
		});
		holder.tv_overtime_work.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CompleteModeChose.onCompleteModeChose(position, mList.get(position).getOvertime_hours(), 2);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_normal_work, tv_name, tv_header;
		NumberView tv_wage;
		TextView tv_overtime_work;
	}

	/**
	 * Implemented by the screen that owns this adapter; "which" is 1 for the normal-hours button
	 * and 2 for the overtime button.
	 */
	public interface CompleteModeChose {
		public void onCompleteModeChose(int position, String number, int which);
	}
}
