/*
 * Binds each job-and-poster pair in the list to a row of the shared job list layout and opens the
 * job's detail screen when the row is tapped. getView reuses a recycled row through its tagged
 * ViewHolder. It then fills the title, head count, date, rating, salary text and two icons from
 * the pair's job part and user part. The tap handler passes only the job id to the detail screen.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.activity.fenratro.JobDetailActivity;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserRetEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

public class FenraTroAdapter extends BaseListAdapter<FenraTroEntity> {
	
	
	public FenraTroAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			// Inflated with no parent; the list attaches the row itself after getView returns.
			convertView = mInflater.inflate(R.layout.item_zhao_huo_listview, null);
			
			viewHolder =  new ViewHolder();
			viewHolder.llFenraTro = (LinearLayout) convertView.findViewById(R.id.ll_zhao_huo);
			viewHolder.tvTilte = (TextView) convertView.findViewById(R.id.zhao_huo_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.zhao_huo_describe);
			viewHolder.tvSalay = (TextView) convertView.findViewById(R.id.salary);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.zhao_huo_time);
			viewHolder.ivAuthentication = (ImageView) convertView.findViewById(R.id.authentication);
			viewHolder.ivPriceMethod = (ImageView) convertView.findViewById(R.id.iv_price_method);
			viewHolder.rbEva = (RatingBar) convertView.findViewById(R.id.eva_rb1);
			// The holder is kept as the tag so a recycled row skips the findViewById lookups. The
			// cast on the else branch relies on every row having been inflated here.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final FenraTroEntity fenratroEntity = mList.get(position);
		final JobRetEntity jobRet = fenratroEntity.getJob_ret();
		final UserRetEntity userRet = fenratroEntity.getUser_ret();
		
		viewHolder.tvTilte.setText(jobRet.getTitle());
		viewHolder.tvContent.setText("人数：" + jobRet.getWokernum() + "人");
		// The update time must be a numeric millisecond string, or Long.parseLong throws
		// NumberFormatException; the result is shown as a yyyy-MM-dd date.
		viewHolder.tvTime.setText("发布时间："+TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobRet.getUpdata_time())));
		userRet.getAvedesscore();
		// Dividing by 2.0f keeps the half star: a score string "7" gives 3.5, where integer
		// division would give 3. A non-integer score such as "7.5" makes parseInt throw.
		viewHolder.rbEva.setRating(Integer.parseInt(userRet.getAvedesscore()) / 2.0f); // 评分减半后显示
		viewHolder.tvSalay.setText("待遇："+ShowTrueContentUtils.getSalaryUtil(jobRet.getJob_pay_id()));
		
        // Only the statuses "0", "1" and "2" set an image. Any other value leaves whatever image
        // the recycled row showed last.
        if ("0".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));	
		}else if ("1".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));		
		}else if ("2".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));		
		}
        
        // Job types "1" to "4" each pick one icon, and any other type leaves the recycled icon
        // unchanged.
        if ("1".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_diangong));
		}else if("2".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_dianbao));
		}else if("3".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_baogong));
		}else if("4".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yuexin));
		}
        
        //点击项目，跳转
		viewHolder.llFenraTro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind and captures this binding's jobRet, so a
				// recycled row opens its current job, not the one it showed before.
				Intent intent = new Intent(mContext, JobDetailActivity.class);
				// The detail screen receives the job id under the extra key "jobId".
				intent.putExtra("jobId", jobRet.getJob_id());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated row.
	 */
	class ViewHolder {
		ImageView ivAuthentication;
		LinearLayout llFenraTro;
		TextView tvTilte;
		TextView tvContent;
		TextView tvSalay;
		TextView tvTime;
		ImageView ivPriceMethod;
		RatingBar rbEva;
	}

}
