/*
 * Fills the shared job list row for a list of applied jobs and reuses rows through a tagged
 * ViewHolder. Its middle line combines the city, filled versus wanted workers and the job
 * category. The date shown is the start time, and the salary comes from getSalary. It sets no
 * price-method icon and no click handler, so a row here does nothing when tapped.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserRetEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

public class MyApplyAdapter extends BaseListAdapter<FenraTroEntity>  {
	
	
	public MyApplyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zhao_huo_listview, null);
			
			viewHolder =  new ViewHolder();
			viewHolder.llFenraTro = (LinearLayout) convertView.findViewById(R.id.ll_zhao_huo);
			viewHolder.tvTilte = (TextView) convertView.findViewById(R.id.zhao_huo_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.zhao_huo_describe);
			viewHolder.tvSalay = (TextView) convertView.findViewById(R.id.salary);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.zhao_huo_time);
			viewHolder.ivAuthentication = (ImageView) convertView.findViewById(R.id.authentication);
			viewHolder.rbEva = (RatingBar) convertView.findViewById(R.id.eva_rb1);
			// Stored as the tag so the else branch can fetch the cached views of a recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final FenraTroEntity fenratroEntity = mList.get(position);
		final JobRetEntity jobRet = fenratroEntity.getJob_ret();
		final UserRetEntity userRet = fenratroEntity.getUser_ret();
		
		viewHolder.tvTilte.setText(jobRet.getTitle());
		// For a city "X", 2 workers filled out of 5 wanted and a category "C", the line reads "X
		// |  2/5  |  工种：C".
		viewHolder.tvContent.setText(jobRet.getCity()+"  |  "+jobRet.getWokernum_done()+"/"+jobRet.getWokernum()+"  |  "+"工种："+jobRet.getJob_category());
		// The start time must parse as a long, or Long.parseLong throws. Only its yyyy-MM-dd date
		// part is shown.
		viewHolder.tvTime.setText("开工时间："+TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobRet.getStarttime())));
		// A score string "9" becomes 4.5 stars. Dividing by 2.0f keeps the half, and parseInt
		// rejects any non-integer score.
		viewHolder.rbEva.setRating(Integer.parseInt(userRet.getAvedesscore())/2.0f); // 评分减半后显示
		// Unlike the other adapter, this one shows getSalary's text with no "待遇：" prefix.
		viewHolder.tvSalay.setText(ShowTrueContentUtils.getSalary(jobRet.getJob_pay_id()));
		
        // A status outside "0" to "2" leaves the image that the recycled row had before.
        if ("0".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));	
		}else if ("1".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));		
		}else if ("2".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));		
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivAuthentication;
		LinearLayout llFenraTro;
		TextView tvTilte;
		TextView tvContent;
		TextView tvSalay;
		TextView tvTime;	
		RatingBar rbEva;
	}

}
