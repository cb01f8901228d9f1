/*
 * Binds each check record to a job row showing the title, worker count, publish date, rating,
 * salary, verification badge and job-type icon, and turns the row's button into an audit action.
 * When the audit type is "1", the button reads 去审核 and opens CheckActivity with the audited user's
 * id and the job id. Otherwise it is greyed, made non-clickable and labelled 待审核. Views are cached
 * in a ViewHolder kept in the view's tag, so recycled rows skip most lookups.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.CheckEntity;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserEntity;
import com.fenratro.manager.CheckActivity;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

/**
 * 
 * 
 * 待审核或已经审核的列表adapter，复用
 */
public class WaitCheckAdapter extends BaseListAdapter<CheckEntity> {

	public WaitCheckAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate and look up views only for a fresh row; a recycled row brings its holder in its
		// tag.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.item_zhao_huo_listview, null);
			viewHolder= new ViewHolder();
			viewHolder.llFenraTro=(LinearLayout) convertView.findViewById(R.id.ll_zhao_huo);
			viewHolder.tvTilte=(TextView) convertView.findViewById(R.id.zhao_huo_title);
			viewHolder.tvContent=(TextView) convertView.findViewById(R.id.zhao_huo_describe);
			viewHolder.tvSalay=(TextView) convertView.findViewById(R.id.salary);
			viewHolder.tvTime=(TextView) convertView.findViewById(R.id.zhao_huo_time);
			viewHolder.ivAuthentication=(ImageView) convertView.findViewById(R.id.authentication);
			viewHolder.waitCheck=(Button) convertView.findViewById(R.id.btn_check);
			viewHolder.rbEva=(RatingBar) convertView.findViewById(R.id.eva_rb1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final CheckEntity checkEntity=mList.get(position);
		JobRetEntity jobRet = checkEntity.getJob_ret();
		UserEntity user_ret = checkEntity.getUser_ret();
		viewHolder.tvTilte.setText(jobRet.getTitle());
		viewHolder.tvContent.setText(jobRet.getWokernum_done()+"/"+ jobRet.getWokernum()+"人");
		// Long.parseLong throws NumberFormatException if the update time is not a whole number, so
		// the row fails to bind.
		viewHolder.tvTime.setText( "发布时间："+ TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobRet.getUpdata_time())));
		
		// Halves the average score for the rating bar, for example "9" gives 4.5 stars;
		// non-integer text makes Integer.parseInt throw.
		viewHolder.rbEva.setRating(Integer.parseInt(user_ret.getAvedesscore())/2.0f);
		viewHolder.tvSalay.setText(ShowTrueContentUtils.getSalary(jobRet.getJob_pay_id()));
		
		// This icon view is looked up on every bind, because the holder creation above never fills
		// it.
		viewHolder.ivPriceMethod=(ImageView) convertView.findViewById(R.id.iv_price_method);
		// Reset to visible on every bind because the row may be reused.
		viewHolder.waitCheck.setVisibility(View.VISIBLE);
		// getAudit_type() must not be null here, since equals is called on it rather than on the
		// literal.
		if (checkEntity.getAudit_type().equals("1")) {
			viewHolder.waitCheck.setText("去审核");
			viewHolder.waitCheck.setBackgroundResource(R.drawable.selector_onclick_btn);
			viewHolder.waitCheck.setPadding(5, 5, 5, 5);
			// The final checkEntity captured here ties the click to this position's record, so the
			// extras carry its audit user id and its job's id.
			viewHolder.waitCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext, CheckActivity.class);
					intent.putExtra("audit_user_id", checkEntity.getAudit_uin());
					intent.putExtra("job_id", checkEntity.getJob_ret().getJob_id());
					mContext.startActivity(intent);
				}
			});
		} else {
			// Any audit type other than "1" gives a grey, non-clickable button labelled as waiting
			// for audit.
			viewHolder.waitCheck.setClickable(false);
			viewHolder.waitCheck.setBackgroundColor(Color.GRAY);
			viewHolder.waitCheck.setText("待审核");
			viewHolder.waitCheck.setPadding(5, 5, 5, 5);
		}
		
		// Status 0, 1 or 2 selects the badge; other values keep the reused row's previous image.
		if ("0".equals(user_ret.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_no_certificate));
		} else if ("1".equals(user_ret.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_personal_certificate));
		} else if ("2".equals(user_ret.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_enterprise_certification));
		}
		// Job type ids 1 to 4 select the price-method icon; other ids keep the old one.
		if ("1".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_diangong));
		} else if ("2".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_dianbao));
		} else if ("3".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_baogong));
		} else if ("4".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yuexin));
		}
		return convertView;
	}
	class ViewHolder {
		LinearLayout llFenraTro;
		ImageView ivPriceMethod;
		TextView tvTilte;
		TextView tvContent;
		TextView tvSalay;
		ImageView ivAuthentication;
		TextView tvTime;
		TextView tvScore;
		RatingBar rbEva;
		Button waitCheck;
	}
}
