/*
 * Records one piece of hourly or daily work for a worker: date, foreman, work and overtime hours,
 * location, note and wage, then posts it to the server. onCreateView wires views, dialogs,
 * defaults and listeners in that order, and onResume refreshes the friend list, the auto-calculate
 * flag and the user config each time the screen returns. In auto mode the wage comes from the
 * hours picked in the grid dialogs times per-hour rates from the user config; otherwise the typed
 * wage is checked and used. httpPostCount builds a CountInfoEntity, runs WorkerSaveEditNet on a
 * thread pool, and onInterfaceActionComplete hides the progress and broadcasts a refresh message
 * on success.
 */
package com.fenratro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.baidu.location.Poi;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountHelperAutoCalSalaryActivity;
import com.fenratro.activity.acount.FriendsListActivity;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.config.Config;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.ListDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记账帮手-快速记工_点工
 */
public class WorkerAcountJiyibiDianFragment extends BaseFragment implements View.OnClickListener, DateDialog.DateInfo,
		TextWatcher, GridViewDialog.GridViewClick, ListDialog.ListItemClick, BaseNet.InterfaceCallback {
	/**
	 * Built in initdialog; initdata reads today's date from it, so initdialog must run before
	 * initdata.
	 */
	DateDialog datedialog;
	ListDialog listdialog;
	LinearLayout li_chose_auto_cal_open, li_chose_auto_cal_close;
	LinearLayout li_add_des;
	ViewSwitcher vsw_des;
	LinearLayout li_add_leader;
	ViewSwitcher vsw_leader;
	ViewSwitcher vsw_salary;
	LinearLayout li_chose_auto_cal;
	LinearLayout li_chose_date, li_chose_leader, li_chose_totay_work_hour, li_chose_totay_overduty_hour;
	LinearLayout li_chose_location;
	TextView tv_time, tv_has_account_time, tv_chose_date, tv_chose_leader, tv_chose_totay_work_hour,
			tv_chose_totay_overduty_hour, tv_chose_location;
	NumberView tv_salary;
	EditText et_des;
	EditText et_salary;
	Button btn_save;
	GridViewDialog gvDialog_today_work, gvDialog_today_overduty;
	/**
	 * Entity of the last save, read back from shared preferences under the same key that
	 * httpPostCount writes after each save.
	 */
	CountInfoEntity oldentity;// 从文件中读取，上次点工的一些信息。
	String wage;
	private DBExecutor database;
	/**
	 * Reloaded from the application on every onResume; selects which salary view is shown and
	 * which validation branch httpPostCount takes.
	 */
	boolean isAutoCal = false;
	/**
	 * Set only in onResume, so lazyLoad does nothing before the fragment has resumed once.
	 */
	boolean isPrepared = false;
	/**
	 * Reloaded from the database in initdata and in every onResume; positions in the foreman list
	 * dialog index straight into this list.
	 */
	List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
	/**
	 * Currently selected foreman; its foreman_id and username are copied into every saved entity.
	 */
	FriendInfoTemp friendinfo = new FriendInfoTemp();
	/**
	 * Non-null only when built through the second constructor; then initdata fills the form from
	 * it and onResume leaves those values alone.
	 */
	CountInfoEntity fromleaderentity;
	/**
	 * Replaced in onResume by the stored "user_config"; supplies daily salary, daily work time and
	 * the per-hour rates used in onGridItemClick.
	 */
	UserConfigEntity configentity = new UserConfigEntity();

	public WorkerAcountJiyibiDianFragment() {
	}

	public WorkerAcountJiyibiDianFragment(CountInfoEntity entity2) {
		fromleaderentity = entity2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Listeners are attached after initdata, so the et_salary.setText in initdata does not
		// fire onTextChanged.
		View v = inflater.inflate(R.layout.fragment_acount_jiyibi_fragment_dian, container, false);
		initview(v);
		initdialog();
		initdata();
		addlistener();
		initpoi();
		return v;
	}

	/**
	 * 初始化定位
	 */
	private void initpoi() {
		// The location text defaults to the name of the first nearby POI of the last fix; with no
		// fix or an empty list the layout's text stays.
		if (application.location != null) {
			List<Poi> lists = application.location.getPoiList();// 获取周边poi list
			if (lists != null && !lists.isEmpty()) {
				Poi poiinfo = lists.get(0);
				tv_chose_location.setText(poiinfo.getName());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here makes foremen added in the friends or contacts screens show up when the
		// user comes back.
		friendlist = database.findAll(FriendInfoTemp.class);
		isAutoCal = application.getIsAutoCal();// 是否开启自动计算
		isPrepared = true;
		// 读取用户的基本信息，用来自动计算工资（在设置界面设置）
		configentity = application.sharedUtils.getObject("user_config", UserConfigEntity.class);
		if (isAutoCal) {
			// Auto-calculation on shows the computed salary view and fills the defaults from
			// user_config, unless they came from a foreman's entry. Overtime starts at "0.0".
			vsw_salary.setDisplayedChild(0);
			li_chose_auto_cal.setVisibility(View.VISIBLE);
			li_chose_auto_cal_close.setVisibility(View.GONE);
			// Fields filled from a foreman's entry are not overwritten with the config defaults.
			if (fromleaderentity == null) {
				tv_salary.setText(configentity.getDaily_salary());// 设置日平均工资
				tv_chose_totay_work_hour.setText(configentity.getDaily_worktime());
				tv_chose_totay_overduty_hour.setText("0.0");
			}

		} else {
			// Manual mode shows the other salary child and the closed auto-calculate control.
			vsw_salary.setDisplayedChild(1);
			li_chose_auto_cal.setVisibility(View.GONE);
			li_chose_auto_cal_close.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// Hides the soft keyboard only when onResume has already run and the fragment is visible.
		if (isPrepared && isVisible) {
			// 显示时隐藏软键盘
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	private void initview(View v) {
		vsw_des = (ViewSwitcher) v.findViewById(R.id.vsw_des);
		vsw_leader = (ViewSwitcher) v.findViewById(R.id.vsw_leader);
		vsw_salary = (ViewSwitcher) v.findViewById(R.id.vsw_salary);

		li_add_des = (LinearLayout) v.findViewById(R.id.li_add_des);
		li_add_leader = (LinearLayout) v.findViewById(R.id.li_add_leader);
		li_chose_auto_cal = (LinearLayout) v.findViewById(R.id.li_chose_auto_cal);
		li_chose_auto_cal_close = (LinearLayout) v.findViewById(R.id.li_chose_auto_cal_close);
		li_chose_auto_cal_open = (LinearLayout) v.findViewById(R.id.li_chose_auto_cal_open);
		li_chose_date = (LinearLayout) v.findViewById(R.id.li_chose_date);
		li_chose_leader = (LinearLayout) v.findViewById(R.id.li_chose_leader);
		li_chose_totay_overduty_hour = (LinearLayout) v.findViewById(R.id.li_chose_today_overduty_hour);
		li_chose_totay_work_hour = (LinearLayout) v.findViewById(R.id.li_chose_today_work_hour);
		li_chose_location = (LinearLayout) v.findViewById(R.id.li_chose_location);

		tv_chose_date = (TextView) v.findViewById(R.id.tv_chose_date);
		tv_chose_leader = (TextView) v.findViewById(R.id.tv_chose_leader);
		tv_chose_totay_overduty_hour = (TextView) v.findViewById(R.id.tv_chose_today_overduty_hour);
		tv_chose_totay_work_hour = (TextView) v.findViewById(R.id.tv_chose_today_work_hour);
		tv_chose_location = (TextView) v.findViewById(R.id.tv_chose_location);

		tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_salary = (NumberView) v.findViewById(R.id.tv_salary);
		et_salary = (EditText) v.findViewById(R.id.et_salary);
		et_des = (EditText) v.findViewById(R.id.et_des);
		btn_save = (Button) v.findViewById(R.id.btn_save);
		tv_has_account_time = (TextView) v.findViewById(R.id.tv_has_account_time);
	}

	private void initdata() {
		database = DBExecutor.getInstance(mContext);
		friendlist = database.findAll(FriendInfoTemp.class);
		CalenderInfoEntity entity = datedialog.getToday();
		// The "今天(" wrapper is stripped again in httpPostCount, so the server gets the bare
		// year-month-day either way.
		tv_chose_date.setText("今天(" + entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay() + ")");
		// Foreman default order: the last saved foreman if still in friendlist, else the first
		// friend, else none and vsw_leader is left unchanged.
		if (fromleaderentity == null) {
			// 正常点工模式，取文件的记录
			oldentity = application.sharedUtils.getObject(Config.WORKER_DIAN_COUNTINFOENTITY, CountInfoEntity.class);
			if (oldentity != null && !TextUtils.isEmpty(oldentity.getFirend_name())
					&& !TextUtils.isEmpty(oldentity.getForeman_id()) && isExitFriend(oldentity)) {
				friendinfo.setForeman_id(oldentity.getForeman_id());
				friendinfo.setUsername(oldentity.getFirend_name());
				tv_chose_leader.setText(friendinfo.getUsername());
				vsw_leader.setDisplayedChild(1);
			} else {
				if (!friendlist.isEmpty()) {
					// 取好友列表第一个
					friendinfo.setForeman_id(friendlist.get(0).getForeman_id());
					friendinfo.setUsername(friendlist.get(0).getUsername());
					tv_chose_leader.setText(friendinfo.getUsername());
					vsw_leader.setDisplayedChild(1);
				}
			}
		} else {
			// 从工头点工跳转过来的
			friendinfo.setForeman_id(fromleaderentity.getForeman_id());
			// The wage goes into both the typed and the computed view, so it shows whichever mode
			// onResume picks; friendinfo gets only the foreman id, and the name is shown from the
			// entity.
			et_salary.setText(fromleaderentity.getWage());
			tv_salary.setText(fromleaderentity.getWage());
			tv_chose_leader.setText(fromleaderentity.getFirend_name());
			tv_chose_totay_overduty_hour.setText(fromleaderentity.getOvertime_hours());
			tv_chose_totay_work_hour.setText(fromleaderentity.getWork_hours());

			vsw_leader.setDisplayedChild(1);
		}
		// The notice appears whenever a "JYB_TIME" string is stored.
		if (application.sharedUtils.readString("JYB_TIME") != null) {
			tv_has_account_time.setVisibility(View.VISIBLE);
			tv_has_account_time.setText("（今天 " + application.sharedUtils.readString("JYB_TIME") + " 已记工）");
		}
	}

	/**
	 * Linear scan of friendlist by foreman_id; stops at the first match.
	 */
	private boolean isExitFriend(CountInfoEntity entity) {
		boolean result = false;
		for (int i = 0; i < friendlist.size(); i++) {
			if (friendlist.get(i).getForeman_id().equals(entity.getForeman_id())) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void addlistener() {
		li_add_des.setOnClickListener(this);
		li_add_leader.setOnClickListener(this);
		li_chose_auto_cal_close.setOnClickListener(this);
		li_chose_auto_cal_open.setOnClickListener(this);
		li_chose_date.setOnClickListener(this);
		li_chose_leader.setOnClickListener(this);
		li_chose_totay_overduty_hour.setOnClickListener(this);
		li_chose_totay_work_hour.setOnClickListener(this);
		li_chose_location.setOnClickListener(this);
		et_salary.addTextChangedListener(this);
		btn_save.setOnClickListener(this);
	}

	private void initdialog() {
		datedialog = new DateDialog(mContext, this);
		listdialog = new ListDialog(mContext, this);
	}

	@Override
	public void onDateInfo(CalenderInfoEntity entity, int tag) {
		datedialog.dismiss();
		tv_chose_date.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
	}

	@Override
	public void onListItemClick(int position, String content, int tag) {
		listdialog.dismiss();
		if (content.contains("+添加")) {
			toActivity(FriendsListActivity.class);
		} else {
			tv_chose_leader.setText(content);
			friendinfo = friendlist.get(position);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Fresh analytics parameters per click; the "位置" value names the control that was tapped.
		HashMap<String, String> map = new HashMap<String, String>();
		switch (arg0.getId()) {
		case R.id.li_add_des:// 添加备注
			map.put("位置", "添加备注");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			vsw_des.setDisplayedChild(1);
			et_des.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Shows the keyboard so the note field can be typed into straight away.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btn_save:// 保存
			httpPostCount();
			map.put("位置", "保存(下面)");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			break;
		case R.id.li_chose_date:// 选择日期
			datedialog.show();
			map.put("位置", "日期");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			break;
		case R.id.li_chose_today_work_hour:// 选择上班时间
			map.put("位置", "今天上班");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			// A new dialog per tap; tag 0 routes its pick to case 0 of onGridItemClick.
			gvDialog_today_work = new GridViewDialog(mContext, 0, this);
			// 原来的上班时间
			String string_today_work_hour = tv_chose_totay_work_hour.getText().toString();
			if (string_today_work_hour.length() > 0)
				gvDialog_today_work.setDefaultSelecteItem(string_today_work_hour);
			gvDialog_today_work.setColumn(4);// 设置四列
			gvDialog_today_work.setTitleMain("今天实际上班小时");
			gvDialog_today_work.setTitleMore("（不包含加班时间）");
			// Items are "休息" followed by 0.5 to 9.5 in half-hour steps (i = 1..19), 20 items in
			// four columns, so five rows.
			List<String> list_today_overduty = new ArrayList<String>();
			// 上班 0小时
			list_today_overduty.add(0, "休息");
			for (int i = 1; i < 20; i++) {
				list_today_overduty.add(String.valueOf(i * 0.5));
			}
			gvDialog_today_work.setList(list_today_overduty);
			gvDialog_today_work.show();
			break;
		case R.id.li_chose_today_overduty_hour:// 选择加班时间
			map.put("位置", "今天加班");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			// Tag 1 routes the pick to case 1 of onGridItemClick.
			gvDialog_today_overduty = new GridViewDialog(mContext, 1, this);
			// 选择加班
			// 设置默认选中的时间
			String stringtv_totay_overduty_hour = tv_chose_totay_overduty_hour.getText().toString();
			if (stringtv_totay_overduty_hour.length() > 0)
				gvDialog_today_overduty.setDefaultSelecteItem(stringtv_totay_overduty_hour);
			gvDialog_today_overduty.setTitleMain("今天加班小时");
			gvDialog_today_overduty.setTitleMore("（不包含正常加班时间）");
			// Overtime items run 0.5 to 16.0 (i = 1..32), 32 items, with no zero or rest entry.
			List<String> list_today_work = new ArrayList<String>();
			for (int i = 1; i < 33; i++) {
				list_today_work.add(String.valueOf(i * 0.5));
			}
			gvDialog_today_overduty.setList(list_today_work);
			gvDialog_today_overduty.show();
			break;
		case R.id.li_chose_leader:// 选择工头
			// With no friends the contacts screen opens instead of an empty choice dialog.
			if (friendlist.size() == 0) {
				toActivity(PhoneContactsActivity.class);
			} else {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < friendlist.size(); i++) {
					list.add(friendlist.get(i).getUsername());
				}
				listdialog.setTitle("选择工头");
				list.add("+添加工头");
				listdialog.setList(list);
				listdialog.setCheckedText(tv_chose_leader.getText().toString());
				listdialog.show();
			}
			break;
		case R.id.li_add_leader:// 添加工头
			// Unlike li_chose_leader, this list has no "+添加工头" entry, so every position maps to
			// friendlist.
			vsw_leader.setDisplayedChild(1);
			if (friendlist.size() == 0) {
				toActivity(PhoneContactsActivity.class);
			} else {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < friendlist.size(); i++) {
					list.add(friendlist.get(i).getUsername());
				}
				listdialog.setTitle("选择工头");
				listdialog.setList(list);
				listdialog.setCheckedText(tv_chose_leader.getText().toString());
				listdialog.show();
			}
			map.put("位置", "添加");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			break;
		case R.id.li_chose_location:// 选择地点
			Intent intent = new Intent(mContext, PoiSearchActivity.class);
			intent.putExtra("name", tv_chose_location.getText().toString());
			// Started on the host activity with request code 0, so the result reaches this
			// fragment's onActivityResult only if the activity passes it on.
			getActivity().startActivityForResult(intent, 0);
			break;
		case R.id.li_chose_auto_cal_open:// 图片打开的自动计算
			toActivity(AcountHelperAutoCalSalaryActivity.class);
			break;
		case R.id.li_chose_auto_cal_close:// 图片关闭的自动计算
			toActivity(AcountHelperAutoCalSalaryActivity.class);
			map.put("位置", "自动算打开");
			MobclickAgent.onEvent(mContext, "记工点击_点工", map);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK updates the location text from the "name" extra.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			String string = data.getStringExtra("name");
			tv_chose_location.setText(string);
		} else {
			System.out.println("空");
		}
	}

	/**
	 * 保存记账数据
	 */
	private void httpPostCount() {
		CountInfoEntity entity = new CountInfoEntity();

		// Without a network nothing is sent and the built entity is dropped.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("网络不可用");
		} else {
			if (isAutoCal) {
				// Auto mode needs work hours chosen; the wage sent is whatever tv_salary currently
				// shows.
				if (TextUtils.isEmpty(tv_chose_totay_work_hour.getText())) {
					application.showMsg("请选择上班时间");
					return;
				}
				entity.setWage(tv_salary.getText().toString());// 自动计算，系统设置了，取均值
				// 如果没勾选上班，时间设为0
				if (tv_chose_totay_work_hour.getText().toString().equals("休息")) {
					entity.setWork_hours("0.0");
				} else {
					entity.setWork_hours(tv_chose_totay_work_hour.getText().toString());
				}
				entity.setOvertime_hours(tv_chose_totay_overduty_hour.getText().toString());
			} else {
				// 自动计算没打开，手动填工资
				if (TextUtils.isEmpty(et_salary.getText().toString().trim())) {
					application.showMsg("请填写工资");
					return;
				}
				// A typed value of zero is rejected here. Text that does not parse as a number
				// is rejected too.
				float salary;
				try {
					salary = Float.valueOf(et_salary.getText().toString());
				} catch (NumberFormatException e) {
					application.showMsg("请填写工资");
					return;
				}
				if (salary == 0) {
					application.showMsg("工资不能为零啊");
					return;
				}
				entity.setWage(et_salary.getText().toString());
			}
			// Work type and the network call both use "1"; fields come from the current view text
			// and the selected foreman.
			entity.setWork_type("1");
			// Strips the wrapper added in initdata, so both the initial label and picked dates
			// give year-month-day.
			entity.setStarttime(tv_chose_date.getText().toString().replace("今天(", "").replace(")", ""));// 日期
			entity.setForeman_id(friendinfo.getForeman_id());
			// 合作伙伴信息
			entity.setDescription(et_des.getText().toString());// 备注
			entity.setFirend_name(friendinfo.getUsername());
			entity.setAddr(tv_chose_location.getText().toString());

			// The progress indicator stays until one of the two interface callbacks dismisses it.
			showDefaultProgress();
			WorkerSaveEditNet net = new WorkerSaveEditNet(entity, "1", this);
			CommonTools.ThreadPool(net);
			// 设置上次点工填的东西。
			application.sharedUtils.setObject(Config.WORKER_DIAN_COUNTINFOENTITY, entity);
			wage = entity.getWage();
		}

	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// 40sp once a wage is typed and 20sp when the field is empty.
		if (!TextUtils.isEmpty(et_salary.getText())) {
			et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		} else {
			et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
	}

	@Override
	public void onGridItemClick(int position, String content, int tag) {
		switch (tag) {
		case 0:// 上班休息
			// Choosing rest clears tv_time before the hours text is set.
			if (content.equals("休息")) {
				tv_time.setText("");
			}
			tv_chose_totay_work_hour.setText(content);
			gvDialog_today_work.dismiss();
			break;
		case 1:// 加班
			tv_chose_totay_overduty_hour.setText(content);
			gvDialog_today_overduty.dismiss();
			break;
		default:
			break;
		}
		// 自动计算工资
		float total = 0;
		float totay_work_hour = 0;
		if (!TextUtils.isEmpty(tv_chose_totay_work_hour.getText())) {
			if (!((String) tv_chose_totay_work_hour.getText().toString()).equals("休息")) {
				totay_work_hour = Float.valueOf(((String) tv_chose_totay_work_hour.getText().toString()));
			}
			total = total + configentity.getDaily_salary_perhour() * totay_work_hour;
		}
		if (!TextUtils.isEmpty(tv_chose_totay_overduty_hour.getText())) {
			total = total + configentity.getOvertime_salary_perhour()
					* Float.valueOf((String) tv_chose_totay_overduty_hour.getText().toString());
		}
		tv_salary.showNumberWithAnimation(total);
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The reply can arrive after the fragment is detached; then no UI is touched.
		if (!isAdded()) {
			return;
		}
		dismissProgress();
		// Only the save command type is handled; a status of "0" means success.
		if (cmdType == 16388) {
			WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			if (net.getStatus().equals("0")) {
				// 通知金额账户刷新数据
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(18);
				EventBus.getDefault().post(entity);
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		if (!isAdded()) {
			return;
		}
		dismissProgress();
		// Every Volley error is reported to the user as the network being unavailable.
		application.showMsg("网络不可用");
	}

}
