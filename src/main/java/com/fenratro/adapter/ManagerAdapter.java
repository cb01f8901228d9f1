/*
 * Shows one JobDetail per list row by copying seven getter values straight into seven TextViews,
 * with no formatting or code mapping. Row views are inflated once and reused through a ViewHolder
 * stored as the view tag.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.JobDetail;

public class ManagerAdapter extends BaseListAdapter<JobDetail> {

	public ManagerAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflation and view lookup happen only for a new row; recycled rows reuse the holder
			// and are fully rebound below.
			convertView = mInflater.inflate(R.layout.jobdetail, null);

			viewHolder = new ViewHolder();
			viewHolder.jobName = (TextView) convertView.findViewById(R.id.ma_job_name);
			viewHolder.authType = (TextView) convertView.findViewById(R.id.ma_job_auth);
			viewHolder.jobAddress = (TextView) convertView.findViewById(R.id.ma_job_address);
			viewHolder.jobPeoples = (TextView) convertView.findViewById(R.id.ma_job_people);//需要的人数
			viewHolder.jobTime = (TextView) convertView.findViewById(R.id.ma_job_time);
			viewHolder.jobType = (TextView) convertView.findViewById(R.id.ma_job_type);
			viewHolder.jobStartTime = (TextView) convertView.findViewById(R.id.ma_job_start);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every bind, so no value from a recycled row's earlier job is left
		// showing.
		viewHolder.jobName.setText(mList.get(position).getJobName());
		viewHolder.authType.setText(mList.get(position).getAuthType());
		viewHolder.jobAddress.setText(mList.get(position).getJobAddress());
		viewHolder.jobPeoples.setText(mList.get(position).getJobPeoples());
		viewHolder.jobTime.setText(mList.get(position).getJobTime());
		viewHolder.jobType.setText(mList.get(position).getJobType());
		viewHolder.jobStartTime.setText(mList.get(position).getJobStartTime());
		return convertView;
	}

	/**
	 * Caches the seven looked-up TextViews for one row.
	 */
	class ViewHolder {

		TextView jobName, authType, jobAddress, jobPeoples, jobTime, jobType, jobStartTime;
	}
}
