/*
 * Shows a foreman's pay summary for one project and month: total paid, worker count, valid days
 * and a list of workers, with the month picked in a HistoryPPWDialog. Each onStart requests the
 * month list through GetLeaderHistoryMonthNet. The 20490 reply fills the dialog and then requests
 * that month's data through GetLeaderHistoryAllNet, for either the month already in tv_time or the
 * first month listed. The 20489 reply fills the summary and the adapter. tv_time holds the chosen
 * month as "YYYY年MM月", which is turned back into "YYYY-MM" wherever a month is passed on, and
 * workers tagged "[离开]" are folded under one header row controlled by isShow.
 */
package com.fenratro.activity.acount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.HistoryPPWDialog;
import com.fenratro.dialog.SaveToPhoneDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.LeaderProjectHistoryAllEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetLeaderHistoryAllNet;
import com.fenratro.network.GetLeaderHistoryMonthNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;

import java.util.HashMap;

public class LeaderHistoryProjectAllData extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback, AdapterView.OnItemClickListener,
		HistoryPPWDialog.PPWDialogChooseComplete {

	private TextView tv_title, tv_subtitle, tv_work_days,
			tv_work_num, tv_time;
	private ImageView iv_title;
	private LinearLayout li_leader_history_project_all_data, li_title;
	private NumberView tv_total_salary;
	private ListView lv_worker_data;
	private Button btn_save_to_phone;
	private String project_id;
	private LeaderProjectHistoryAllEntity entity;
	private TempAdapter adapter;

	/**
	 * Whether tagged workers below the "已离开" header are unfolded. It starts false, and only the
	 * header click listeners in TempAdapter change it.
	 */
	private boolean isShow;

	/**
	 * Month picker. Its show and dismiss listeners flip the title arrow, and the month the user
	 * picks arrives in onPPWDialogChooseComplete.
	 */
	private HistoryPPWDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_history_project_data);
		initView();
		addListener();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so returning to the screen reloads the month list and then,
		// through the 20490 reply, the month already shown in tv_time.
		showDefaultProgress();
		CommonTools.ThreadPool(new GetLeaderHistoryMonthNet(getIntent()
				.getStringExtra("project_id"), this));		
	}
	
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 96 reloads the month list without showing the progress indicator.
		if (entity.getType() == 96) {
			CommonTools.ThreadPool(new GetLeaderHistoryMonthNet(getIntent()
					.getStringExtra("project_id"), this));
		}
	}

	private void initData() {
		// This project_id is used for the data requests and the save dialog, while the month-list
		// requests read the extra from the intent again.
		project_id = getIntent().getStringExtra("project_id");
		tv_title.setText(getIntent().getStringExtra("project_name"));
		adapter = new TempAdapter(mContext);
		lv_worker_data.setAdapter(adapter);
	}

	private void addListener() {
		li_title.setOnClickListener(this);
		lv_worker_data.setOnItemClickListener(this);
		btn_save_to_phone.setOnClickListener(this);
	}

	private void initView() {
		li_leader_history_project_all_data = (LinearLayout) findViewById(R.id.li_leader_history_project_all_data);
		li_title = (LinearLayout) findViewById(R.id.li_title);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_total_salary = (NumberView) findViewById(R.id.tv_total_salary);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_work_num = (TextView) findViewById(R.id.tv_work_num);
		tv_work_days = (TextView) findViewById(R.id.tv_work_days);
		lv_worker_data = (ListView) findViewById(R.id.lv_worker_data);
		btn_save_to_phone = (Button) findViewById(R.id.btn_save_to_phone);
		
		dialog = new HistoryPPWDialog(mContext, this);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				iv_title.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_up));
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				 iv_title.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
		});
		
		setViewFailure();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_title:
			dialog.show();
			break;
		case R.id.btn_save_to_phone:
			// An analytics event with the screen position is recorded before the save dialog
			// opens.
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("位置", "全部_保存(工头)");
			MobclickAgent.onEvent(mContext, "工资清单", maps);
			
			// The shown "YYYY年MM月" is turned back into "YYYY-MM". If no month has been chosen yet,
			// tv_time is empty, so the month passed is empty too.
			SaveToPhoneDialog saveToPhoneDialog = new SaveToPhoneDialog(
					mContext, tv_time.getText().toString()
							.replace("年", "-").replace("月", ""), project_id);
			saveToPhoneDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		switch (cmdType) {
		// Month data reply. With status "0" the entity is kept in the field and drawn; with any
		// other status the screen keeps what it already shows.
		case 20489:
			GetLeaderHistoryAllNet net = (GetLeaderHistoryAllNet) object;
			if ("0".equals(net.getStatus())) {
				entity = net.getEntity();
				showData(entity);
			}
			break;
		case 20490:
			GetLeaderHistoryMonthNet net2 = (GetLeaderHistoryMonthNet) object;
			// The picker gets the list before the status is checked, so it is updated even when
			// the status is not "0".
			dialog.setList(net2.getMonthlists());
			if ("0".equals(net2.getStatus())) {
				if (net2.getMonthlists() != null
						&& net2.getMonthlists().size() != 0) {
					// A month is already shown, as after a restart or an event reload. A request
					// goes out only for a listed month equal to it, so if that month is no longer
					// listed, no data request is made.
					if (!TextUtils.isEmpty(tv_time.getText().toString())) {
						for (int i = 0; i < net2.getMonthlists().size(); i++) {
							if (tv_time.getText().toString()
									.replace("年", "-").replace("月", "").equals(net2.getMonthlists().get(i))) {
								showDefaultProgress();
								CommonTools.ThreadPool(new GetLeaderHistoryAllNet(
										project_id, net2.getMonthlists().get(i), this));
							}
						}
					} else {
						// No month is shown yet, so the first listed month is chosen: "YYYY-MM" is
						// displayed as "YYYY年MM月" and marked as selected in the picker.
						tv_time.setText(net2.getMonthlists().get(0).replace("-", "年") + "月");
						dialog.setSelectionItem(net2.getMonthlists().get(0));
						showDefaultProgress();
						CommonTools.ThreadPool(new GetLeaderHistoryAllNet(
								project_id, net2.getMonthlists().get(0),this));
					}

				} else {
					// An empty or null month list replaces the content with a no-records view. Its
					// button opens AcountJiyibiActivity and then calls finishUpActivity.
					showFailure();
					tvNoData.setText("工资单没有记录，请先记账吧");
					SquareBtn.setText("开始记账");
					SquareBtn.setTextColor(Color.WHITE);
					SquareBtn.setVisibility(View.VISIBLE);
					showFailureOnClick(new OnClickCallBack() {
						
						@Override
						public void callBack() {
							toActivity(AcountJiyibiActivity.class);
							application.finishUpActivity();
							
						}
					});
					li_leader_history_project_all_data.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	private void showData(LeaderProjectHistoryAllEntity entity) {
		// be_paid is parsed with Float.valueOf, so a null or non-numeric value throws. The worker
		// count is the full list size, which includes tagged workers.
		tv_total_salary.showNumberWithAnimation(Float.valueOf(entity
				.getBe_paid()));
		tv_work_num.setText(entity.getList().size() + " 人");
		tv_work_days.setText(entity.getValid_days() + " 天");
		adapter.setList(entity.getList());
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// An error only dismisses the progress. No message is shown, and the data on screen stays.
		dismissProgress();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped worker is identified by foreman_id, clone_id and name, together with this
		// screen's project extras and the month in "YYYY-MM" form.
		Intent intent = new Intent(mContext, HistoryUserDetailActivity.class);
		intent.putExtra("project_id",
				getIntent().getStringExtra("project_id"));
		intent.putExtra("project_name",
				getIntent().getStringExtra("project_name"));
		intent.putExtra("month", tv_time.getText().toString()
				.replace("年", "-").replace("月", ""));
		intent.putExtra("foreman_id", adapter.getList().get(position)
				.getForeman_id());
		intent.putExtra("clone_id", adapter.getList().get(position)
				.getClone_id());
		intent.putExtra("name", adapter.getList().get(position)
				.getUsername());
		toActivity(intent);

	}

	/**
	 * Binds LeaderUserInfoEntity rows. It reads and writes the activity's isShow field, so a
	 * header click redraws every row.
	 */
	public class TempAdapter extends BaseListAdapter<LeaderUserInfoEntity> {

		public TempAdapter(Context context) {
			super(context);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row inflates the layout once and caches its views in a ViewHolder tag. A
			// recycled row keeps the visibility from its last use.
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
			// A tagged username is cut just after its first "]", so "name[离开]extra" becomes
			// "name[离开]". The entry is changed in place, and any exception, such as from a null
			// username, is swallowed.
			try {
				String username = mList.get(position).getUsername();
				if (username.contains("[离开]")) {
					mList.get(position).setUsername(
							username.substring(0, username.indexOf("]") + 1));
				}
			} catch (Exception e) {
			}
			holder.header.setBackgroundColor(getResources().getColor(
					R.color.gray_light));
			holder.header.setTextColor(getResources().getColor(R.color.gray));
			holder.header.setGravity(Gravity.CENTER_VERTICAL);
			if (!mList.get(position).getUsername().contains("[离开]")) {
				holder.header.setVisibility(View.GONE);
				holder.li_data.setVisibility(View.VISIBLE);
			}
			// Folded mode applies only when the first worker is untagged, which also makes
			// position at least 1 for a tagged row, so position - 1 is valid. The first tagged
			// worker of a run becomes a header with a right arrow, and tapping it unfolds the
			// list.
			if (!isShow
					&& !mList.get(0).getUsername().contains("[离开]")
					&& mList.get(position).getUsername().contains("[离开]")) {

				// A tagged worker after another tagged one is hidden entirely and returns before
				// its texts are bound.
				if (mList.get(position - 1).getUsername().contains("[离开]")) {
					holder.header.setVisibility(View.GONE);
					holder.li_data.setVisibility(View.GONE);
					return convertView;
				}
				Drawable drawabletop = LeaderHistoryProjectAllData.this
						.getResources().getDrawable(
								R.drawable.calender_right_press);
				// setCompoundDrawables draws the drawable only at bounds already set on it, hence
				// the explicit 50 by 50.
				drawabletop.setBounds(0, 0, 50, 50);
				holder.header.setCompoundDrawables(drawabletop, null, null,
						null);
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
			// Unfolded mode: the first tagged worker of a run shows the header with a downward
			// arrow and its own data, and a tap folds the list again. Later tagged workers show
			// only their data.
			if (isShow
					&& !mList.get(0).getUsername().contains("[离开]")
					&& mList.get(position).getUsername().contains("[离开]")) {
				if (!mList.get(position - 1).getUsername().contains("[离开]")) {
					Drawable drawabletop = LeaderHistoryProjectAllData.this
							.getResources().getDrawable(
									R.drawable.calender_bottom_press);
					drawabletop.setBounds(0, 0, 50, 50);
					holder.header.setCompoundDrawables(drawabletop, null, null,
							null);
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
				} else {
					holder.header.setVisibility(View.GONE);
					holder.li_data.setVisibility(View.VISIBLE);
				}
			}

			// The avatar text is the first character of the username, so the username must have at
			// least one character.
			holder.tv_header.setText(mList.get(position).getUsername()
					.substring(0, 1));
			holder.tv_name.setText(mList.get(position).getUsername());
			holder.tv_work_days.setText(mList.get(position).getEqual_day()
					+ " 天");
			holder.tv_overtime_days.setText(mList.get(position).getDay_hours()
					+ " 时");
			return convertView;
		}

		private class ViewHolder {
			TextView tv_header, tv_work_days, tv_overtime_days, header,
					tv_name;
			LinearLayout li_data;
		}
	}

	@Override
	public void onPPWDialogChooseComplete(String date) {
		// The picked month arrives as "YYYY-MM". It is marked in the picker, shown as "YYYY年MM月",
		// and its data is requested, which leads to the 20489 reply.
		dialog.setSelectionItem(date);
		tv_time.setText(date.replace("-", "年") + "月");
		showDefaultProgress();	
		CommonTools.ThreadPool(new GetLeaderHistoryAllNet(project_id, date, this));
	}
}
