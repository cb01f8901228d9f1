/*
 * Drives a foreman's point-work entry screen: two child pages (a fast mode at index 0 and a
 * complete mode at index 1) sit in an UnScrollViewpager that the toggle switches between, while
 * the header holds the chosen project and date. onResume restores the project from the saved
 * "project_id" preference, or else the first stored project, or else a placeholder "默认" project,
 * and then requests that project's workers. The child pages talk back through EventBus messages
 * (type 20 submits records, 24 saves chosen workers, 32 shows the finish dialog). Every network
 * result returns to onInterfaceActionComplete, which branches on cmdType and posts follow-up
 * events of type 18 or 23.
 */
package com.fenratro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.FriendsListActivity;
import com.fenratro.activity.acount.LeaderProjectListActivity;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.EditDialog;
import com.fenratro.dialog.ListDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CreateProjectNet;
import com.fenratro.network.GetProjectWorkersNet;
import com.fenratro.network.LeaderAddDianListCountNet;
import com.fenratro.network.LeaderShouldUpDateNet;
import com.fenratro.network.SaveProjectWorkersNet;
import com.fenratro.ui.NumberView;
import com.fenratro.ui.UnScrollViewpager;
import com.fenratro.ui.togglebutton.ToggleButton;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.SharedUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工头页面中记工记账界面
 */
public class LeaderAcountJiyibiDianFragment extends BaseFragment implements
		View.OnClickListener, DateDialog.DateInfo, BaseNet.InterfaceCallback,
		ToggleButton.OnToggleChanged {
	ToggleButton toggleButton;
	LinearLayout li_chose_project;
	TextView tv_chose_project;
	LinearLayout li_chose_date;
	TextView tv_chose_date;
	NumberView tv_salary;
	UnScrollViewpager viewpager;
	DateDialog datedialog;
	EditDialog editdialog;

	/**
	 * Empty until onResume or the project dialog sets it; it is sent with worker requests and
	 * prefixes the preference key for submitted records.
	 */
	String project_id = "";
	/**
	 * Assigned only in onResume; the update-check and project-creation callbacks read it.
	 */
	DBExecutor database;
	/**
	 * fragment是否已经加载到activity中
	 */
	boolean isPrepared = false;
	/**
	 * Holds only workers whose username lacks "[离开]"; each worker-list response replaces it whole
	 * through setFriendlist.
	 */
	private List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
	List<CountInfoEntity> countinfolist = new ArrayList<CountInfoEntity>();
	List<ProjectEntity> projectlist = new ArrayList<ProjectEntity>();
	/**
	 * Page 0 and page 1 of the view pager; onToggle selects them by these indexes, and
	 * onActivityResult forwards results to both.
	 */
	LeaderAcountJiyibiDianFastModeFragment leaderfast = new LeaderAcountJiyibiDianFastModeFragment();
	LeaderAcountJiyibiDianCompleteModeFragment leadercomplete = new LeaderAcountJiyibiDianCompleteModeFragment();
	/**
	 * Placeholder used when no project is stored: named "默认" in onResume, given the worker list in
	 * a type 24 event, and inserted into the database once CreateProjectNet returns its id.
	 */
	ProjectEntity projectentity = new ProjectEntity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_acount_jiyibi_fragment_leader_dian,
				container, false);
		// initdialog must run before initdata, because initdata reads today's date from
		// datedialog.
		initview(v);// 初始化控件
		initdialog();// 初始化弹出框
		initdata();// 初始化数据
		addlistener();// 增加监听事件
		return v;
	}

	// 增加监听事件
	private void addlistener() {
		toggleButton.setOnToggleChanged(this);
		li_chose_project.setOnClickListener(this);
		li_chose_date.setOnClickListener(this);
	}

	// 初始化数据
	private void initdata() {
		// Label becomes e.g. "今天(2024-5-3)"; onEvent strips "今天(" and ")" so the request gets
		// "2024-5-3".
		CalenderInfoEntity entity = datedialog.getToday();
		tv_chose_date
				.setText("今天(" + entity.getYear() + "-" + entity.getMonth() + "-"
						+ entity.getDay() + ")");
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(leaderfast);
		list.add(leadercomplete);
		HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(
				getChildFragmentManager(), list);
		viewpager.setAdapter(adapter);
		// Runs asynchronously; its answer arrives as cmdType 24581 and may open an update dialog.
		CommonTools.ThreadPool(new LeaderShouldUpDateNet(this));
		// Starting on page 0 with the toggle off keeps the pager and the toggle in agreement.
		viewpager.setCurrentItem(0);
		toggleButton.setToggleOff();
	}

	private ListDialog listdialog;

	// 初始化弹出框
	private void initdialog() {
		datedialog = new DateDialog(mContext, this);
		// position indexes projectlist directly, which only matches because onClick builds the
		// dialog's names from projectlist in the same order.
		listdialog = new ListDialog(mContext, new ListDialog.ListItemClick() {
			@Override
			public void onListItemClick(int position, String content, int tag) {
				listdialog.dismiss();
				tv_chose_project.setText(content);
				listdialog.setCheckedText(content);
				project_id = projectlist.get(position).getProject_id();
				// Persisted so the next onResume selects this project again.
				SharedUtils.getInstance().writeString("project_id", project_id);
				showDefaultProgress();
				CommonTools.ThreadPool(new GetProjectWorkersNet(project_id,
						LeaderAcountJiyibiDianFragment.this));// 获取项目的工友列表
			}
		});
	}

	// 初始化控件
	private void initview(View v) {
		toggleButton = (ToggleButton) v.findViewById(R.id.toggleButton);// 切换
		li_chose_project = (LinearLayout) v.findViewById(R.id.li_chose_project);// 项目
		tv_chose_project = (TextView) v.findViewById(R.id.tv_chose_project);
		li_chose_date = (LinearLayout) v.findViewById(R.id.li_chose_date);// 时间
		tv_chose_date = (TextView) v.findViewById(R.id.tv_chose_date);
		viewpager = (UnScrollViewpager) v.findViewById(R.id.viewpager);

	}

	/**
	 * 记工记账界面点击监听事件，包括弹出菜单等
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.li_chose_date:// 日期弹框
			datedialog.show();
			break;
		case R.id.li_chose_project:// 选择项目
			// With no stored projects, the user is sent to the project list screen instead of an
			// empty dialog.
			if (projectlist.size() == 0) {
				toActivity(LeaderProjectListActivity.class);
				return;
			}
			listdialog.setTitle("选择项目");
			List<String> lists = new ArrayList<String>();
			for (int i = 0; i < projectlist.size(); i++) {
				lists.add(projectlist.get(i).getName());
			}
			listdialog.setList(lists);
			// Marks the project currently shown in the header as checked.
			listdialog.setCheckedText(tv_chose_project.getText().toString());
			listdialog.show();
			break;
		}
	}

	/**
	 * 日期的回调
	 */
	@Override
	public void onDateInfo(CalenderInfoEntity entity, int tag) {
		datedialog.dismiss();
		// A picked date has no "今天(" prefix; the replace calls in onEvent leave it unchanged.
		tv_chose_date.setText(entity.getYear() + "-" + entity.getMonth() + "-"
				+ entity.getDay());
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Responses can arrive after the fragment is detached; touching views or dialogs then is
		// skipped.
		if (!isAdded()) {
			return;
		}
		dismissProgress();
		// 判断网络请求的类型
		if (cmdType == 16398) {// 工头混合记录
			// Status "0" broadcasts a type 18 event; any other status shows the server's message.
			LeaderAddDianListCountNet net = (LeaderAddDianListCountNet) object;
			if (net.getStatus().equals("0")) {
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(18);
				EventBus.getDefault().post(entity);
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 20486) {// 获取项目中的工人列表
			GetProjectWorkersNet net = (GetProjectWorkersNet) object;
			if ("0".equals(net.getStatus())) {
				List<FriendInfoTemp> list = new ArrayList<FriendInfoTemp>();
				// Workers whose username contains "[离开]" are dropped, so e.g. three returned names
				// with one marked "[离开]" leave two.
				for (int i = 0; i < net.getList().size(); i++) {
					if (!((FriendInfoTemp) net.getList().get(i)).getUsername()
							.contains("[离开]")) {
						list.add((FriendInfoTemp) net.getList().get(i));
					}
				}
				setFriendlist(list);
				EventBusMessageEntity entity = new EventBusMessageEntity();
				// Type 23 tells subscribers that the worker list has been refreshed.
				entity.setType(23);
				EventBus.getDefault().post(entity);
			}
		} else if (cmdType == 20488) {// 配置项目员工
			// After the workers are saved, the list is fetched again so it reflects what the
			// server stored.
			if ("0".equals(((SaveProjectWorkersNet) object).getStatus())) {
				// 成功了再出请求员工列表
				showDefaultProgress();
				CommonTools.ThreadPool(new GetProjectWorkersNet(project_id,
						this));
			}
		} else if (cmdType == 24581) {
			LeaderShouldUpDateNet net = (LeaderShouldUpDateNet) object;
			if (net.getStatus().equals("0")) {
				boolean needtoupdata = false;
				// This local list shadows the field and comes from the database, not from the last
				// network response.
				List<FriendInfoTemp> friendlist = database
						.findAll(FriendInfoTemp.class);
				if (friendlist.isEmpty()) {
					return;
				}
				// Flags an update if any stored worker lacks a daily salary, daily work time or
				// overtime standard.
				for (int i = 0; i < friendlist.size(); i++) {
					if (TextUtils.isEmpty(friendlist.get(i).getDaily_salary())
							|| TextUtils.isEmpty(friendlist.get(i)
									.getDaily_worktime())
							|| TextUtils.isEmpty(friendlist.get(i)
									.getOvertime_standard())) {
						needtoupdata = true;
					}
				}
				if (needtoupdata) {
					// "1" opens the plain dialog and sets nohongbao so the finish dialog hides the
					// red-packet controls; "2" opens the red-packet dialog and keeps its URL for
					// the finish dialog.
					if (net.getShould_update().equals("1")) {
						nohongbao = true;
						shownormaldialog();
					} else if (net.getShould_update().equals("2")) {
						showhongbaodialog();
						hongbao_url = net.getHongbao_url();
					}
				}
			}
		} else if (cmdType == 20481) {
			CreateProjectNet net = (CreateProjectNet) object;
			if ("0".equals(net.getStatus())) {
				ProjectEntity ProjectEntity = net.getProjectEntity();
				// The new id goes into the placeholder entity before it is inserted; calling
				// onResume then reloads projectlist so the new project gets selected.
				project_id = ProjectEntity.getProject_id();
				projectentity.setProject_id(project_id);
				database.insert(projectentity);
				onResume();
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	/**
	 * fragment恢复显示时回调
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Lets onEvent act from now on.
		isPrepared = true;
		database = DBExecutor.getInstance(mContext);
		projectlist = database.findAll(ProjectEntity.class);
		if (projectlist == null || projectlist.size() == 0) {
			projectentity.setName("默认");
			projectentity.setAddr("默认");
			projectentity.setOrg("默认");
			tv_chose_project.setText(projectentity.getName());
		} else {

			// Prefers the saved project id; e.g. a saved "p2" with stored [p1, p2] selects p2,
			// while a saved "p9" falls through to p1.
			if (!TextUtils.isEmpty(application.sharedUtils
					.readString("project_id"))) {
				for (int i = 0; i < projectlist.size(); i++) {
					if (SharedUtils.getInstance()
							.readString("project_id")
							.equals(projectlist.get(i).getProject_id())) {
						tv_chose_project.setText(projectlist.get(i).getName());
						project_id = projectlist.get(i).getProject_id();
						showDefaultProgress();
						CommonTools.ThreadPool(new GetProjectWorkersNet(
								projectlist.get(i).getProject_id(), this));// 获取项目的工友列表
						return;
					}
				}
				tv_chose_project.setText(projectlist.get(0).getName());
				project_id = projectlist.get(0).getProject_id();
				showDefaultProgress();
				CommonTools.ThreadPool(new GetProjectWorkersNet(projectlist
						.get(0).getProject_id(), this));// 获取项目的工友列表
				return;
			} else {
				tv_chose_project.setText(projectlist.get(0).getName());
				project_id = projectlist.get(0).getProject_id();
				showDefaultProgress();
				CommonTools.ThreadPool(new GetProjectWorkersNet(projectlist
						.get(0).getProject_id(), this));// 获取项目的工友列表
			}

		}

	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Events are ignored until onResume has run and while the fragment is not visible, so a
		// hidden instance does not submit.
		if (isPrepared && isVisible) {
			if (entity.getType() == 20) {// 上班记录提交
				// With no projects, the header still shows "默认", so this check passes once
				// onResume has filled it.
				if (TextUtils.isEmpty(tv_chose_project.getText().toString())) {
					application.showMsg("请先选择项目");
					return;
				}
				showDefaultProgress();
				// Caches the submitted payload under e.g. "12countinfolist" for project id "12".
				application.sharedUtils.writeString(project_id
						+ "countinfolist", entity.getMsg());
				LeaderAddDianListCountNet net = new LeaderAddDianListCountNet(
						tv_chose_date.getText().toString().replace("今天(", "")
								.replace(")", ""), "1", entity.getMsg(), "2",
						this);
				CommonTools.ThreadPool(net);

			} else if (entity.getType() == 32) {
				// The red-packet button and its text are shown unless an earlier update check set
				// nohongbao.
				showfinishdialog();
				if (!nohongbao) {
					btn_hongbao.setVisibility(View.VISIBLE);
					tv_hongbao.setVisibility(View.VISIBLE);
				} else {
					btn_hongbao.setVisibility(View.GONE);
					tv_hongbao.setVisibility(View.GONE);
				}
			} else if (entity.getType() == 24) {// 选择员工列表
				showDefaultProgress();
				// Without any stored project, the project is created together with its workers;
				// its id then comes back through cmdType 20481.
				if (projectlist.size() == 0) {

					projectentity.setWorkers(entity.getMsg());
					CommonTools.ThreadPool(new CreateProjectNet(projectentity,
							this));// 没有项目时先创建项目并带上人员列表
				} else {
					CommonTools.ThreadPool(new SaveProjectWorkersNet(entity
							.getMsg(), project_id, this));// 保存项目员工列表
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Results for request codes 3 and 4 go to both child pages, which decide for
			// themselves whether to use them.
			if (requestCode == 3 || requestCode == 4) {
				leaderfast.onActivityResult(requestCode, resultCode, data);
				leadercomplete.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		if (!isAdded()) {
			return;
		}
		dismissProgress();
		application.showMsg("网络请求失败，请稍后重试");
	}

	/**
	 * 切换普通模式和高级模式
	 */
	@Override
	public void onToggle(boolean on) {
		// Besides switching the page, the toggle logs an analytics event labelled with the chosen
		// mode.
		HashMap<String, String> map = new HashMap<String, String>();
		if (on) {
			viewpager.setCurrentItem(1);
			map.put("位置", "高级模式");
			MobclickAgent.onEvent(mContext, "记工点击_工头点工", map);
		} else {
			viewpager.setCurrentItem(0);
			map.put("位置", "普通模式");
			MobclickAgent.onEvent(mContext, "记工点击_工头点工", map);
		}
	}

	public List<CountInfoEntity> getCountinfolist() {
		return countinfolist;
	}

	public void setCountinfolist(List<CountInfoEntity> countinfolist) {
		this.countinfolist = countinfolist;
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// After this, getCountinfolist returns null until setCountinfolist is called again.
		countinfolist = null;
	}

	/**
	 * Assigned only by showfinishdialog; the type 32 branch in onEvent uses them right after
	 * calling it.
	 */
	Button btn_next, btn_hongbao;
	TextView tv_hongbao;

	// 需要设置信息的有红包的弹框
	private void showhongbaodialog() {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.temp_dialog_update_info_with_hongbao, null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		Button btn_next = (Button) dialog.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Opens the friends list with isUpData set, so the missing worker details can be
				// filled in.
				Intent intent = new Intent(mContext, FriendsListActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isUpData", true);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 1, 1, true,
				true, false);
		dialog.show();
	}

	/**
	 * Static, so these values are shared by every instance; hongbao_url is set only by the "2"
	 * path, and nohongbao is set to true only by the "1" path and is not reset in this class.
	 */
	static String hongbao_url;
	static Boolean nohongbao = false;

	// 需要设置信息的无红包的弹框
	private void shownormaldialog() {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.temp_dialog_update_info_normal, null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		Button btn_next = (Button) dialog.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(mContext, FriendsListActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isUpData", true);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 1, 1, true,
				true, false);
		dialog.show();
	}

	// 结束界面弹出框
	private void showfinishdialog() {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.temp_dialog_update_info_finish, null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_hongbao = (Button) view.findViewById(R.id.btn_hongbao);
		tv_hongbao = (TextView) view.findViewById(R.id.tv_hongbao);
		// Opens hongbao_url in whatever app handles a VIEW intent for it.
		btn_hongbao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(hongbao_url);
				intent.setData(content_url);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 1, 1, true,
				true, false);
		dialog.show();
	}

	public List<FriendInfoTemp> getFriendlist() {
		return friendlist;
	}

	public void setFriendlist(List<FriendInfoTemp> friendlist) {
		this.friendlist = friendlist;
	}
}
