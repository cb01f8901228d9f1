/*
 * Fills item_salary_rank_listview rows with a rank number plus the salary, work type and up/down
 * text of each SalaryRankEntity, and colors the row by its position. Each of the first three rows
 * gets its own color on the number and salary, with the work type in black_deep. Every later row
 * shows those three fields in black_grey. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.SalaryRankEntity;

public class SalaryRankAdapter extends BaseListAdapter<SalaryRankEntity> {
	public SalaryRankAdapter(Context context) {
		super(context);
	}

	private class ViewHolder {
		public TextView number;
		public TextView worksalary;
		public TextView worktype;
		public TextView workupdown;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_salary_rank_listview, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.worksalary = (TextView) convertView
					.findViewById(R.id.worksalary);
			holder.worktype = (TextView) convertView
					.findViewById(R.id.worktype);
			holder.workupdown = (TextView) convertView
					.findViewById(R.id.workupdown);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// The rank comes from the list position, not from the entity, so the list must already be
		// in rank order; position 0 shows "1".
		holder.number.setText(String.valueOf(position + 1));
		holder.worksalary.setText(mList.get(position).getWorksalary());
		holder.worktype.setText(mList.get(position).getWorktype());
		holder.workupdown.setText(mList.get(position).getWorkupdown());

		// Every branch sets the color of all three recolored fields, because a reused row would
		// otherwise keep the color of the rank it showed before. For example, a row moved from
		// position 0 to position 5 would stay highlighted. The workupdown field is never
		// recolored.
		if(position==0){
			holder.number.setTextColor(Color.parseColor("#FF0000"));
			holder.worksalary.setTextColor(Color.parseColor("#FF0000"));
			holder.worktype.setTextColor(mContext.getResources().getColor(R.color.black_deep));
		}else if(position==1){
			holder.number.setTextColor(Color.parseColor("#F67E04"));
			holder.worksalary.setTextColor(Color.parseColor("#F67E04"));
			holder.worktype.setTextColor(mContext.getResources().getColor(R.color.black_deep));
		}else if(position==2){
			holder.number.setTextColor(Color.parseColor("#F6CE04"));
			holder.worksalary.setTextColor(Color.parseColor("#F6CE04"));
			holder.worktype.setTextColor(mContext.getResources().getColor(R.color.black_deep));
		}else{
			holder.number.setTextColor(mContext.getResources().getColor(R.color.black_grey));
			holder.worksalary.setTextColor(mContext.getResources().getColor(R.color.black_grey));
			holder.worktype.setTextColor(mContext.getResources().getColor(R.color.black_grey));
		}

		return convertView;
	}
}
