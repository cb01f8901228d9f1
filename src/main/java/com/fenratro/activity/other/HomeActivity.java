/*
 * Hosts the main screen: a non-swipeable pager with four fragments picked by the user's role and a
 * four-tab bottom bar that switches pages and recolours labels and icons. onCreate wires the
 * views, then starts background requests (friend list, project list, usage record, bind info)
 * whose replies all come back through onInterfaceActionComplete, keyed by cmdType. A red-dot reply
 * is stored in RedDotSystem and posted as event 64, which returns through onEvent to showRedSystem
 * to draw tab badges and possibly open the salary dialog or the message dialog. The selected tab
 * lives in viewPagerCurrentPageIndex, shared by onClick, onResume, onEvent and
 * updateButtonDrawable.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.fragment.FragmentLife;
import com.fenratro.fragment.FragmentMe;
import com.fenratro.fragment.LeaderCareerFragment;
import com.fenratro.fragment.WorkerAcountFragment;
import com.fenratro.fragment.FenraTroFragment;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.GetProjectListNet;
import com.fenratro.network.GetRedDotSystemNet;
import com.fenratro.network.QQGetBindNet;
import com.fenratro.network.UseAppRecordNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.ui.UnScrollViewpager;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeActivity extends BaseActivity implements
		android.view.View.OnClickListener, BaseNet.InterfaceCallback,
		MessageDialog.MessageDialogClick {
	public static boolean BOARD_IS_SHOWED = false;

	UnScrollViewpager viewPager;

	/**
	 * Tab fragments in tab order; the instance initializer creates the list before onCreate,
	 * setData appends to it, and the adapter receives this same list.
	 */
	ArrayList<Fragment> list;
	{
		list = new ArrayList<Fragment>();
	}

	/**
	 * Selected tab, 0 to 3. It must stay in that range because updateButtonDrawable uses it to
	 * index tvArray; onClick and event 82 change it, and onResume applies it to the pager.
	 */
	int viewPagerCurrentPageIndex = 0;

	/**
	 * The three arrays are parallel by tab index in the order jigong, job, life, me, filled by
	 * setupView; every later use assumes all four slots are set.
	 */
	private LinearLayout rlArray[] = new LinearLayout[4];
	private ImageView ivArray[] = new ImageView[4];

	private TextView tvArray[] = new TextView[4];

	/**
	 * Time in ms of the last back press that showed the exit hint. Starting at 0 means the first
	 * press always only shows the hint, since the current time minus 0 is far above 2000.
	 */
	private long exitTime = 0;

	private static final String TAG = "HomeActivity";

	/**
	 * Built once by initdialog with this activity as its click handler, so any button ends in
	 * OnMessageDialogClick.
	 */
	MessageDialog messagedialog;
	/**
	 * The salary dialog and the views below are built once by initworkersalarydialog and refilled
	 * by each showWorkerSalary call.
	 */
	Dialog dialog;
	ViewSwitcher dialog_vsw;
	TextView tv_title;
	TextView tv_workhour;
	TextView tv_overtime;
	TextView tv_wage;
	/**
	 * Friend-list store, assigned in setData; isMyfriend and the friend-list reply both need
	 * setData to have run first.
	 */
	DBExecutor database;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_home);

		setSwipeBackEnable(false);
		// umeng升级
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.silentUpdate(this);

		// Order matters: setupView fills the arrays that addListener, setData and
		// updateButtonDrawable read, and setData opens the database before any friend-list reply
		// can write to it.
		setupView();
		initdialog();
		addListener();
		setData();
		httpgetfriendlist();
		httpgetprojectlist();
		httpUseAppRecordNet();
		initJPushAlias();
		registerMessageReceiver();
		initQQbind();
		initworkersalarydialog();
		application.finishBottomActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initdialog() {
		messagedialog = new MessageDialog(mContext, this);
	}

	private void initworkersalarydialog() {
		dialog = new Dialog(mContext, R.style.dialog);
		View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_worker_salary, null);
		dialog.setContentView(viewType);
		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0,
				true, false, false);
		tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		tv_workhour = (TextView) dialog.findViewById(R.id.tv_workhour);
		tv_overtime = (TextView) dialog.findViewById(R.id.tv_overtime);
		tv_wage = (TextView) dialog.findViewById(R.id.tv_wage);
		dialog_vsw = (ViewSwitcher) dialog.findViewById(R.id.vsw);
	}

	/**
	 * Shows the salary dialog for a dot-15 message, only when the role is "1". All three buttons
	 * share one CountInfoEntity built here: left opens the record screen with it, right saves it
	 * straight away, and both clear dot flag 15.
	 */
	private void showWorkerSalary(final RedDotSystemEntity.Message message) {
		if (message == null) {
			return;
		}
		if (!Utils.getRole().equals("1")) {
			return;
		}
		tv_title.setText(message.getInfo());
		// The overtime view and the entity's overtime field both take the message's day_hours
		// value.
		tv_overtime.setText(message.getDay_hours());
		tv_workhour.setText(message.getWork_hours());
		tv_wage.setText(message.getWage());

		TextView tv_addfriend = (TextView) dialog
				.findViewById(R.id.tv_addfriend);
		TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
		// 不是好友时显示添加按钮
		if (TextUtils.isEmpty(isMyfriend(message.getPhonenum()))) {
			dialog_vsw.setDisplayedChild(0);
		} else {
			dialog_vsw.setDisplayedChild(1);
		}
		// Foreman id and name are filled in at click time, not here, so after a successful
		// add-friend and friend-list refresh, isMyfriend finds the new id.
		final CountInfoEntity entity = new CountInfoEntity();
		entity.setWage(message.getWage());
		entity.setWork_hours(message.getWork_hours());
		entity.setOvertime_hours(message.getDay_hours());
		tv_addfriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendInfoTemp info = new FriendInfoTemp();
				info.setUsername(message.getForeman_name());
				info.setPhonenum(message.getPhonenum());
				info.setStat("1");
				// The reply arrives as cmdType 16385, which dismisses this progress and, on
				// success, refreshes friends and switches the switcher to child 1.
				showDefaultProgress();
				WorkerAddOneFriendNet net = new WorkerAddOneFriendNet(info, "1",
						HomeActivity.this);
				CommonTools.ThreadPool(net);
			}
		});
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				entity.setForeman_id(isMyfriend(message.getPhonenum()));
				entity.setFirend_name(message.getForeman_name());

				Intent intent = new Intent(mContext, AcountJiyibiActivity.class);
				intent.putExtra("countinfoentity", entity);
				toActivity(intent);
				// The red dot is cleared when the record screen opens, whether or not a record is
				// then saved.
				dialog.dismiss();
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("15");
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fills the remaining fields with today's date as yyyy-MM-dd and fixed defaults.
				// The reply arrives as cmdType 16388 and closes the dialog only on success, but
				// dot 15 is cleared right away either way.
				entity.setWork_type("1");
				entity.setStarttime(TimeUtils.timpStampToDate("yyyy-MM-dd",
						System.currentTimeMillis()));
				entity.setAddr("不显示");
				entity.setDescription("");
				entity.setForeman_id(isMyfriend(message.getPhonenum()));
				entity.setFirend_name(message.getForeman_name());
				showDefaultProgress();
				WorkerSaveEditNet net = new WorkerSaveEditNet(entity, "1",
						HomeActivity.this);
				CommonTools.ThreadPool(net);
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("15");
			}
		});
		dialog.show();
	}

	/**
	 * Linear scan of every stored friend. It returns the foreman id of the first one whose phone
	 * equals the given one, or null when none matches, including when the table is empty. The
	 * caller above treats null or empty as not a friend.
	 */
	private String isMyfriend(String phone) {
		List<FriendInfoTemp> friendlist = database
				.findAll(FriendInfoTemp.class);
		for (int i = 0; i < friendlist.size(); i++) {
			if (friendlist.get(i).getPhonenum().equals(phone)) {
				return friendlist.get(i).getForeman_id();
			}
		}
		return null;
	}

	/**
	 * Asks for bind info only when logged in and nothing is cached under "qqentity"; the 32771
	 * reply caches it, so later launches skip the request.
	 */
	private void initQQbind() {
		if (Utils.isLogin()) {
			QQBindEntity entity = (QQBindEntity) application.sharedUtils
					.getObject("qqentity", QQBindEntity.class);
			if (entity == null) {
				QQGetBindNet net = new QQGetBindNet(this);
				CommonTools.ThreadPool(net);
			}

		}
	}

	/**
	 * Runs on every resume and on event 65; the reply comes back as cmdType 24586.
	 */
	private void checkRedDot() {
		if (Utils.isLogin()) {
			GetRedDotSystemNet net = new GetRedDotSystemNet(Utils.getRole(),
					this);
			CommonTools.ThreadPool(net);
		}

	}

	/**
	 * Role "1" requests list type "1" and any other role requests "2". This runs on a plain
	 * thread, and the 16386 reply replaces the whole local table.
	 */
	private void httpgetfriendlist() {
		if (Utils.isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				if (Utils.getRole().equals("1")) {
					GetFriendListNet net = new GetFriendListNet("1", this);
					new Thread(net).start();
				} else {
					GetFriendListNet net = new GetFriendListNet("2", this);
					new Thread(net).start();
				}
			}
		}

	}

	/**
	 * Only a failure reply is acted on here, by showing its message.
	 */
	private void httpgetprojectlist() {
		if (Utils.isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				GetProjectListNet net = new GetProjectListNet(this);
				new Thread(net).start();

			}
		}
	}

	/**
	 * Sends device model, OS release, app version code as a string, and brand, whether or not the
	 * user is logged in.
	 */
	public void httpUseAppRecordNet() {
		UseAppRecordNet mNet = new UseAppRecordNet(application.getModel(),
				application.getVersionRelease(),
				application.getVersionCode(mContext) + "",
				application.getBrand(), this);
		CommonTools.ThreadPool(mNet);
	}

	private void initJPushAlias() {

		if (Utils.isLogin()) {
			// The alias is "jiguang_" followed by the stored user_id, so each logged-in user maps
			// to one push alias.
			String alias = "jiguang_"
					+ SharedUtils.getInstance().readString("user_id");
			JPushInterface.setAliasAndTags(getApplicationContext(), alias,
					null, mAliasCallback);
		}

	}

	private void setData() {

		database = DBExecutor.getInstance(mContext);

		// The fragment list and tab labels depend on the role read once here. Role "1" gets
		// FenraTroFragment on tab 1; any other role gets LeaderCareerFragment. updateButtonDrawable
		// picks icons with the same test.
		if (Utils.getRole().equals("1")) {
			list.add(new WorkerAcountFragment());
			list.add(new FenraTroFragment());
			list.add(new FragmentLife());
			list.add(new FragmentMe());
			tvArray[1].setText("找活");
		} else {
			list.add(new WorkerAcountFragment());
			list.add(new LeaderCareerFragment());
			list.add(new FragmentLife());
			list.add(new FragmentMe());
			tvArray[1].setText("招人");
			ivArray[1].setImageDrawable(getResources().getDrawable(
					R.drawable.btn_leader_default));
		}

		HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(
				this.getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// A limit of 4 with only 4 pages keeps every fragment alive while tabs are switched.
		viewPager.setOffscreenPageLimit(4);
		updateButtonDrawable();
	}

	private void addListener() {
		// Needs setupView to have run; a null slot would throw here.
		for (LinearLayout rl : rlArray) {
			rl.setOnClickListener(this);
		}
	}

	/**
	 * Badges sit on the four tab icons in tab order; only showRedSystem sets their counts.
	 */
	private BadgeView badge0;
	private BadgeView badge1;
	private BadgeView badge2;
	private BadgeView badge3;

	private void setupView() {

		viewPager = (UnScrollViewpager) findViewById(R.id.viewPager_home);
		tvArray[0] = (TextView) findViewById(R.id.tv_jigong);
		tvArray[1] = (TextView) findViewById(R.id.tv_job);
		tvArray[2] = (TextView) findViewById(R.id.tv_life);
		tvArray[3] = (TextView) findViewById(R.id.tv_me);

		rlArray[0] = (LinearLayout) findViewById(R.id.rl_jigong);
		rlArray[1] = (LinearLayout) findViewById(R.id.rl_job);
		rlArray[2] = (LinearLayout) findViewById(R.id.rl_life);
		rlArray[3] = (LinearLayout) findViewById(R.id.rl_me);
		ivArray[0] = (ImageView) findViewById(R.id.iv_jigong);
		ivArray[1] = (ImageView) findViewById(R.id.iv_job);
		ivArray[2] = (ImageView) findViewById(R.id.iv_life);
		ivArray[3] = (ImageView) findViewById(R.id.iv_me);
		// 小红点
		badge0 = new BadgeView(this, ivArray[0]);
		badge1 = new BadgeView(this, ivArray[1]);
		badge2 = new BadgeView(this, ivArray[2]);
		badge3 = new BadgeView(this, ivArray[3]);

	}

	@Override
	public void onResume() {
		super.onResume();
		application.reFreshLocation();
		checkRedDot();
		if (Utils.isLogin()) {
			// Applies an index that event 82 may have changed while the screen was away; when
			// logged out, the pager stays where it is.
			viewPager.setCurrentItem(viewPagerCurrentPageIndex);
			updateButtonDrawable();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// 应用图标角标

		try {
			// Sets the launcher icon badge to the overall unread count each time the screen stops;
			// a badger failure is only printed.
			ShortcutBadger.setBadge(mContext, RedDotSystem.getInstance()
					.getAll_Number_Count(mContext));
		} catch (ShortcutBadgeException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate.
		unregisterMessageReceiver();
	}

	@Override
	public void onClick(View v) {
		// Tabs 1 and 2 clear their red dots and the index changes before the login check, so both
		// persist even when the user is redirected. Example: role "2", logged out, tap job → index
		// 1, dot 5 cleared, ChooseActionActivity opens, pager and icons unchanged.
		switch (v.getId()) {
		case R.id.rl_jigong:
			viewPagerCurrentPageIndex = 0;
			break;
		case R.id.rl_job:
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("5");
			viewPagerCurrentPageIndex = 1;
			break;
		case R.id.rl_life:
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("4");
			viewPagerCurrentPageIndex = 2;
			break;
		case R.id.rl_me:
			viewPagerCurrentPageIndex = 3;
			break;
		default:
			break;
		}

		// 如果是工头
		if (Utils.getRole().equals("2")) {
			if ((viewPagerCurrentPageIndex == 1 || viewPagerCurrentPageIndex == 2)
					&& !Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}

			viewPager.setCurrentItem(viewPagerCurrentPageIndex);
			updateButtonDrawable();

		} else {

			// 如果是生活服务
			if (viewPagerCurrentPageIndex == 2 && !Utils.isLogin()) {
				toActivity(ChooseActionActivity.class);
				return;
			}
			viewPager.setCurrentItem(viewPagerCurrentPageIndex);

			updateButtonDrawable();
		}

	}

	@SuppressLint("NewApi")
	private void updateButtonDrawable() {

		for (int i = 0; i < tvArray.length; i++) {
			if (i == viewPagerCurrentPageIndex) {
				tvArray[i].setTextColor(getResources().getColor(R.color.blue));
			} else {
				tvArray[i].setTextColor(Color.BLACK);
			}
		}

		if (viewPagerCurrentPageIndex == 0) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_selected,
						R.drawable.btn_job_default,
						R.drawable.btn_home_default, R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_selected,
						R.drawable.btn_leader_default,
						R.drawable.btn_home_default, R.drawable.btn_me_default);
			}

		} else if (1 == viewPagerCurrentPageIndex) {

			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_job_selected,
						R.drawable.btn_home_default, R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_leader_selected,
						R.drawable.btn_home_default, R.drawable.btn_me_default);
			}

		} else if (2 == viewPagerCurrentPageIndex) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_job_default,
						R.drawable.btn_home_selected, R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_leader_default,
						R.drawable.btn_home_selected, R.drawable.btn_me_default);
			}

		} else if (3 == viewPagerCurrentPageIndex) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_job_default,
						R.drawable.btn_home_default, R.drawable.btn_me_selected);
			} else {
				selectTv(R.drawable.btn_count_default,
						R.drawable.btn_leader_default,
						R.drawable.btn_home_default, R.drawable.btn_me_selected);
			}

		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("点击位置", tvArray[viewPagerCurrentPageIndex].getText()
				.toString());
		MobclickAgent.onEvent(mContext, "主页面TAG点击", map);
	}

	/**
	 * Sets the four tab icons in tab order from the given drawable ids.
	 */
	@SuppressLint("NewApi")
	private void selectTv(int one, int two, int three, int four) {
		ivArray[0].setImageDrawable(getResources().getDrawable(one));
		ivArray[1].setImageDrawable(getResources().getDrawable(two));
		ivArray[2].setImageDrawable(getResources().getDrawable(three));
		ivArray[3].setImageDrawable(getResources().getDrawable(four));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// A second back press within 2000 ms exits the app. A slower one only shows the hint
			// and restarts the window. Back is always consumed; other keys go to the default
			// handling.
			if ((currentTime - exitTime) >= 2000) {
				application.showMsg("双击「返回键」退出安心记工");
				exitTime = currentTime;
			} else {

				// Finishes this screen before asking the application to exit.
				finishActivity();
				application.AppExit(mContext);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		if (entity.getType() == 64) {
			showRedSystem();
		} else if (entity.getType() == 65) {
			checkRedDot();
		} else if (entity.getType() == 82) {
			viewPagerCurrentPageIndex = Integer.valueOf(entity.getMsg());
		}

	}

	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		RedDotSystem.getInstance().deleteRedDotbyDotFlag("16");

	}

	/**
	 * Reads per-flag counts from RedDotSystem and draws the four tab badges, then opens the
	 * dialogs for flags 15 and 16 when present.
	 */
	private void showRedSystem() {
		int a = RedDotSystem.getInstance().getDot_flag_Count("1");
		int b = RedDotSystem.getInstance().getDot_flag_Count("2");
		int c = RedDotSystem.getInstance().getDot_flag_Count("3");
		// Tab 0 shows the first positive count among flags 1, 2, 3 in that order, not their sum.
		// Example: a=0, b=3, c=2 shows 3. When none is positive it passes a+b+c, which is 0 when
		// all are 0.
		if (a > 0 || b > 0 || c > 0) {
			badge0.ShowBadge(a > 0 ? a : (b > 0 ? b : (c > 0 ? c : 0)));
		} else {
			badge0.ShowBadge(a + b + c);
		}
		// 招活
		int d = RedDotSystem.getInstance().getDot_flag_Count("5");
		badge1.ShowBadge(d);
		// 生活服务
		int e = RedDotSystem.getInstance().getDot_flag_Count("4");
		int f = RedDotSystem.getInstance().getDot_flag_Count("8");
		int h = RedDotSystem.getInstance().getDot_flag_Count("9");
		int i = RedDotSystem.getInstance().getDot_flag_Count("10");
		int j = RedDotSystem.getInstance().getDot_flag_Count("11");
		int k = RedDotSystem.getInstance().getDot_flag_Count("12");
		// Tab 2 shows the sum of the positive counts among flags 4 and 8 to 12. Example: e=2, f=0,
		// h=1 and the rest 0 gives 3.
		if (e > 0 || f > 0 || h > 0 || i > 0 || j > 0 || k > 0) {
			badge2.ShowBadge((e > 0 ? e : 0) + (f > 0 ? f : 0)
					+ (h > 0 ? h : 0) + (i > 0 ? i : 0) + (j > 0 ? j : 0)
					+ (k > 0 ? k : 0));
		} else {
			badge2.ShowBadge(e + f + h + i + j + k);
		}
		// 我的
		int g = RedDotSystem.getInstance().getDot_flag_Count("13");
		int m = RedDotSystem.getInstance().getSystem_Msg_Unread(mContext);
		// Tab 3 adds flag 13 to the unread system message count; for example, g=1 and m=4 shows 5.
		if (g > 0 || m > 0) {
			badge3.ShowBadge((g > 0 ? g : 0) + (m > 0 ? m : 0));
		} else {
			badge3.ShowBadge(g + m);
		}
		int l = RedDotSystem.getInstance().getDot_flag_Count("15");
		// showWorkerSalary returns early when the message is null or the role is not "1".
		if (l != 0) {
			showWorkerSalary(RedDotSystem.getInstance()
					.getDot_Message("15"));
		}
		int n = RedDotSystem.getInstance().getDot_flag_Count("16");
		if (n != 0) {
			// The title is the sender from the flag-16 message plus a fixed suffix, and the body
			// is its info text.
			messagedialog.setMainImage(getResources().getDrawable(
					R.drawable.pic_wrong));
			messagedialog.setMainMessage(RedDotSystem.getInstance()
					.getDot_Message("16").getFrom() + "的消息");
			messagedialog.setDetailMessage(RedDotSystem.getInstance()
					.getDot_Message("16").getInfo());
			messagedialog.setLeft("关闭");
			messagedialog.show();
		}
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			switch (code) {
			case 0:
				break;
			case 6002:
				break;
			case 6004:
				break;
			default:
			}

		}
	};

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismisses progress before dispatching on cmdType, so every reply ends the spinner, even
		// one that is later restarted as in the 16385 branch.
		dismissProgress();
		// 获取通信录
		if (cmdType == 16386) {
			GetFriendListNet net = (GetFriendListNet) object;
			if (net.getStatus().equals("0")) {
				// 朋友列表先删除再加入
				database.deleteAll(FriendInfoTemp.class);
				database.insertAll(net.getFriendList());
			} else {
				application.showMsg(net.getMsg());
			}
		} // 获取项目列表
		else if (cmdType == 20482) {
			GetProjectListNet net = (GetProjectListNet) object;
			if (!net.getStatus().equals("0")) {
				application.showMsg(net.getMsg());
			}
		}
		// 是否有新信息
		else if (cmdType == 24586) {
			GetRedDotSystemNet net = (GetRedDotSystemNet) object;
			if (net.getStatus().equals("0")) {
				List<RedDotSystemEntity> lists = net.getRedDotSystemEntity();
				// Stores the fresh list first, because event 64 makes showRedSystem read counts
				// from RedDotSystem.
				RedDotSystem.getInstance().setRedDotSystemEntityList(lists);
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(64);
				EventBus.getDefault().post(entity);
			}
		}
		// QQ绑定
		else if (cmdType == 32771) {
			QQGetBindNet net = (QQGetBindNet) object;
			if (net.getStatus().equals("0")) {
				// Combines the token and openid from the reply with the username and picture
				// already in shared storage, then caches them under the key initQQbind checks.
				QQBindEntity entity = new QQBindEntity();
				entity.setAccess_token(net.getQQtoken());
				entity.setOpenid(net.getOpenid());
				entity.setScreen_name((application.sharedUtils
						.readString("username")));
				entity.setProfile_image_url((application.sharedUtils
						.readString("profile_pic")));
				application.sharedUtils.setObject("qqentity", entity);
			}
		}
		// 添加工头
		else if (cmdType == 16385) {
			WorkerAddOneFriendNet net = (WorkerAddOneFriendNet) object;
			// The server message is shown on success and on failure alike.
			application.showMsg(net.getMsg());
			if (net.getStatus().equals("0")) {
				// Progress is shown again for the friend-list refresh, whose reply dismisses it.
				showDefaultProgress();
				httpgetfriendlist();
				dialog_vsw.setDisplayedChild(1);
			}
		}
		// 保存编辑职场记工
		else if (cmdType == 16388) {
			WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			if (net.getStatus().equals("0")) {
				// Success posts event 80 and closes the dialog; on failure the dialog stays open
				// and the message is shown.
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(80);
				EventBus.getDefault().post(entity);
				dialog.dismiss();
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		application.showMsg("网络不可用");
	}

	MessageReceiver mMessageReceiver;

	public void registerMessageReceiver() {
		// Registered for the "ACTION_INTENT_RECEIVER" action; onDestroy unregisters this same
		// instance.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_INTENT_RECEIVER");
		registerReceiver(mMessageReceiver, filter);
	}

	public void unregisterMessageReceiver() {
		unregisterReceiver(mMessageReceiver);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction().equals("ACTION_INTENT_RECEIVER");
		}
	}
}
