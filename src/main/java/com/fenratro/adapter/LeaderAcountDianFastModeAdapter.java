/*
 * Binds each CountInfoEntity to a row with a name, a one-character avatar, a normal-hours button
 * and an optional wage. It is the same binding as the complete-mode adapter but without overtime.
 * An hours value of exactly "0.0" shows grey "休息"; any other value shows blue "N小时". Tapping the
 * button passes the row position and current hours to the FastModeChoseWorkHour given at
 * construction.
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

public class LeaderAcountDianFastModeAdapter extends BaseListAdapter<CountInfoEntity> {
	/**
	 * Set in the constructor and invoked from every row's button; a null value makes a tap throw.
	 */
	FastModeChoseWorkHour FastModeChoseWorkHour;

	public LeaderAcountDianFastModeAdapter(Context c, FastModeChoseWorkHour FastModeChoseWorkHour) {
		super(c);
		this.FastModeChoseWorkHour = FastModeChoseWorkHour;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_for_acount_leader_dian_fastmode, null);
			holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_normal_work = (TextView) convertView.findViewById(R.id.tv_normal_work);
			holder.tv_wage = (NumberView) convertView.findViewById(R.id.tv_wage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mList.get(position).getFirend_name());
		
		// An empty wage hides the number.
		if(!TextUtils.isEmpty(mList.get(position).getWage())){
			holder.tv_wage.setVisibility(View.VISIBLE);
			// Float.valueOf throws NumberFormatException for a non-empty, non-numeric wage string.
			holder.tv_wage.setNumber(Float.valueOf(mList.get(position).getWage()));
		} else {
			holder.tv_wage.setVisibility(View.INVISIBLE);
		}
		
		// Takes the first character of the name; an empty name throws
		// StringIndexOutOfBoundsException.
		holder.tv_header.setText(mList.get(position).getFirend_name().substring(0, 1));

		// Only the exact string "0.0" is treated as rest; "0" would show as "0小时" in blue.
		if (mList.get(position).getWork_hours().equals("0.0")) {
			holder.tv_normal_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_wane_grey));
			holder.tv_normal_work.setText("休息");
		} else {
			holder.tv_normal_work.setText(mList.get(position).getWork_hours() + "小时");
			holder.tv_normal_work.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_click_btn_blue));
		}

		// Re-set on each bind so recycled rows report their current position; the hours are read
		// from mList when tapped.
		holder.tv_normal_work.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FastModeChoseWorkHour.ChoseWorkHour(position, mList.get(position).getWork_hours());
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_normal_work, tv_name, tv_header;
		NumberView tv_wage;
	}

	/**
	 * Receives the tapped row's position and its hours string exactly as stored in the entity.
	 */
	public interface FastModeChoseWorkHour {
		public void ChoseWorkHour(int position, String number);
	}
}
