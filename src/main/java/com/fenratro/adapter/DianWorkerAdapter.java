/*
 * Binds each DianWorkerInfoEntity in the inherited list to a row of item_leader_dian, showing its
 * name, salary, work time and project text. Rows are reused through a ViewHolder kept in the
 * view's tag, so the findViewById lookups run only when a row is first inflated. Taps on the
 * project, work-time and salary areas are not handled here. They are forwarded, with the row
 * position, to the DianWorkerAdapterInterface given to the constructor.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.DianWorkerInfoEntity;

public class DianWorkerAdapter extends BaseListAdapter<DianWorkerInfoEntity> {

	/**
	 * Receives the row taps. The click handlers call it directly, so it has to be non-null before
	 * any row is tapped.
	 */
	DianWorkerAdapterInterface checkposion;

	public DianWorkerAdapter(Context context,
			DianWorkerAdapterInterface checkposion) {
		super(context);
		this.checkposion = checkposion;
	}

	/**
	 * Each callback gets the adapter position, an index into the inherited list, so the
	 * implementer reads the tapped entity from that same list.
	 */
	public interface DianWorkerAdapterInterface {
		public void onWorkProjectChoose(int position);

		public void onWorkTimeChoose(int position);

		public void onWorkSalaryChoose(int position);
	}

	private class ViewHolder {
		TextView tv_name;
		LinearLayout li_name;

		TextView tv_salary;
		LinearLayout li_salary;

		TextView tv_project;
		LinearLayout li_project;

		TextView tv_worktime;
		LinearLayout li_worktime;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_leader_dian, null);

			holder.li_name = (LinearLayout) convertView
					.findViewById(R.id.li_name);
			holder.li_salary = (LinearLayout) convertView
					.findViewById(R.id.li_salary);
			holder.li_project = (LinearLayout) convertView
					.findViewById(R.id.li_project);
			holder.li_worktime = (LinearLayout) convertView
					.findViewById(R.id.li_worktime);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_salary);
			holder.tv_project = (TextView) convertView
					.findViewById(R.id.tv_project);
			holder.tv_worktime = (TextView) convertView
					.findViewById(R.id.tv_worktime);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.tv_name.setText(mList.get(position).getUsername());
		holder.tv_salary.setText(mList.get(position).getSalary());
		holder.tv_worktime.setText(mList.get(position).getWork_time());
		holder.tv_project.setText(mList.get(position).getProject());

		// New listeners are set on every bind rather than once at inflation, because a reused row
		// must report the position it shows now, not the one it was created for.
		holder.li_project.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkposion.onWorkProjectChoose(position);

			}
		});
		holder.li_worktime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkposion.onWorkTimeChoose(position);

			}
		});
		holder.li_salary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkposion.onWorkSalaryChoose(position);

			}
		});

		return convertView;
	}
}
