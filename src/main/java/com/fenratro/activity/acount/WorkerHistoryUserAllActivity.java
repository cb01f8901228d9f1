/*
 * Shows a month-by-month salary summary for all users, with three totals and one row per user. On
 * each start it requests the months that have records. If there are none, it shows an empty-state
 * prompt that leads to the recording screen. Otherwise it selects the first month and runs two
 * requests at the same time, one for the per-user rows and one for the totals. Both answers come
 * back through onInterfaceActionComplete and are told apart by command type. The flags isok1 and
 * isok2 keep the progress indicator up until both requests have succeeded. Picking a month in
 * HistoryPPWDialog resets the flags and runs both requests again.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.HistoryPPWDialog;
import com.fenratro.dialog.SaveToPhoneDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetUserAllCountNet;
import com.fenratro.network.GetWorkerHistoryMonthNet;
import com.fenratro.network.LeaderTotalCountNet;
import com.fenratro.ui.ListViewForScrollView;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkerHistoryUserAllActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, BaseNet.InterfaceCallback, View.OnClickListener,
		HistoryPPWDialog.PPWDialogChooseComplete {

	/**
	 * Animated totals, filled from the LeaderTotalCountNet response for the selected month.
	 */
	NumberView tv_total_beenpaid, tv_total_bepaid, tv_total_notpaid;
	ListViewForScrollView listview;
	LinearLayout li_title;
	TextView tv_time, tv_title, right;
	ImageView iv_title;
	TempAdapter adapter;
	HistoryPPWDialog dialog;
	LinearLayout li_worker_history_user_all;
	Button btn_save_to_phone;
	/**
	 * Whether the group of departed users is expanded; one shared value read by every row and
	 * toggled by the group header's click handlers.
	 */
	Boolean isShow = false;
	List<LeaderUserInfoEntity> listviewdata = new ArrayList<>();
	List<String> liststring = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_user_all);
		initview();
		addlistender();
		initdata();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so the month list and both dependent requests
		// are refreshed whenever the screen returns to view.
		showDefaultProgress();
		CommonTools.ThreadPool(new GetWorkerHistoryMonthNet(Utils.getRole(), this));
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Event type 96 reloads the month list without showing the progress indicator; the
		// month-list response then triggers the two dependent requests as usual.
		if (entity.getType() == 96) {
			CommonTools.ThreadPool(new GetWorkerHistoryMonthNet(Utils.getRole(), this));
		}
	}

	private void initview() {
		setViewFailure();
		right = (TextView) findViewById(R.id.right_tv);
		right.setText("对账");
		li_title = (LinearLayout) findViewById(R.id.li_title);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		listview = (ListViewForScrollView) findViewById(R.id.list_month_salary);
		tv_total_beenpaid = (NumberView) findViewById(R.id.tv_total_beenpaid);
		tv_total_bepaid = (NumberView) findViewById(R.id.tv_total_bepaid);
		tv_total_notpaid = (NumberView) findViewById(R.id.tv_total_notpaid);
		LinearLayout li_main= (LinearLayout) findViewById(R.id.li_main);
		btn_save_to_phone = (Button) findViewById(R.id.btn_save_to_phone);
		li_worker_history_user_all = (LinearLayout) findViewById(R.id.li_worker_history_user_all);
		// Makes the summary block's height one third of the screen width, so a screen 1080 px wide
		// gives a block 360 px high.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) li_main.getLayoutParams();
	    linearParams.height=CommonTools.getScreenWidth(mContext)/3;
	    li_main.setLayoutParams(linearParams);
		setViewFailure();
		dialog = new HistoryPPWDialog(mContext, this);
		// The title arrow points up while the month picker is open and down again once it is
		// dismissed.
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
				iv_title.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_down));
			}
		});
	}

	private void addlistender() {
		li_title.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		btn_save_to_phone.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	private void initdata() {
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, HistoryUserDetailActivity.class);
		intent.putExtra("foreman_id",
				adapter.getList().get(position).getForeman_id());
		// The month is rebuilt from the displayed title by turning "年" back into "-" and dropping
		// "月", which reverses the formatting applied when a month is selected.
		intent.putExtra("month",
				tv_time.getText().toString().replace("年", "-").replace("月", ""));
		intent.putExtra("name", adapter.getList().get(position).getUsername());
		toActivity(intent);
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		application.showMsg("网络请求失败");
	}

	/**
	 * Completion flags for the per-user rows (isok1) and the totals (isok2); progress is dismissed
	 * only once both are true.
	 */
	boolean isok1 = false, isok2 = false;

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet baseNet) {
		// Month-list response, as the cast to GetWorkerHistoryMonthNet shows; it decides between
		// the empty state and loading the first month.
		if (cmdType == 20491) {
			GetWorkerHistoryMonthNet net = (GetWorkerHistoryMonthNet) baseNet;
			if ("0".equals(net.getStatus())) {
				// The picker gets the list before the empty check, so it is updated even when the
				// list is null or empty.
				dialog.setList(net.getMonthlists());
				if (net.getMonthlists() == null
						|| net.getMonthlists().size() == 0) {
					dismissProgress();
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
					// Hides the whole summary content so that only the empty-state view and its
					// "开始记账" button remain.
					li_worker_history_user_all.setVisibility(View.GONE);
				} else {
					// The first month returned is the default selection; its hyphen becomes "年"
					// and "月" is appended for display.
					dialog.setSelectionItem(net.getMonthlists().get(0));
					tv_time.setText(net.getMonthlists().get(0).replace("-", "年")
							+ "月");
					showDefaultProgress();
					CommonTools.ThreadPool(new GetUserAllCountNet(Utils.getRole(), net
							.getMonthlists().get(0), this));
					CommonTools.ThreadPool(new LeaderTotalCountNet(net.getMonthlists().get(0),
							this));
				}
			} else {
				application.showMsg(net.getMsg());
			}
		}
		// A separate if, not else-if, so the shared progress check at the end runs after every
		// response type.
		if (cmdType == 16400) {
			GetUserAllCountNet net = (GetUserAllCountNet) baseNet;
			if (net.getStatus().equals("0")) {
				adapter.setList(net.getList());
				isok1 = true;
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 16402) {
			LeaderTotalCountNet net = (LeaderTotalCountNet) baseNet;
			if (net.getStatus().equals("0")) {
				 //先显示数字、动画滚过去
                tv_total_bepaid
                        .showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getBe_paid()));
                tv_total_beenpaid
                        .showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getBeen_paid()));
                tv_total_notpaid
                        .showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getNot_paid()));
				isok2 = true;
			} else {
				application.showMsg(net.getMsg());
			}
		}

		// If either request reports a status other than "0", only its message is shown and its
		// flag stays false, so the progress indicator is not dismissed here.
		if (isok1 && isok2) {
			dismissProgress();
		}
	}

	@Override
	public void onPPWDialogChooseComplete(String date) {
		dialog.setSelectionItem(date);
		tv_time.setText(date.replace("-", "年") + "月");
		// Both flags are cleared before the new requests start, so results left over from the
		// previous month cannot dismiss progress early.
		isok1 = false;
		isok2 = false;
		showDefaultProgress();
		CommonTools.ThreadPool(new GetUserAllCountNet(Utils.getRole(), date, this));
		CommonTools.ThreadPool(new LeaderTotalCountNet(date, this));
	}

	@Override
	public void onClick(View v) {
		// Parameters for the analytics event; each click branch puts in a "位置" value that says
		// which control was used.
		HashMap<String, String> maps = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.li_title:
			dialog.show();
			break;

		case R.id.right_tv:
			toActivity(AcountHelperBalanceActivity.class);
			maps.put("位置", "对账");
			MobclickAgent.onEvent(mContext, "工资清单", maps); 
			break;

		case R.id.btn_save_to_phone:
			maps.put("位置", "全部_保存(下面)");
			MobclickAgent.onEvent(mContext, "工资清单", maps); 
			// The save dialog receives the month in hyphen form, converted the same way as in
			// onItemClick.
			SaveToPhoneDialog saveToPhoneDialog = new SaveToPhoneDialog(mContext,
					tv_time.getText().toString()
					.replace("年", "-").replace("月", ""));
			saveToPhoneDialog.show();
			break;
		}

	}

	/**
	 * Renders one row per user and groups users whose name contains "[离开]" under a single "已离开"
	 * header, which can be collapsed or expanded through isShow.
	 */
	public class TempAdapter extends BaseListAdapter<LeaderUserInfoEntity> {
		public TempAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_for_alluser_salary, null);
				holder.tv_header = (TextView) convertView
						.findViewById(R.id.tv_header);
				holder.tv_total_a = (TextView) convertView
						.findViewById(R.id.tv_total_a);
				holder.tv_user_name_a = (TextView) convertView
						.findViewById(R.id.tv_name_a);
				holder.tv_user_name_b = (TextView) convertView
						.findViewById(R.id.tv_name_b);
				holder.tv_weishou = (TextView) convertView
						.findViewById(R.id.tv_weishou);
				holder.tv_yishou = (TextView) convertView
						.findViewById(R.id.tv_yishou);
				holder.header = (TextView) convertView
						.findViewById(R.id.header);
				holder.tv_done = (TextView) convertView
						.findViewById(R.id.tv_done);
				holder.vsw = (ViewSwitcher) convertView.findViewById(R.id.vsw);
				holder.li_listview = (LinearLayout) convertView.findViewById(R.id.li_listview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try { 
				// Cuts a departed user's name just after its first "]" and writes it back into the
				// list entity, so later redraws see the shortened name; "A[离开]B" becomes "A[离开]".
				String username = this.mList.get(position).getUsername();
				// Cut the name off after the first "]" for users who have left
				if (username.contains("[离开]")) {
					this.mList.get(position).setUsername(
							username.substring(0, username.indexOf("]") + 1));
				}
			} catch (Exception e) {
			}
			holder.header
					.setBackgroundColor(getResources().getColor(
							R.color.gray_light));
			holder.header.setTextColor(getResources().getColor(R.color.gray));
			holder.header.setGravity(Gravity.CENTER_VERTICAL);
			// Rows for current users always hide the header and show their content, which resets
			// recycled views that last showed a departed row.
			if(!this.mList.get(position).getUsername().contains("[离开]")){
			holder.header.setVisibility(View.GONE);
			holder.li_listview.setVisibility(View.VISIBLE);
			}
			// Collapsed state. Because row 0 must not be departed, position is at least 1 here and
			// position-1 is valid. The first departed row becomes the "已离开" header with its own
			// content hidden, and every later departed row is hidden entirely.
			if (!isShow
					&& !this.mList.get(0).getUsername().contains("[离开]")
					&& this.mList.get(position).getUsername().contains("[离开]")) {
			
				if(this.mList.get(position-1).getUsername().contains("[离开]")){
					holder.header.setVisibility(View.GONE);
					holder.li_listview.setVisibility(View.GONE);
					return convertView;
				}
				
				Drawable drawabletop = getResources().getDrawable(
						R.drawable.calender_right_press);
				drawabletop.setBounds(0, 0, 50, 50);
				holder.header.setCompoundDrawables(drawabletop, null, null,
						null);
				holder.header.setText("已离开");
				holder.header.setVisibility(View.VISIBLE);
				holder.li_listview.setVisibility(View.GONE);

				holder.header.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isShow = true;
						adapter.notifyDataSetChanged();
					}
				});
			}
			// Expanded state. The first departed row shows the header with a downward arrow above
			// its own content, and a click collapses the group. Later departed rows show only
			// their content.
			if (isShow
					&& !this.mList.get(0).getUsername().contains("[离开]")
					&& this.mList.get(position).getUsername().contains("[离开]")) {
				if(!this.mList.get(position-1).getUsername().contains("[离开]")){
					Drawable drawablebottom = getResources().getDrawable(
							R.drawable.calender_bottom_press);
					drawablebottom.setBounds(0, 0, 50, 50);
					holder.header.setCompoundDrawables(drawablebottom, null, null,
							null);
					holder.header.setText("已离开");
					holder.header.setVisibility(View.VISIBLE);
					holder.li_listview.setVisibility(View.VISIBLE);

					holder.header.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isShow = false;
							adapter.notifyDataSetChanged();
						}
					});
				}else{
					holder.header.setVisibility(View.GONE);
					holder.li_listview.setVisibility(View.VISIBLE);
				}
				
			}
			// The first character of the name serves as the avatar text; both name views show the
			// full, possibly shortened, name.
			holder.tv_header.setText(this.mList.get(position).getUsername().substring(0, 1));
			holder.tv_user_name_a.setText(this.mList.get(position).getUsername());
			holder.tv_user_name_b.setText(this.mList.get(position).getUsername());
			holder.tv_total_a.setText(this.mList.get(position).getBe_paid());
			// Any amount that does not parse as a float throws here and is swallowed, which leaves
			// the bar and badge as a recycled view last set them.
			try {
				final float yishou=Float.valueOf(this.mList.get(position).getBeen_paid());
				final float weishou=Float.valueOf(this.mList.get(position).getNot_paid());
				final float total=Float.valueOf(this.mList.get(position).getBe_paid());
				// The received and unpaid labels split the bar by weight; 300 received and 100
				// unpaid give weights 0.75 and 0.25.
				holder.tv_yishou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,yishou/(yishou+weishou)));
				holder.tv_weishou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,weishou/(yishou+weishou)));
				// Three amounts of zero show the bar with empty labels; nothing received shows
				// only the unpaid label.
				if (yishou==0&&weishou==0&&total==0) {
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("");
					holder.tv_weishou.setText("");
				} else if (yishou<=0) {
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("");
					holder.tv_weishou.setText("未收:"+this.mList.get(position).getNot_paid()+"元");
				}else if(yishou>=total){
					holder.vsw.setDisplayedChild(1);
					if(weishou<0){
						holder.tv_done.setText("欠钱啦");
						holder.tv_done.setBackgroundResource(R.drawable.btn_bg_red);
					}else{
						holder.tv_done.setBackgroundResource(R.drawable.selector_wane_green);
						holder.tv_done.setText("已收齐");
					}
				}else {
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("已收:"+this.mList.get(position).getBeen_paid()+"元");
					holder.tv_weishou.setText("未收:"+this.mList.get(position).getNot_paid()+"元");
				}
			} catch (Exception e) {
			}
			return convertView;

		}

		/**
		 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		private class ViewHolder {
			TextView tv_header;
			TextView tv_total_a;
			TextView tv_user_name_a;
			TextView tv_user_name_b;
			TextView tv_weishou;
			TextView tv_yishou;
			TextView header,tv_done;
			LinearLayout li_listview;
			ViewSwitcher vsw;
		}
	}
}
