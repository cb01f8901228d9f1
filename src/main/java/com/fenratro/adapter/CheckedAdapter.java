/*
 * Binds each CheckedEntity to one list row, reusing row views through a ViewHolder kept as the
 * row's tag. Job fields come from getJob_ret and user fields from getUser_ret. String codes are
 * mapped to images and status text. The row also shows a done/required worker count such as "3/5人"
 * and a "yyyy-MM-dd" date from the parsed update timestamp. The salary text comes from
 * ShowTrueContentUtils for the pay id, followed by "元/天".
 */
package com.fenratro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.CheckedEntity;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserEntity;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

/**
 * mList, mInflater and mContext come from BaseListAdapter; each getView call reads the entity at
 * the given position.
 */
public class CheckedAdapter extends BaseListAdapter<CheckedEntity> {

	public CheckedAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int parentPosition, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A row is inflated and its views looked up only when no recycled view is offered; a
		// recycled row gets its holder back from the tag and every field is rebound below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.checked_listview_item,
					null);
			viewholder = new ViewHolder();
			viewholder.ivPriceMethod = (ImageView) convertView
					.findViewById(R.id.checked_picture);
			viewholder.tvTilte = (TextView) convertView
					.findViewById(R.id.checked_title);
			viewholder.tvSalay = (TextView) convertView
					.findViewById(R.id.checked_salary);
			viewholder.tvdescribe = (TextView) convertView
					.findViewById(R.id.checked_describe);
			viewholder.ivAuthentication = (ImageView) convertView
					.findViewById(R.id.checked_authentication);
			viewholder.tvTime = (TextView) convertView
					.findViewById(R.id.checked_time);
			viewholder.rbEva = (RatingBar) convertView
					.findViewById(R.id.checked_eva_rb);
			viewholder.tvStatus = (TextView) convertView
					.findViewById(R.id.checked_status);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		CheckedEntity mChecke = mList.get(parentPosition);
		JobRetEntity mJobRet = mChecke.getJob_ret();
		// The user's average score is parsed as an integer and halved for the rating bar, so "7"
		// shows 3.5 stars; a non-integer string throws NumberFormatException.
		UserEntity mUser = mChecke.getUser_ret();

		// 进行评价转换

		viewholder.rbEva.setRating(Integer.parseInt(mUser.getAvedesscore()) / 2f);

		// 显示标题
		viewholder.tvTilte.setText(mJobRet.getTitle());

		// 显示结算方式
		if ("1".equals(mJobRet.getJob_type_id())) {
			// Job type codes "1" to "4" each pick one settlement image; any other code sets no
			// image on this bind.
			viewholder.ivPriceMethod.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_diangong));
		} else if ("2".equals(mJobRet.getJob_type_id())) {
			viewholder.ivPriceMethod.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_dianbao));
		} else if ("3".equals(mJobRet.getJob_type_id())) {
			viewholder.ivPriceMethod.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_baogong));
		} else if ("4".equals(mJobRet.getJob_type_id())) {
			viewholder.ivPriceMethod.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.pic_yuexin));
		}

		// 显示审核状态
		if ("1".equals(mChecke.getAudit_ret())) {
			// Only audit value "1" is shown as passed in blue; every other value, null included,
			// shows grey "未通过".
			viewholder.tvStatus.setTextColor(Color.BLUE);
			viewholder.tvStatus.setText("已通过");
		} else {
			viewholder.tvStatus.setTextColor(Color.GRAY);
			viewholder.tvStatus.setText("未通过");
		}

		// 显示工作描述
		viewholder.tvdescribe.setText((new StringBuilder(String.valueOf(mJobRet
				.getWokernum_done()))).append("/").append(mJobRet.getWokernum())
				.append("人").toString());

		// 显示时间
		viewholder.tvTime.setText("发布时间："
				+ TimeUtils.timpStampToDate("yyyy-MM-dd",
						Long.parseLong(mJobRet.getUpdata_time())));
		// 显示工资
		viewholder.tvSalay.setText((new StringBuilder(String.valueOf(ShowTrueContentUtils
				.getSalary(mJobRet.getJob_pay_id())))).append("元/天").toString());

		// 显示认证状态
		if ("0".equals(mUser.getVerifystatus())) {
			// Verify status "0", "1" and "2" choose the no-certificate, personal and enterprise
			// badges; other values set no badge on this bind.
			viewholder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));
		} else if ("1".equals(mUser.getVerifystatus())) {
			viewholder.ivAuthentication
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));
		} else if ("2".equals(mUser.getVerifystatus())) {
			viewholder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));
		}
		return convertView;
	}

	/**
	 * Holds the row's looked-up views so recycled rows skip repeated findViewById calls.
	 */
	class ViewHolder {
		ImageView ivPriceMethod;
		TextView tvTilte;
		TextView tvdescribe;
		TextView tvSalay;
		ImageView ivAuthentication;
		TextView tvTime;
		RatingBar rbEva;
		TextView tvStatus;

	}
}
