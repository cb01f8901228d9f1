/*
 * Binds each job record to a reused list row that shows the title, filled-over-wanted worker
 * count, publish date, salary, the poster's verification badge, a star rating and a job-type icon.
 * Views are looked up once per inflated row and cached in a ViewHolder kept as the view's tag. The
 * mode set through setType decides for every row whether an evaluate button shows; tapping it
 * opens EvaluateActivity with that row's record.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserEntity;
import com.fenratro.manager.EvaluateActivity;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

/**
 * 
 * 待评价的adapter类
 */
public class EvaluateAdapter extends BaseListAdapter<EvaluateEntity> {

	/**
	 * Row mode: 0 shows the evaluate button on every row, and any other value hides it.
	 */
	private int type;

	public EvaluateAdapter(Context context) {
		super(context);
	}
	/**
	 * notifyDataSetChanged makes the list rebind its visible rows, so a mode change shows or hides
	 * the buttons at once.
	 */
	public void setType(int type){
		this.type=type;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and
		// looked up here; otherwise the cached holder comes back from the tag.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.evaluate_listview_item, null);
			viewHolder= new ViewHolder();
			viewHolder.ivPriceMethod=(ImageView) convertView.findViewById(R.id.evaluate_iv_price_method);
			viewHolder.tvTilte=(TextView) convertView.findViewById(R.id.evaluate_title);
			viewHolder.tvSalay=(TextView) convertView.findViewById(R.id.evaluate_salary);
			viewHolder.tvdescribe=(TextView) convertView.findViewById(R.id.evaluate_describe);
			viewHolder.ivAuthentication=(ImageView) convertView.findViewById(R.id.evaluate_authentication);
			viewHolder.tvTime=(TextView) convertView.findViewById(R.id.evaluate_time);
			viewHolder.rbEva=(RatingBar) convertView.findViewById(R.id.evaluate_eva_rb);
			viewHolder.btnEvaluate=(Button) convertView.findViewById(R.id.evaluate_btn);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final EvaluateEntity evaluateEntity=mList.get(position);
		JobRetEntity jobRet = evaluateEntity.getJob_ret();
		UserEntity user_ret = evaluateEntity.getUser_ret();
		viewHolder.tvTilte.setText(jobRet.getTitle());
		// Shows workers done over workers wanted, for example 3 and 10 give "3/10人".
		viewHolder.tvdescribe.setText(jobRet.getWokernum_done()+"/"+ jobRet.getWokernum()+"人");
		// The update time must parse as a long, or Long.parseLong throws NumberFormatException and
		// the row fails to bind.
		viewHolder.tvTime.setText( "发布时间："+ TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobRet.getUpdata_time())));
		viewHolder.tvSalay.setText(ShowTrueContentUtils.getSalary(jobRet.getJob_pay_id()));
		// Status 0, 1 or 2 picks the no-certificate, personal or enterprise badge; any other value
		// leaves whatever image the reused row already holds.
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
		// The average score is halved to fit the rating bar, for example "7" gives 3.5 stars; a
		// non-integer string makes Integer.parseInt throw.
		viewHolder.rbEva.setRating(Integer.parseInt(user_ret.getAvedesscore())/2.0f);
		// Job type ids 1 to 4 each pick one price-method icon; other ids leave the icon unchanged.
		if ("1".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_diangong));
		} else if ("2".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_dianbao));
		} else if ("3".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_baogong));
		} else if ("4".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yuexin));
		}
		
		// The listener is set on each bind, and the final evaluateEntity it captures makes the
		// click open the record at this position, not one the recycled row showed before.
		if (type==0) {
			viewHolder.btnEvaluate.setVisibility(View.VISIBLE);
			viewHolder.btnEvaluate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext, EvaluateActivity.class);
					intent.putExtra("value", evaluateEntity);
					mContext.startActivity(intent);
				}
			});
		}else{
			viewHolder.btnEvaluate.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder {
		ImageView ivPriceMethod;
		TextView tvTilte;
		TextView tvdescribe;
		TextView tvSalay;
		ImageView ivAuthentication;
		TextView tvTime;
		RatingBar rbEva;
		Button btnEvaluate;
	}
}
