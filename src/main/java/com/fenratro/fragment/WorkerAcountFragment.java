/*
 * Shows the accounting home screen: a two-page pager of yearly and monthly totals, shortcut rows
 * to other activities, red-dot badges and a one-time guide dialog chosen by role. onCreateView
 * binds views, builds the pager and, when logged in, requests the user config and a ranking token.
 * Each onResume resets the year subtitle, requests the year total and refreshes the "新" badge.
 * Replies arrive in onInterfaceActionComplete, which stores the config and token or reposts totals
 * on EventBus. Incoming EventBus messages update the badges, the record button and the month
 * subtitle, which onResume and onPageSelected show according to showmonth.
 */
package com.fenratro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountHelperActivity;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.acount.LeaderProjectListActivity;
import com.fenratro.activity.acount.WorkerHistoryUserAllActivity;
import com.fenratro.activity.me.GesturePasswordActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.dialog.userguide.DialogGuidePic;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetSalaryRankTokenNet;
import com.fenratro.network.GetTotalMonthNet;
import com.fenratro.network.LeaderGetTotalYearNet;
import com.fenratro.network.LeaderTotalCountNet;
import com.fenratro.network.UserGetConfigNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WorkerAcountFragment extends BaseFragment implements View.OnClickListener, BaseNet.InterfaceCallback, ViewPager.OnPageChangeListener {

	private boolean isPrepared = false;
	Button btn_count;
	RelativeLayout li_main;
	ViewPager viewpager;
	TextView tv_title;
	TextView tv_subtitle;
	LinearLayout li_acount_helper, li_acount_project, li_acount_list, li_acount_borrow;
	ImageView dot_a, dot_b;
	/**
	 * getdate fills this as yyyy-MM-dd, and year, month and day are its three dash-separated
	 * parts. month therefore keeps its leading zero, e.g. "03", which is why the month page title
	 * reads "03月工钱".
	 */
	String currentDate;
	String year;
	String month;
	BadgeView badge0, badge1;
	TextView tv_acounthelper_tips, tv_salarylist_tips;
	boolean showmonth = false;// 用来记录是否处于月薪页面，用来更新副标题
	/**
	 * Set only when the token request replies with status "0"; until then it is null.
	 */
	String salary_rank_token;
	String day;
	/**
	 * Index 0 holds the year-range subtitle written in onResume. Index 1 holds the month subtitle
	 * received with event type 81 and stays null until that event arrives.
	 */
	String[] subtitle = new String[2];
	/**
	 * Badge on the tv_jie view that shows "新" until the ranking row has been tapped once (see
	 * initNew and the li_acount_borrow click).
	 */
	BadgeView badgeview_jie;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		// initView must run first because initData, addListener and the badges all use the views
		// it looks up.
		View v = inflater.inflate(R.layout.fragment_acount, container, false);
		initView(v);
		initData();
		addListener();
		httpgetuserconfig();
		
		initGuide();
		return v;
	}
	
	private void initGuide(){
		// Each role sees its guide once: the dialog shows only while that role's preference key is
		// empty, and the key is written right after showing. Role "2" swaps in the leader image.
		// Roles other than "1" and "2" get no guide.
		if(Utils.getRole().equals("1")&&TextUtils.isEmpty(SharedUtils.getInstance().readString("GUIDEHOMEWORKER"))){
			DialogGuidePic dialogGuideWorker = new DialogGuidePic(mContext);
			dialogGuideWorker.show();
			SharedUtils.getInstance().writeString("GUIDEHOMEWORKER", "true");
		}else if(Utils.getRole().equals("2")&&TextUtils.isEmpty(SharedUtils.getInstance().readString("GUIDEHOMELEADER"))){
			DialogGuidePic dialogGuideLeader = new DialogGuidePic(mContext);
			dialogGuideLeader.setImageViewGuide(R.drawable.guide_home_leader);
			dialogGuideLeader.show();
			SharedUtils.getInstance().writeString("GUIDEHOMELEADER", "true");
		}
	}
	

	/**
	 * EventBus中转站
	 */
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		if (entity.getType() == 64) {// 处理红点系统
			showRedSystem();
		} else if (entity.getType() == 33) {// 处理记一笔
			String s = entity.getMsg();
			hasjiyibi(s);
		} else if(entity.getType()==80){// 刷新页面
			onResume();
		}else if(entity.getType() == 81){// 更新月份副标题
			subtitle[1] = entity.getMsg();
		}
	}

	
	/**
	 * 处理记一笔是否更新状态
	 */
	@SuppressLint("NewApi")
	public void hasjiyibi(String s) {
		// A null message leaves the background unchanged. "0" or "3" selects btn_jiyibi, and any
		// other value selects btn_has_jiyibi.
		if (s == null) {
		} else if ("0".equals(s) || "3".equals(s)) {
			btn_count.setBackgroundResource(R.drawable.btn_jiyibi);
		} else {
			btn_count.setBackgroundResource(R.drawable.btn_has_jiyibi);
		}

	}

	/**
	 * 显示红点系统
	 */
	private void showRedSystem() {
		// Flags "1" and "2" feed the helper row's badge, and flag "3" feeds the salary list row.
		// The first branch adds only positive counts, e.g. 2 and 3 show 5, while 4 and 0 show 4.
		// Tip text prefers flag "1" info, then flag "2", then a fixed default.
		int dotHelper = RedDotSystem.getInstance().getDot_flag_Count("1");
		int dotList = RedDotSystem.getInstance().getDot_flag_Count("2");

		if (dotHelper > 0 || dotList > 0) {
			badge0.ShowBadge((dotHelper > 0 ? dotHelper : 0) + (dotList > 0 ? dotList : 0));
		} else {
			badge0.ShowBadge(dotHelper + dotList);
		}

		if (!TextUtils.isEmpty(RedDotSystem.getInstance().getDot_flag_Info("1")))
			tv_acounthelper_tips.setText(RedDotSystem.getInstance().getDot_flag_Info("1"));
		else if (!TextUtils.isEmpty(RedDotSystem.getInstance().getDot_flag_Info("2")))
			tv_acounthelper_tips.setText(RedDotSystem.getInstance().getDot_flag_Info("2"));
		else
			tv_acounthelper_tips.setText("记账神器  立即体验");

		badge1.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("3"));
		if (!TextUtils.isEmpty(RedDotSystem.getInstance().getDot_flag_Info("3")))
			tv_salarylist_tips.setText(RedDotSystem.getInstance().getDot_flag_Info("3"));
		else
			tv_salarylist_tips.setText("清单明细  一键查询");
	}

	/**
	 * 获取用户配置信息
	 */
	private void httpgetuserconfig() {
		// Both requests need a login. Their replies reach onInterfaceActionComplete, where the
		// token fills salary_rank_token and the config is saved.
		if (Utils.isLogin()) {
			CommonTools.ThreadPool(new GetSalaryRankTokenNet(Utils.getRole(), WorkerAcountFragment.this));
			UserGetConfigNet net = new UserGetConfigNet(this);
			CommonTools.ThreadPool(net);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// DateToNL.getYear on today's date picks the range: a result of 2015 gives the 2015–2016
		// subtitle, and any other year gives the 2016–2017 one. The same year string goes into the
		// year total request. The subtitle shown follows showmonth, so resuming on the month page
		// keeps its subtitle.
		String nlyear = (new DateToNL().getYear(TimeUtils.timpStampToDate("yyyy-MM-dd", System.currentTimeMillis())) + "");
		if ("2015".equals(nlyear)) {
			subtitle[0] = "2015年2月~2016年1月";
		} else {
			subtitle[0] = "2016年2月~2017年1月";
		}
		if (showmonth) {
			tv_subtitle.setText(subtitle[1]);
		} else {
			tv_subtitle.setText(subtitle[0]);
		}
		httpgetyeartotal(nlyear);
		isPrepared = true;
		lazyLoad();
		// Re-reads jie_new on every resume, so the "新" badge disappears after the ranking page has
		// been opened.
		initNew();
	}

	/**
	 * 获取月工资
	 */
	private void httpgetmonthtotal(String month) {
		if (Utils.isLogin()) {
			// Role "1" sends type "1" and every other role sends "2". The reply is reposted as an
			// EventBus type 17 message.
			if (Utils.getRole().equals("1")) {
				GetTotalMonthNet net = new GetTotalMonthNet(month, "1", this);
				CommonTools.ThreadPool(net);
			} else {
				GetTotalMonthNet net = new GetTotalMonthNet(month, "2", this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	/**
	 * 获取年工资
	 */
	private void httpgetyeartotal(String nlyear) {
		if (Utils.isLogin()) {
			// Role "1" uses LeaderTotalCountNet and other roles use LeaderGetTotalYearNet. Both
			// replies become an EventBus type 16 message carrying the paid amount, so listeners
			// get the same message either way.
			if (Utils.getRole().equals("1")) {
				LeaderTotalCountNet net = new LeaderTotalCountNet("1", nlyear, this);
				CommonTools.ThreadPool(net);
			} else {
				LeaderGetTotalYearNet net = new LeaderGetTotalYearNet(nlyear, "2", this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	private void initView(View v) {
		btn_count = (Button) v.findViewById(R.id.btn_count);
		li_main = (RelativeLayout) v.findViewById(R.id.li_main);
		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
		tv_acounthelper_tips = (TextView) v.findViewById(R.id.tv_acounthelper_tips);
		tv_salarylist_tips = (TextView) v.findViewById(R.id.tv_salarylist_tips);
		li_acount_helper = (LinearLayout) v.findViewById(R.id.li_acount_helper);
		li_acount_list = (LinearLayout) v.findViewById(R.id.li_acount_list);
		li_acount_project = (LinearLayout) v.findViewById(R.id.li_acount_project);
		li_acount_borrow = (LinearLayout) v.findViewById(R.id.li_acount_borrow);
		dot_a = (ImageView) v.findViewById(R.id.dota);
		dot_b = (ImageView) v.findViewById(R.id.dotb);
		// The two dots mark the current pager page. Page 0 shows first, so dot_a starts enabled,
		// and onPageSelected flips them.
		dot_a.setEnabled(true);
		dot_b.setEnabled(false);
		badge0 = new BadgeView(mContext, tv_acounthelper_tips);
		badge1 = new BadgeView(mContext, tv_salarylist_tips);
		badge0.setBadgePosition(6);
		badge1.setBadgePosition(6);

		if (Utils.getRole().equals("1")) {
			// 工人版没有我的项目
			li_acount_borrow.setVisibility(View.VISIBLE);
			li_acount_project.setVisibility(View.GONE);
			li_acount_list.setVisibility(View.VISIBLE);
		} else {
			li_acount_list.setVisibility(View.GONE);
			li_acount_borrow.setVisibility(View.VISIBLE);
			li_acount_project.setVisibility(View.VISIBLE);
		}
		// 工资统计
		badgeview_jie = new BadgeView(mContext, v.findViewById(R.id.tv_jie));
		badgeview_jie.setBadgePosition(5);
		
	
		
	}
	/**
	 * 未点击过工资统计时显示"新"标记
	 */
	private void initNew(){
		// jie_new reads false until the ranking row is clicked, which writes true.
		if(!application.sharedUtils.readBoolean("jie_new")){
			badgeview_jie.setText("新");
			badgeview_jie.show();
		}else{
			badgeview_jie.hide();
		}
	}
	private void initData() {
		getdate();
		// The page order must match onPageSelected: index 0 is the year page and index 1 is the
		// month page.
		ArrayList<Fragment> arraylist = new ArrayList<Fragment>();
		arraylist.add(new FragmentYear());
		arraylist.add(new FragmentMonth());
		HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getChildFragmentManager(), arraylist);
		viewpager.setAdapter(adapter);
	}

	private void addListener() {
		btn_count.setOnClickListener(this);
		viewpager.setOnPageChangeListener(this);
		li_acount_list.setOnClickListener(this);
		li_acount_helper.setOnClickListener(this);
		li_acount_borrow.setOnClickListener(this);
		li_acount_project.setOnClickListener(this);
	}

	private void getdate() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = sdf.format(date);
		try {
			year = currentDate.split("-")[0];
			month = currentDate.split("-")[1];
			day = currentDate.split("-")[2];
		} catch (Exception e) {

		}

	}

	@Override
	public void onClick(View v) {
		// Holds the analytics label. It is sent only when a target activity is opened directly,
		// not on the login or gesture redirects.
		HashMap<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.li_acount_helper:// 记工助手
			if (!Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}
			toActivity(AcountHelperActivity.class);
			map.put("点击位置", "记工助手");
			MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			break;
		case R.id.btn_count:// 记一笔
			if (!Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}
			// When the user's gesture lock (user_id + "TBGESTURE") is on and covers this entry
			// (user_id + "TBJIYIBIZ"), the gesture screen opens with "from" naming the entry.
			// Otherwise the record activity opens.
			if (application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBGESTURE")
					&& application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBJIYIBIZ")) {
				Intent intent = new Intent(mContext, GesturePasswordActivity.class);
				intent.putExtra("from", "记一笔");
				toActivity(intent);
			} else {

				toActivity(AcountJiyibiActivity.class);
				map.put("点击位置", "记一笔");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			}

			break;
		case R.id.li_acount_list:// 工资清单
			// Red dot "3" is cleared before the login check, so it goes away even when the user is
			// sent to log in.
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("3");
			if (!Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}
			if (application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBGESTURE")
					&& application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBHISTORYSALARY")) {

				Intent intent = new Intent(mContext, GesturePasswordActivity.class);
				intent.putExtra("from", "historysalary");
				toActivity(intent);
			} else {

				toActivity(WorkerHistoryUserAllActivity.class);
				map.put("点击位置", "工资清单");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);

			}

			break;
		case R.id.li_acount_project:// 我的项目
			if (!Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}
			// Uses the same "TBHISTORYSALARY" key and "historysalary" extra as the salary list, so
			// both entries share one gesture setting.
			if (application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBGESTURE")
					&& application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id") + "TBHISTORYSALARY")) {

				Intent intent = new Intent(mContext, GesturePasswordActivity.class);
				intent.putExtra("from", "historysalary");
				toActivity(intent);
			} else {
				toActivity(LeaderProjectListActivity.class);
				map.put("点击位置", "我的项目");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			}
			break;
		case R.id.li_acount_borrow:// 工资统计
			if (!Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
			} else {
				Intent intent = new Intent(mContext, WebviewActivity.class);
				// The ranking page gets salary_rank_token appended as its token query parameter.
				// Role "1" opens the worker page and other roles open the leader page.
				if (Utils.getRole().equals("1")) {
					intent.putExtra("url", "https://salary.example/salary_rank_worker.html?token=" + salary_rank_token);
					Log.d("lambo", "https://salary.example/salary_rank_worker.html");
				} else {
					intent.putExtra("url", "https://salary.example/salary_rank_leader.html?token=" + salary_rank_token);
					Log.d("lambo", "https://salary.example/salary_rank_leader.html");
				}
				toActivity(intent);

				map.put("点击位置", "排行榜");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			}
			//右上角new处理
			application.sharedUtils.writeBoolean("jie_new", true);
			break;
		}

	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// cmdType identifies which request replied, and the cast must match it. A non-"0" status
		// shows the server message, except for the token request, whose failure changes nothing.
		dismissProgress();
		EventBusMessageEntity entity;
		if (cmdType == 16402) {
			LeaderTotalCountNet net = (LeaderTotalCountNet) object;
			if ("0".equals(net.getStatus())) {
				entity = new EventBusMessageEntity();
				entity.setType(16);
				entity.setMsg(net.getUsercountinfo().getBe_paid());
				EventBus.getDefault().post(entity);
			} else {
				application.showMsg(net.getMsg());
			}

		} else if (cmdType == 16391) {
			GetTotalMonthNet net = (GetTotalMonthNet) object;
			if (net.getStatus().equals("0")) {
				entity = new EventBusMessageEntity();
				entity.setType(17);
				entity.setMsg(net.getIncome());
				EventBus.getDefault().post(entity);
			} else {
				application.showMsg(net.getMsg());
			}

		} else if (cmdType == 24578) {

			UserGetConfigNet net = (UserGetConfigNet) object;
			if (net.getStatus().equals("0")) {
				UserConfigEntity entity_user_config = net.getUserConfigEntity();
				// Stored under "user_config" in sharedUtils.
				application.sharedUtils.setObject("user_config", entity_user_config);
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 16390) {

			LeaderGetTotalYearNet net = (LeaderGetTotalYearNet) object;
			if ("0".equals(net.getStatus())) {
				entity = new EventBusMessageEntity();
				entity.setType(16);
				entity.setMsg(net.getBe_paid());
				EventBus.getDefault().post(entity);
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 4357) {
			GetSalaryRankTokenNet net = (GetSalaryRankTokenNet) object;
			if ("0".equals(net.getStatus())) {
				salary_rank_token = net.getSalary_rank_token();

			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		if (position == 0) {
			// Only scrolling from page 0 moves the button. It slides down by its height times the
			// offset, e.g. a 100 px button at offset 0.4 moves 40 px, reaching a full height as
			// page 1 settles.
			ViewHelper.setTranslationY(btn_count, btn_count.getHeight() * positionOffset);
		}
	}

	@Override
	public void onPageSelected(int arg0) {

		// Also records showmonth, so onResume restores the matching subtitle.
		if (arg0 == 0) {
			tv_title.setText("本年工钱");
			tv_subtitle.setText(subtitle[0]);
			dot_a.setEnabled(true);
			dot_b.setEnabled(false);
			showmonth = false;
		} else {
			showmonth = true;
			tv_title.setText(month + "月工钱");
			tv_subtitle.setText(subtitle[1]);
			dot_a.setEnabled(false);
			dot_b.setEnabled(true);
		}
	}

}
