/*
 * Shows a list of history entries, each with a friend name, wage and start date, and opens
 * EditAcountJieActivity with the fields of the tapped entry. initData binds the adapter and starts
 * GetLeaderHistoryJieAllNet on the thread pool. The reply comes back through
 * onInterfaceActionComplete, which fills the adapter when the status is "0", and an event of type
 * 96 repeats the request. Entries whose name carries the "[离开]" tag are grouped under one "已离开"
 * header row, which the isShow field folds or unfolds; TempAdapter reads that field of the
 * activity and its header clicks write it.
 */
package com.fenratro.activity.acount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.LeaderHistoryJieEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetLeaderHistoryJieAllNet;
import com.fenratro.utils.CommonTools;

public class LeaderHistoryJieAllAcitivity extends BaseActivity implements
		BaseNet.InterfaceCallback, AdapterView.OnItemClickListener {
	ListView list_month_salary;
	CountInfoEntity countinfoEntity = new CountInfoEntity();
	TempAdapter adapter;
	/**
	 * Whether tagged entries below the "已离开" header are unfolded. It starts false, so they begin
	 * folded, and only the header click listeners in TempAdapter change it.
	 */
	boolean isShow ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_jie_all);
		initView();
		initData();
	}
	
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 96 reloads the list without showing the progress indicator; the callback still
		// calls dismissProgress.
		if (entity.getType() == 96) {
			CommonTools.ThreadPool(new GetLeaderHistoryJieAllNet(this));
		}
	}

	private void initData() {
		adapter = new TempAdapter(mContext);
		list_month_salary.setAdapter(adapter);
		list_month_salary.setOnItemClickListener(this);
		showDefaultProgress();
		// The request reports back to this activity through onInterfaceActionComplete or
		// onInterfaceErrorComplete, and both of them dismiss the progress shown just before.
		CommonTools.ThreadPool(new GetLeaderHistoryJieAllNet(this));
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		switch (cmdType) {
		// Only this command type is handled. A status other than "0" leaves the current list as it
		// was.
		case 262165:
			GetLeaderHistoryJieAllNet net = (GetLeaderHistoryJieAllNet) object;
			if ("0".equals(net.getStatus())) {
				adapter.setList(net.getList());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
	}

	private String datePart(String time) {
		// The capture group keeps only a leading yyyy-MM-dd. A value that does not begin with four
		// digits, dash, two digits, dash, two digits is returned unchanged. A null value would
		// throw, which is why callers check for null first.
		return time.replaceFirst("^(\\d{4}-\\d{2}-\\d{2}).*$", "$1");
	}

	private void initView() {
		list_month_salary = (ListView) findViewById(R.id.list_month_salary);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The fields of the tapped entry are copied into one reused CountInfoEntity, which is
		// passed as an extra. A null start time clears the value from an earlier tap.
		Intent intent = new Intent(this,EditAcountJieActivity.class);
		countinfoEntity
				.setWage(((LeaderHistoryJieEntity) adapter.getList().get(position))
						.getWage());
		countinfoEntity.setId(((LeaderHistoryJieEntity) adapter.getList()
				.get(position)).getId());
		countinfoEntity
				.setDescription(((LeaderHistoryJieEntity) adapter.getList()
						.get(position)).getDescription());
		if(((LeaderHistoryJieEntity) adapter.getList()
				.get(position)).getStarttime()!=null){
			// Only the leading date of the start time is kept. For example,
			// "2015-03-0800:00:00" becomes "2015-03-08".
			countinfoEntity
			.setStarttime(datePart(((LeaderHistoryJieEntity) adapter.getList()
					.get(position)).getStarttime()));
		} else {
			countinfoEntity.setStarttime(null);
		}
		countinfoEntity
		.setFirend_name(((LeaderHistoryJieEntity) adapter.getList()
				.get(position)).getFriend_name());
		intent.putExtra("countinfoentity", countinfoEntity);
		toActivity(intent);
	}

	/**
	 * Binds LeaderHistoryJieEntity rows. Because isShow belongs to the outer activity, a header
	 * click changes it and redraws every row through notifyDataSetChanged.
	 */
	public class TempAdapter extends BaseListAdapter<LeaderHistoryJieEntity> {
		public TempAdapter(Context context) {
			super(context);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row inflates the layout once and caches its views in a ViewHolder tag. A
			// recycled row reuses them and keeps the visibility from its last use, which is why
			// visibility is set again on each call.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.item_leader_project_all_data, null);
				holder.header = (TextView) convertView.findViewById(R.id.header);
				holder.tv_header = (TextView) convertView
						.findViewById(R.id.tv_header);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_work_days = (TextView) convertView
						.findViewById(R.id.tv_work_days);
				holder.tv_overtime_days = (TextView) convertView
						.findViewById(R.id.tv_overtime_days);
				holder.li_data = (LinearLayout) convertView
						.findViewById(R.id.li_data);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A tagged name is cut just after its first "]", so "name[离开]extra" becomes
			// "name[离开]". The list entry is changed in place, and any exception thrown here, such
			// as from a null name, is swallowed.
			try {
				String username = mList.get(position).getFriend_name();
				if (username.contains("[离开]")) {
					mList.get(position).setFriend_name(
							username.substring(0, username.indexOf("]") + 1));
				}
			} catch (Exception e) {
			}
			holder.header.setBackgroundColor(getResources().getColor(
					R.color.gray_light));
			holder.header.setTextColor(getResources().getColor(R.color.gray));
			holder.header.setGravity(Gravity.CENTER_VERTICAL);
			// Untagged rows show their data and no header.
			if (!mList.get(position).getFriend_name().contains("[离开]")) {
				holder.header.setVisibility(View.GONE);
				holder.li_data.setVisibility(View.VISIBLE);
			}
			// Folded mode applies only when the first entry is untagged. That condition also means
			// a tagged entry has position at least 1, so position-1 is a valid index. When the
			// first entry is itself tagged, neither this block nor the next one runs.
			if (!isShow&&!mList.get(0).getFriend_name().contains("[离开]")&&mList.get(position).getFriend_name().contains("[离开]")) {
				// A tagged entry that follows another tagged one is hidden entirely and returns
				// before any of its texts are bound.
				if(mList.get(position-1).getFriend_name().contains("[离开]")){
					holder.header.setVisibility(View.GONE);
					holder.li_data.setVisibility(View.GONE);
				return convertView;	
				}
				// The folded header gets a right-pointing arrow, given 50 by 50 bounds because
				// setCompoundDrawables draws a drawable only at the bounds already set on it.
				Drawable drawabletop = LeaderHistoryJieAllAcitivity.this.getResources().getDrawable(R.drawable.calender_right_press);
				drawabletop.setBounds(0, 0, 50, 50);
				holder.header.setCompoundDrawables(drawabletop, null, null, null);
				holder.header.setText("已离开");
				holder.header.setVisibility(View.VISIBLE);
				holder.li_data.setVisibility(View.GONE);
				holder.header.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isShow = true;
						adapter.notifyDataSetChanged();
					}
				});
			}
			// Unfolded mode: the first tagged entry of a run shows the header with a downward
			// arrow and also shows its own data. Later tagged entries show only their data, and
			// tapping the header folds the list again.
			if (isShow
					&& !mList.get(0).getFriend_name().contains("[离开]")&&mList.get(position).getFriend_name().contains("[离开]")) {
				if(!mList.get(position-1).getFriend_name().contains("[离开]")){
				Drawable drawabletop = LeaderHistoryJieAllAcitivity.this.getResources().getDrawable(R.drawable.calender_bottom_press);
				drawabletop.setBounds(0, 0, 50, 50);
				holder.header.setCompoundDrawables(drawabletop, null, null, null);
				holder.header.setText("已离开");
				holder.header.setVisibility(View.VISIBLE);
				holder.li_data.setVisibility(View.VISIBLE);
				holder.header.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isShow = false;
						adapter.notifyDataSetChanged();
					}
				});
				}else{
					holder.header.setVisibility(View.GONE);
					holder.li_data.setVisibility(View.VISIBLE);
				}
			}
			// The avatar text is the first character of the name, so the name must have at least
			// one character.
			holder.tv_header.setText(mList.get(position).getFriend_name()
					.substring(0, 1));
			// The date column is filled only for a non-null start time. Otherwise the recycled row
			// keeps the text it had before.
			if(((LeaderHistoryJieEntity) adapter.getList()
					.get(position)).getStarttime()!=null){
			holder.tv_work_days.setText(datePart(mList.get(position).getStarttime()));
			}
			holder.tv_name.setText(mList.get(position).getFriend_name());
			holder.tv_overtime_days.setText(mList.get(position).getWage()+" 元");
			return convertView;
		}

		private class ViewHolder {
			TextView tv_header, tv_work_days, tv_overtime_days, header,
					tv_name;
			LinearLayout li_data;
		}
	}

}
