/*
 * Renders SalaryRleaseEntity posts as item_salary_release rows: nickname, position, address, daily
 * salary, description, add time, praise and tread counts, and a satisfaction icon. The current
 * user's vote state on each post decides whether the two praise labels can be tapped. Once the
 * user has voted either way, both labels are grayed and disabled. A tap on an enabled label is
 * passed to the OnPraiseClick registered through SetOnPraiseClick, with true for up, false for
 * down, and the row position, so the caller performs the vote and refreshes the list.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.SalaryRleaseEntity;

public class SalaryRleaseAdapter extends BaseListAdapter<SalaryRleaseEntity> {

	/**
	 * This listener is set only through SetOnPraiseClick. The label click handlers call it without
	 * a check, so it has to be registered before the list can be tapped.
	 */
	private OnPraiseClick OnPraiseClick;


	public interface OnPraiseClick {
		void OnClick(boolean isUp, int position);

	}

	public void SetOnPraiseClick(OnPraiseClick OnPraiseClick) {
		this.OnPraiseClick = OnPraiseClick;
	}

	public SalaryRleaseAdapter(Context context) {
		super(context);
	}

	private class ViewHolder {
		ImageView img_satisfaction;
		TextView tv_positon;
		TextView tv_addr;
		TextView tv_salary;
		TextView tv_desc;
		TextView tv_addtime;
		TextView tv_praiseup;
		TextView tv_praisedown;
		TextView tv_nickname;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_salary_release, null);

			holder.img_satisfaction = (ImageView) convertView
					.findViewById(R.id.img_satisfaction);
			holder.tv_positon = (TextView) convertView
					.findViewById(R.id.tv_positon);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_salary);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_addtime = (TextView) convertView
					.findViewById(R.id.tv_addtime);
			holder.tv_praiseup = (TextView) convertView
					.findViewById(R.id.tv_praiseup);
			holder.tv_praisedown = (TextView) convertView
					.findViewById(R.id.tv_praisedown);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Fixed suffixes are added around the raw strings; for example, a salary of "200" shows as
		// "200/天".
		holder.tv_nickname.setText(mList.get(position).getNickname() + ":");
		holder.tv_positon.setText(mList.get(position).getPosition());
		holder.tv_addr.setText(mList.get(position).getAddress());
		holder.tv_salary.setText(mList.get(position).getSalary() + "/天");
		holder.tv_desc.setText(mList.get(position).getDesc());
		holder.tv_addtime.setText(mList.get(position).getAddtime());
		// The counts are wrapped in labels, so a praise_up of 5 shows as 赞(5). The voted branches
		// below may replace one of these texts.
		holder.tv_praiseup.setText("赞("
				+ mList.get(position).getPraise_up() + ")");
		holder.tv_praisedown.setText("踩("
				+ mList.get(position).getPraise_down() + ")");
		// Both labels are reset to gary_content before the state check, so a reused row that
		// showed a voted post does not carry its gray color into an unvoted one.
		holder.tv_praisedown.setTextColor(mContext.getResources().getColor(
				R.color.gary_content));
		holder.tv_praiseup.setTextColor(mContext.getResources().getColor(
				R.color.gary_content));

		// The up vote is tested first, so if both flags are true the row shows 已赞 and the down
		// label keeps its plain text. Disabling both labels stops their click listeners from
		// firing, which limits the UI to one vote per post.
		if (mList.get(position).isSelf_praise_up_stat()) {
			holder.tv_praisedown.setTextColor(mContext.getResources().getColor(
					android.R.color.darker_gray));
			holder.tv_praiseup.setTextColor(mContext.getResources().getColor(
					android.R.color.darker_gray));
			holder.tv_praiseup.setClickable(false);
			holder.tv_praisedown.setClickable(false);
			holder.tv_praisedown.setEnabled(false);
			holder.tv_praiseup.setEnabled(false);
			holder.tv_praiseup.setText("已赞("
					+ mList.get(position).getPraise_up() + ")");
		} else if (mList.get(position).isSelf_praise_down_stat()) {
			holder.tv_praisedown.setTextColor(mContext.getResources().getColor(
					android.R.color.darker_gray));
			holder.tv_praiseup.setTextColor(mContext.getResources().getColor(
					android.R.color.darker_gray));
			holder.tv_praiseup.setClickable(false);
			holder.tv_praisedown.setClickable(false);
			holder.tv_praisedown.setEnabled(false);
			holder.tv_praiseup.setEnabled(false);
			holder.tv_praisedown.setText("已踩("
					+ mList.get(position).getPraise_down() + ")");
		} else {
			// The unvoted case re-enables both labels explicitly, because a reused row may have
			// been disabled by an earlier bind.
			holder.tv_praiseup.setClickable(true);
			holder.tv_praisedown.setClickable(true);
			holder.tv_praisedown.setEnabled(true);
			holder.tv_praiseup.setEnabled(true);
		}

		holder.tv_praisedown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnPraiseClick.OnClick(false, position);
			}
		});

		holder.tv_praiseup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnPraiseClick.OnClick(true, position);
			}
		});

		// 开心
		if (mList.get(position).getSatisfaction().equals("3")) {
			holder.img_satisfaction.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.feeling_ok));
			// 一般
		} else if (mList.get(position).getSatisfaction().equals("2")) {
			holder.img_satisfaction.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.feeling_yiban));
			// 不开心
		} else if (mList.get(position).getSatisfaction().equals("1")) {
			holder.img_satisfaction.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.feeling_notok));
		}

		return convertView;
	}

}
