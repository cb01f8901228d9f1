/*
 * Binds EvaluateMeEntity items to evaluate_me rows, caching the looked-up views in a ViewHolder
 * stored as the row tag and filling the date, score text, rating bar and content.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.EvaluateMeEntity;
import com.fenratro.utils.TimeUtils;

public class EvaluateMeAdapter extends BaseListAdapter<EvaluateMeEntity> {
	public EvaluateMeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.evaluate_me, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.evaluate_me_name);
			viewHolder.tvType = (TextView) convertView
					.findViewById(R.id.evaluate_me_type);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.evaluate_me_time);
			viewHolder.tvScore = (TextView) convertView
					.findViewById(R.id.evaluate_me_score);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.evaluate_me_content);
			viewHolder.rbEva = (RatingBar) convertView
					.findViewById(R.id.eva_rb1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EvaluateMeEntity meEntity = mList.get(position);
		// The score string is parsed as an integer and halved for the bar, so "8" gives 4.0 stars;
		// a non-numeric score throws NumberFormatException.
		viewHolder.rbEva.setRating(Integer.parseInt(meEntity.getDesscore()) / 2f);
		// Judge time is taken as seconds and multiplied by 1000 to get milliseconds before
		// yyyy-MM-dd formatting, e.g. 1500 becomes 1500000.
		viewHolder.tvTime.setText(TimeUtils.timpStampToDate("yyyy-MM-dd",
				Long.parseLong(meEntity.getJudgetime()) * 1000));
		viewHolder.tvScore.setText("评分：" + meEntity.getDesscore() + "分");
		viewHolder.tvContent.setText("  " + meEntity.getJudgecontext());

		return convertView;
	}

	class ViewHolder {
		/**
		 * tvName and tvType are looked up, but getView sets no text on them.
		 */
		TextView tvName;
		TextView tvType;
		TextView tvTime;
		TextView tvScore;
		TextView tvContent;
		RatingBar rbEva;

	}
}
