/*
 * Shows a payroll summary screen: per-person pay totals for two yearly periods, reloaded from the
 * network each time the screen resumes. onResume clears all state and requests the 2016 period.
 * Each success callback inserts its result at the front of listviewdata or liststring and, after
 * the first one, requests 2015, so index 0 ends as 2015 and index 1 as 2016. Once isok1 and isok2
 * are both set, showwich picks a period and binds the adapter, the three totals and the
 * empty-state view; the year dialog and item clicks reuse that loaded state. Which requests go out
 * depends on Utils.getRole() and on whether the intent carries project_id.
 */
package com.fenratro.activity.acount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.SaveToPhoneDialog;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetLeaderProjectHistoryAllNet;
import com.fenratro.network.GetUserAllCountNet;
import com.fenratro.network.LeaderTotalCountNet;
import com.fenratro.ui.ListViewForScrollView;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives network results, list taps, view clicks and message-dialog clicks, so one instance
 * handles all of its own callbacks.
 */
public class HistoryUserAllActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseNet.InterfaceCallback, View.OnClickListener, MessageDialog.MessageDialogClick {
	ListViewForScrollView listview;
	NumberView tv_total_beenpaid;
	NumberView tv_total_bepaid;
	Button btn_save_to_phone;
	NumberView tv_total_notpaid;
	ImageView iv_title;
	ImageView iv_previous_year;
	ImageView iv_now_year;
	Dialog dialog;
	TextView right;
	/**
	 * Set once the per-person lists for both periods have arrived (or, in the project path, once
	 * both combined responses have arrived).
	 */
	boolean isok1;
	/**
	 * Set once the totals for both periods have arrived; showwich is only driven when this and
	 * isok1 are both true.
	 */
	boolean isok2;
	TextView tv_title;
	TextView tv_role;
	/**
	 * Whether the group of entries marked as departed is expanded in the adapter; toggled by that
	 * group's header and shared across all rows.
	 */
	Boolean isShow = false;
	LinearLayout li_title;
	LinearLayout li_history_salary_user;
	TextView tv_year;
	/**
	 * Period labels chosen in initdata: year1 goes with index 0 (2015) and year2 with index 1
	 * (2016).
	 */
	String year1;
	String year2;
	TempAdapter adapter;
	String project_id;
	String project_org;
	String project_addr;
	String project_name;
	MessageDialog messagedialog;
	/**
	 * After both loads this holds two lists, 2015 at index 0 and 2016 at index 1, because each
	 * response is inserted at position 0.
	 */
	List<List<LeaderUserInfoEntity>> listviewdata = new ArrayList<List<LeaderUserInfoEntity>>();
	/**
	 * Per-period totals in the same order as listviewdata; each inner list is [be_paid, been_paid,
	 * not_paid], and showwich reads them by those positions.
	 */
	List<List<String>> liststring = new ArrayList<List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_salary_user);
		initview();
		addlistender();
		// initdata must run before initdialog, because the dialog copies year1 and year2 into its
		// labels and hides a row based on year2.
		initdata();
		initdialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting the flags and clearing both lists here is required, because the callbacks use
		// list size 1 to tell the first response from the second; stale entries would break that
		// count.
		isok1 = isok2 = false;
		listviewdata.clear();
		liststring.clear();
		// Starts with 2016 only; the 2015 request is issued from the callback after the 2016
		// result arrives, which fixes the insertion order.
		httpdata("2016");
	}

	/**
	 * Fires the list request and the totals request together under one progress indicator; the
	 * progress is dismissed when both periods are complete or when an error arrives.
	 */
	private void httpdata(String time) {
		showDefaultProgress();
		httpgetdata(time);
		httpgettotaldata(time);
	}

	private void initview() {
		right = (TextView) findViewById(R.id.right_tv);
		right.setText("对账");
		li_title = (LinearLayout) findViewById(R.id.li_title);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_year = (TextView) findViewById(R.id.tv_year);
		listview = (ListViewForScrollView) findViewById(R.id.list_year_salary);
		tv_total_beenpaid = (NumberView) findViewById(R.id.tv_total_beenpaid);
		tv_total_bepaid = (NumberView) findViewById(R.id.tv_total_bepaid);
		tv_total_notpaid = (NumberView) findViewById(R.id.tv_total_notpaid);
		@SuppressWarnings("static-access")
		LinearLayout li_main = (LinearLayout) findViewById(R.id.li_main);
		btn_save_to_phone = (Button) findViewById(R.id.btn_save_to_phone);
		li_history_salary_user = (LinearLayout) findViewById(R.id.li_history_salary_user);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) li_main.getLayoutParams();
		// Makes the summary block a third of the screen width tall; for example, a 1080 px wide
		// screen gives it 360 px.
		linearParams.height = CommonTools.getScreenWidth(mContext) / 3;
		li_main.setLayoutParams(linearParams);
		tv_role = (TextView) findViewById(R.id.tv_role);
		// Role "1" and every other role get different heading text; the same role test decides
		// which requests are sent.
		if (Utils.getRole().equals("1")) {
			tv_role.setText("我的包工头");
		} else {
			tv_role.setText("我的工人");
		}
		setViewFailure();
	}

	private void addlistender() {
		li_title.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		btn_save_to_phone.setOnClickListener(this);
		right.setOnClickListener(this);
	} 

	@SuppressWarnings("deprecation")
	public void initdialog() {
		dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.ppw_chose_histroy_year);
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The dialog spans the full display width and is placed 50 dp below the top edge, so it
		// opens just under the title bar.
		params.width = (int) (d.getWidth() * 1.0); // 宽度为屏幕宽度
		params.y = CommonTools.dip2px(mContext, 50);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		LinearLayout li_now_year = (LinearLayout) dialog.findViewById(R.id.li_now_year);
		LinearLayout li_previous_year = (LinearLayout) dialog.findViewById(R.id.li_previous_year);
		View view = dialog.findViewById(R.id.view);
		TextView tv_now_year = (TextView) dialog.findViewById(R.id.tv_now_year);
		tv_now_year.setText(year2);
		// When the current year is 2015, year2 is "明年" and the second-period row is hidden
		// together with its divider, leaving only one choice.
		if ("明年".equals(year2)) {
			li_now_year.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
		TextView tv_previous_year = (TextView) dialog.findViewById(R.id.tv_previous_year);
		tv_previous_year.setText(year1);
		iv_now_year = (ImageView) dialog.findViewById(R.id.iv_now_year);
		iv_previous_year = (ImageView) dialog.findViewById(R.id.iv_previous_year);
		// Both row clicks go to this activity's onClick, which switches period only after both
		// periods have loaded.
		li_now_year.setOnClickListener(this);
		li_previous_year.setOnClickListener(this);

		// The title arrow points up while the dialog is open and down after it closes, whether it
		// closes through a row tap or any other dismissal.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dia) {
				iv_title.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				iv_title.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
		});
		// Shown only when the project request returns status "-10000"; it cannot be cancelled, so
		// the user must take its button, which leads to OnMessageDialogClick.
		messagedialog = new MessageDialog(mContext, this);
		messagedialog.setMainMessage("提示");
		messagedialog.setDetailMessage("此项目下没有任何工人");
		messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messagedialog.setCancelable(false);
		messagedialog.setCanceledOnTouchOutside(false);
		messagedialog.setLeft("去添加");
	}

	@SuppressWarnings("static-access")
	private void initdata() {
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
		// Compares the current year, formatted with TimeUtils and parsed by DateToNL, with 2015 to
		// choose relative labels; any other year gives year1 "去年" and year2 "今年".
		if (new DateToNL().getYear((TimeUtils.timpStampToDate("yyyy-MM-dd", System.currentTimeMillis())) + "") == 2015) {
			year1 = "今年";
			year2 = "明年";
		} else {
			year1 = "去年";
			year2 = "今年";
		}
		// Project fields are filled only when the intent has a non-empty project_id; otherwise
		// they stay null and the screen covers all projects.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("project_id"))) {
			project_id = getIntent().getStringExtra("project_id");
			project_org = getIntent().getStringExtra("project_org");
			project_addr = getIntent().getStringExtra("project_addr");
			project_name = getIntent().getStringExtra("project_name");
		}
	}

	/**
	 * The totals come from one of three requests: role "1" uses LeaderTotalCountNet with "1",
	 * other roles with a project use GetLeaderProjectHistoryAllNet, and the rest use
	 * LeaderTotalCountNet with "2".
	 */
	private void httpgettotaldata(String time) {
		if (Utils.getRole().equals("1")) {
			LeaderTotalCountNet net = new LeaderTotalCountNet("1", time, this);
			CommonTools.ThreadPool(net);
		} else {
			// In the project path this single request returns both the per-person list and the
			// totals, which is why httpgetdata sends nothing in that case.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("project_id"))) {
				GetLeaderProjectHistoryAllNet net = new GetLeaderProjectHistoryAllNet(project_id, time, this);
				CommonTools.ThreadPool(net);
			} else {
				LeaderTotalCountNet net = new LeaderTotalCountNet("2", time, this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	/**
	 * Sends the per-person list request for the given period; results arrive as cmdType 16400 in
	 * onInterfaceActionComplete.
	 */
	private void httpgetdata(String time) {
		if (Utils.getRole().equals("1")) {
			GetUserAllCountNet net = new GetUserAllCountNet("1", time, this);
			CommonTools.ThreadPool(net);
		} else {
			// Skipped when a project_id is present, since GetLeaderProjectHistoryAllNet already
			// supplies the list for that project.
			if (TextUtils.isEmpty(getIntent().getStringExtra("project_id"))) {
				GetUserAllCountNet net = new GetUserAllCountNet("2", time, this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, HistoryUserDetailActivity.class);
		intent.putExtra("foreman_id", adapter.getList().get(position).getForeman_id());
		// The period is read back from the displayed range text: it is "2015" only if tv_year
		// contains "2015年", otherwise it defaults to "2016".
		String year = "2016";
		if (tv_year.getText().toString().contains("2015年")) {
			year = "2015";
		}
		// Project and clone ids are passed only when this screen was opened for a single project.
		if (!TextUtils.isEmpty(project_id)) {
			intent.putExtra("project_id", project_id);
			intent.putExtra("project_name", getIntent().getStringExtra("project_name"));
			intent.putExtra("clone_id", adapter.getList().get(position).getClone_id());
		}
		intent.putExtra("year", year);
		intent.putExtra("name", adapter.getList().get(position).getUsername());
		toActivity(intent);
	}

	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		Intent intent = new Intent(this, LeaderProjectActivity.class);
		intent.putExtra("project_id", project_id);
		intent.putExtra("projcet_name", project_name);
		intent.putExtra("projcet_addr", project_addr);
		intent.putExtra("projcet_org", project_org);
		toActivity(intent);
		finishActivity();
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		showFailure();
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		if (cmdType == 16400) {
			GetUserAllCountNet net = (GetUserAllCountNet) object;
			if (net.getStatus().equals("0")) {
				listviewdata.add(0, net.getList());
				// A size of 1 means this was the 2016 response, so the 2015 request follows; the
				// second response completes the list half.
				if (listviewdata.size() == 1) {
					httpgetdata("2015");
				} else {
					isok1 = true;
				}

			} else {
				// On a non-"0" status the flag is not set, so the display step below is never
				// reached for this load.
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 16402) {
			LeaderTotalCountNet net = (LeaderTotalCountNet) object;
			if (net.getStatus().equals("0")) {
				List<String> li = new ArrayList<String>();
				// The order added here is the [be_paid, been_paid, not_paid] layout that showwich
				// and the default-period check depend on.
				li.add(net.getUsercountinfo().getBe_paid());
				li.add(net.getUsercountinfo().getBeen_paid());
				li.add(net.getUsercountinfo().getNot_paid());
				liststring.add(0, li);
				if (liststring.size() == 1) {
					httpgettotaldata("2015");
				} else {
					isok2 = true;
				}
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 20489) {
			// The project response carries both halves, so one callback fills both lists and
			// requests 2015 through httpgettotaldata, which takes the project branch again.
			GetLeaderProjectHistoryAllNet net = (GetLeaderProjectHistoryAllNet) object;
			if ("0".equals(net.getStatus())) {
				listviewdata.add(0, net.getEntity().getList());
				List<String> li = new ArrayList<String>();
				li.add(net.getEntity().getBe_paid());
				li.add(net.getEntity().getBeen_paid());
				li.add(net.getEntity().getNot_paid());
				liststring.add(0, li);
				if (liststring.size() == 1) {
					httpgettotaldata("2015");
				} else {
					isok1 = isok2 = true;
				}
			} else if (net.getStatus().equals("-10000")) {
				messagedialog.show();
			} else {
				application.showMsg(net.getMsg());
			}
		}

		if (isok1 && isok2) {
			dismissProgress();
			// Defaults to 1 so that an unparsable 2016 total still selects 2016.
			float be_paid = 1f;
			try {
				be_paid = Float.valueOf(liststring.get(1).get(0));
			} catch (Exception e) {
			}
			int which = 1;
			// If the 2016 be_paid total is zero, the screen opens on 2015 instead; for example, a
			// value of "0" gives which 0 and "1500" gives which 1.
			if (be_paid == 0) {
				which = 0;
			}
			showwich(which);
		}
	}

	/**
	 * Takes 0 for the 2015 period or 1 for the 2016 period, the same indexes as listviewdata and
	 * liststring; it must only run after both periods have loaded.
	 */
	public void showwich(int which) {
		if (which == 0) {
			tv_title.setText(year1);
			tv_year.setText("（2015年2月~2016年1月）");
			iv_previous_year.setVisibility(View.VISIBLE);
			iv_now_year.setVisibility(View.INVISIBLE);
		} else if (which == 1) {
			tv_title.setText(year2);
			tv_year.setText("（2016年2月~2017年1月）");
			iv_previous_year.setVisibility(View.INVISIBLE);
			iv_now_year.setVisibility(View.VISIBLE);
		}
		// For a single project the project name replaces the period label as the title; the period
		// range stays in tv_year.
		if (!TextUtils.isEmpty(project_id)) {
			tv_title.setText(getIntent().getStringExtra("project_name"));
		}
		adapter.setList(listviewdata.get(which));
		try {
			// A total that does not parse is caught here and logged, and any totals already
			// animated before it keep their new values.
			tv_total_bepaid.showNumberWithAnimation(Float.valueOf(liststring.get(which).get(0)));
			tv_total_beenpaid.showNumberWithAnimation(Float.valueOf(liststring.get(which).get(1)));
			tv_total_notpaid.showNumberWithAnimation(Float.valueOf(liststring.get(which).get(2)));
		} catch (Exception e) {
			Log.e("error", "HistoryUserAll showNumberWithAnimation Float");
		}
		// An empty list for the chosen period hides the reconcile button and the list, and shows
		// the empty-state view with a button that opens the bookkeeping screen.
		if (!listviewdata.get(which).isEmpty()) {
			goneFailure();
			right.setVisibility(View.VISIBLE);
			li_history_salary_user.setVisibility(View.VISIBLE);
		} else {
			showFailure();
			right.setVisibility(View.GONE);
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
			li_history_salary_user.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The map is only filled and reported for the reconcile and save clicks; the other cases
		// leave it unused.
		HashMap<String, String> maps = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.li_now_year:
			// Both period rows dismiss the dialog, but they only switch the display once both
			// loads are complete.
			if (isok1 && isok2) {
				showwich(1);
			}
			dialog.dismiss();
			break;
		case R.id.li_previous_year:
			if (isok1 && isok2) {
				showwich(0);
			}
			dialog.dismiss();
			break;
		case R.id.li_title:
			dialog.show();
			break;
		case R.id.right_tv: // 右按钮进入对账页面
			toActivity(AcountHelperBalanceActivity.class);
			maps.put("位置", "对账");
			MobclickAgent.onEvent(mContext, "工资清单", maps);
			break;
		case R.id.btn_save_to_phone:
			maps.put("位置", "全部_保存(下面)");
			MobclickAgent.onEvent(mContext, "工资清单", maps);
			// Same text-based period choice as in onItemClick, so the saved export matches the
			// period currently shown.
			String year = "2016";
			if (tv_year.getText().toString().contains("2015年")) {
				year = "2015";
			}
			SaveToPhoneDialog saveToPhoneDialog = new SaveToPhoneDialog(mContext, year, project_id);
			saveToPhoneDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds LeaderUserInfoEntity rows. Entries whose name contains "[离开]" are grouped under one
	 * "已离开" header that isShow expands or collapses. The grouping works only when at least the
	 * first entry is unmarked and marked entries come after unmarked ones.
	 */
	public class TempAdapter extends BaseListAdapter<LeaderUserInfoEntity> {
		public TempAdapter(Context context) {
			super(context);
		}

		private class ViewHolder {
			TextView tv_user_name_a;
			TextView tv_user_name_b;
			TextView tv_header;
			ViewSwitcher vsw;
			TextView tv_total_a;
			TextView tv_yishou;
			TextView tv_weishou;
			TextView header;
			TextView tv_done;
			LinearLayout li_listview;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Standard holder pattern: views are looked up once per inflated row and reused
			// through the tag when the list recycles the row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_alluser_salary, null);
				holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
				holder.tv_total_a = (TextView) convertView.findViewById(R.id.tv_total_a);
				holder.tv_user_name_a = (TextView) convertView.findViewById(R.id.tv_name_a);
				holder.tv_user_name_b = (TextView) convertView.findViewById(R.id.tv_name_b);
				holder.tv_weishou = (TextView) convertView.findViewById(R.id.tv_weishou);
				holder.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou);
				holder.header = (TextView) convertView.findViewById(R.id.header);
				holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
				holder.vsw = (ViewSwitcher) convertView.findViewById(R.id.vsw);
				holder.li_listview = (LinearLayout) convertView.findViewById(R.id.li_listview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cuts a marked name just after its first "]", so "A[离开]7" becomes "A[离开]"; the entry
			// itself is changed, so the shortened name stays for later binds.
			try {
				String username = mList.get(position).getUsername();
				if (username.contains("[离开]")) {
					mList.get(position).setUsername(username.substring(0, username.indexOf("]") + 1));
				}
			} catch (Exception e) {
			}

			holder.header.setBackgroundColor(getResources().getColor(R.color.gray_light));
			holder.header.setTextColor(getResources().getColor(R.color.gray));
			holder.header.setGravity(Gravity.CENTER_VERTICAL);
			// Unmarked rows always reset the header to hidden and the row to visible, which undoes
			// any grouping state left on a recycled view.
			if (!mList.get(position).getUsername().contains("[离开]")) {
				holder.header.setVisibility(View.GONE);
				holder.li_listview.setVisibility(View.VISIBLE);
			}
			// Collapsed state: the first marked row shows only the header, and later marked rows
			// are hidden. position - 1 is at least 0 here, because entry 0 is known to be
			// unmarked.
			if (!isShow) {
				if (!mList.get(0).getUsername().contains("[离开]")) {
					if (mList.get(position).getUsername().contains("[离开]")) {
						// A row after another marked row returns early, so hidden departed rows
						// skip text and bar binding entirely.
						if (mList.get(position - 1).getUsername().contains("[离开]")) {
							holder.header.setVisibility(View.GONE);
							holder.li_listview.setVisibility(View.GONE);
							return convertView;
						} else {
							Drawable drawabletop = getResources().getDrawable(R.drawable.calender_right_press);
							drawabletop.setBounds(0, 0, 50, 50); // 设置边界
							holder.header.setCompoundDrawables(drawabletop, null, null, null);
							holder.header.setText("已离开");
							holder.header.setVisibility(View.VISIBLE);
							holder.li_listview.setVisibility(View.GONE);
							// Tapping the collapsed header sets isShow and rebinds every row, so
							// the departed entries become visible.
							holder.header.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									isShow = true;
									adapter.notifyDataSetChanged();
								}
							});
						}
					}
				}
			}
			// Expanded state: the first marked row shows both the header, now with a different
			// arrow, and its own content; later marked rows show only their content.
			if (isShow) {
				if (!mList.get(0).getUsername().contains("[离开]")) {
					if (mList.get(position).getUsername().contains("[离开]")) {
						if (!mList.get(position - 1).getUsername().contains("[离开]")) {
							Drawable drawablebottom = getResources().getDrawable(R.drawable.calender_bottom_press);
							drawablebottom.setBounds(0, 0, 50, 50); // 设置边界
							holder.header.setCompoundDrawables(drawablebottom, null, null, null);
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
						} else {
							holder.header.setVisibility(View.GONE);
							holder.li_listview.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// The avatar text is the first character of the name, for example "A" for "A[离开]".
			holder.tv_header.setText(mList.get(position).getUsername().substring(0, 1));
			holder.tv_user_name_a.setText(mList.get(position).getUsername());
			holder.tv_user_name_b.setText(mList.get(position).getUsername());
			holder.tv_total_a.setText(mList.get(position).getBe_paid());
			try {
				float yishou = Float.valueOf(mList.get(position).getBeen_paid());
				float weishou = Float.valueOf(mList.get(position).getNot_paid());
				float total = Float.valueOf(mList.get(position).getBe_paid());
				// Splits the bar by paid share; been_paid 300 and not_paid 100 give weights 0.75
				// and 0.25.
				holder.tv_yishou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, yishou / (yishou + weishou)));
				holder.tv_weishou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, weishou / (yishou + weishou)));
				// All three values zero leaves both bar labels empty.
				if (yishou == 0 && weishou == 0 && total == 0) {
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("");
					holder.tv_weishou.setText("");
				} else if (yishou <= 0) { // 未收
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("");
					holder.tv_weishou.setText("未收:" + mList.get(position).getNot_paid() + "元");
				} else if (yishou >= total) { // 已收
					holder.vsw.setDisplayedChild(1);
					if (weishou < 0) {
						holder.tv_done.setText("欠钱啦");
						holder.tv_done.setBackgroundResource(R.drawable.btn_bg_red);
					} else {
						holder.tv_done.setBackgroundResource(R.drawable.selector_wane_green);
						holder.tv_done.setText("已收齐");
					}
				} else {
					// Partly received: both amounts are shown on the split bar.
					holder.vsw.setDisplayedChild(0);
					holder.tv_yishou.setText("已收:" + mList.get(position).getBeen_paid() + "元");
					holder.tv_weishou.setText("未收:" + mList.get(position).getNot_paid() + "元");
				}
			} catch (Exception e) {

			}
			return convertView;
		}

	}
}
