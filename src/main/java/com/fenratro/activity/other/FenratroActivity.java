/*
 * An Android screen that shows a paged list of job postings. Users can filter the list by people
 * or team, by work type, by address, by salary and by work time. Each filter is kept in a field,
 * and every selection that fetches data first sets pageIndex back to 1 and then calls
 * httpFenraTro. That method packs all the filters into a FenraTroNet and runs it on
 * CommonTools.ThreadPool. Results come back through onInterfaceActionComplete or
 * onInterfaceErrorComplete, which replace or append rows. The shared dialogTag field tells each
 * popup and click handler which filter is being edited.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.me.MyStoreActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.fenratro.JobReleaseActivity;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.adapter.FenraTroAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetBoardTitleNet;
import com.fenratro.network.FenraTroNet;
import com.fenratro.ui.Banner;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招活页面
 */
public class FenratroActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BaseNet.InterfaceCallback {

	/**
	 * The four filter tabs. Each click is routed to onClick, which sets dialogTag and opens the
	 * matching popup.
	 */
	private LinearLayout llWorkType, llWorkSalary, llWorkTime, llAddress;

	private TextView tvWorkType, tvWorkSalary, tvWorkTime, tvAddress;
	private RadioGroup rgEnrol;
	private XListView lvFenraTro;
	/**
	 * A 1-based page number. A new filter sets it to 1, onLoadMore increments it, and
	 * onInterfaceErrorComplete decrements it when it is above 1.
	 */
	private int pageIndex = 1;
	/**
	 * The page size sent with every list request.
	 */
	private int num = 10;
	/**
	 * The list that backs fenratroAdapter, handed over in initView. Rows change only through the
	 * adapter's addAll and removeAll.
	 */
	private List<FenraTroEntity> fenraTroList = new ArrayList<FenraTroEntity>();
	/**
	 * Filled from the work_time resource array the first time the time tab opens, then reused.
	 */
	public List<String> workTimeList = new ArrayList<String>();
	public List<String> workSalaryList = new ArrayList<String>();
	/**
	 * Replaced by the handler with the sub-types of the chosen parent category. The child-list
	 * click reads the chosen work type from it.
	 */
	public List<String> workTypeList = new ArrayList<String>();
	public List<String> dutyOfficesList = new ArrayList<String>();
	public List<String> machinemanList = new ArrayList<String>();
	public List<String> eightRepresentativesList = new ArrayList<String>();
	FenraTroDialogAdapter fenraTroDialogAdapter = null;

	/***
	 * 工种分类 人或团队
	 */

	private String jobType = "1";
	/**
	 * 省
	 */
	private String province = "";
	/**
	 * 市
	 */
	private String city = "";
	/**
	 * 职位一级分类
	 */
	private String parentCategory = "";

	/**
	 * workTime and workSalary hold the chosen row position as a string, not the label text.
	 * workSalary starts at "0".
	 */
	private String workTime = "";
	private String workSalary = "0";
	private String workType = "";

	/***
	 * Adapter
	 **/
	FenraTroAdapter fenratroAdapter = null;
	GroupAdapter groupAdapter = null;
	ChildAdapter childAdapter = null;
	ChildAdapter childWorkAdapter = null;

	private int screen_width;
	private int screen_height;
	private boolean addressFlag = false;
	private boolean workTypeFlag = false;
	private List<String> listware;

	private PopupWindow mPopupWindow;
	private PopupWindow salarypopupWindow;
	private View showPupWindow;
	/**
	 * Cities for each province. It is indexed by the group position minus one, because group row 0
	 * is the "all" entry.
	 */
	private List<List<String>> sublist;
	private List<String> listWorkType;

	private List<String> list;
	private ListView childListView;
	private ListView groupListView;
	/**
	 * 0 is work type, 1 is salary, 2 is time and 3 is address. Values 0 and 3 use the two-level
	 * popup, and 1 and 2 use the single-list popup.
	 */
	private int dialogTag; // 区分那一个筛选条件
	private List<List<String>> subWorkTypelist;
	private SoundPool sound;
	private HashMap<Integer, Integer> musicid;

	private boolean isRefresh; // 是否是下拉刷新
	private boolean isLoadmore;// 判断是否是加载更多
	private boolean isPrepared;
	private TextView tv_collection;// 我的收藏

	private RelativeLayout rr_title_tips;
	private TextView tv_title_tips;

	private TextView title_release;// 发布
	private Banner banner;// 滚动banner

	// Tab 一级分类列表对应二级分类
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 20 comes from MyItemClick with arg1 set to the group position minus one. For
			// example, tapping group row 3 loads sublist or subWorkTypelist index 2 into the child
			// adapter.
			switch (msg.what) {
			case 20:
				if (dialogTag == 3) {
					list = sublist.get(msg.arg1);
					childAdapter.setChildData(list);
					childAdapter.notifyDataSetChanged();
				}
				if (dialogTag == 0) {
					workTypeList = subWorkTypelist.get(msg.arg1);
					childWorkAdapter.setChildData(workTypeList);
					childWorkAdapter.notifyDataSetChanged();
				}
				// Redraws the group list so the row marked by setSelectedPosition shows as
				// selected.
				groupAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before addListener, which attaches to the views it finds. The filter
		// data and the screen width are set before any popup can open, and the first fetch runs
		// last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_zhao_huo);
		initView();
		addListener();
		initsoundpool();
		sublist = DataUtils.getAllCity();
		listware = DataUtils.getAllProvice();
		listWorkType = DataUtils.getParentWorkType();
		subWorkTypelist = DataUtils.getSubWorkType();

		// The screen width sizes the popups: full width for address and work type, one third for
		// salary and time.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;

		httpFenraTro();
	}

	private void addListener() {
		lvFenraTro.setXListViewListener(this);
		llWorkType.setOnClickListener(this);
		llWorkSalary.setOnClickListener(this);
		llWorkTime.setOnClickListener(this);
		llAddress.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		title_release.setOnClickListener(this);

		rgEnrol.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				switch (radioButtonId) {
				case R.id.enrol_people_rb:
					jobType = "1";
					break;
				case R.id.enrol_team_rb:
					jobType = "2";
					break;
				default:
					break;
				}
				// Switching between people and team restarts from page 1 with all other filters
				// kept.
				pageIndex = 1;
				httpFenraTro();
			}
		});
	}

	private void initView() {
		setViewFailure();
		findViewById(R.id.iv_datails_back).setVisibility(View.VISIBLE);
		lvFenraTro = (XListView) findViewById(R.id.zhao_huo_lv);

		llWorkType = (LinearLayout) findViewById(R.id.llWorkType);
		llWorkSalary = (LinearLayout) findViewById(R.id.llWorkSalary);
		llWorkTime = (LinearLayout) findViewById(R.id.llWorkTime);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);

		tvWorkType = (TextView) findViewById(R.id.tvWorkType);
		tvWorkSalary = (TextView) findViewById(R.id.tvWorkSalary);

		tvWorkTime = (TextView) findViewById(R.id.tvWorkTime);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tv_collection = (TextView) findViewById(R.id.tv_collection);
		title_release = (TextView) findViewById(R.id.title_release);
		rgEnrol = (RadioGroup) findViewById(R.id.title_enrol);

		lvFenraTro.setXListViewListener(this);

		rr_title_tips = (RelativeLayout) findViewById(R.id.rr_title_tips);
		// Stays hidden until a board-title response (cmdType 4136) makes it visible.
		rr_title_tips.setVisibility(View.GONE);
		rr_title_tips.setOnClickListener(this);

		tv_title_tips = (TextView) findViewById(R.id.tv_title_tips);
		tv_title_tips.setFocusable(true);
		tv_title_tips.setFocusableInTouchMode(true);

		ImageView cancel = (ImageView) findViewById(R.id.img_title_tips);
		cancel.setOnClickListener(this);

		// The adapter is bound once. Later requests only add rows to or remove rows from the same
		// list.
		fenratroAdapter = new FenraTroAdapter(mContext);
		fenratroAdapter.setList(fenraTroList);
		lvFenraTro.setAdapter(fenratroAdapter);
		pageIndex = 1;

	}

	/**
	 * 求职列表上拉或下拉数据
	 */
	private void httpFenraTro() {
		// The request is built only when noWifi returns true, which it does when a network is
		// available. Otherwise noWifi shows the offline state.
		if (noWifi()) {
			isRefresh = false;
			isLoadmore = false;
			// The request captures the current filter values when it is built, so a later change
			// needs a new call. Passing this routes the result to the two callback methods below.
			FenraTroNet net = new FenraTroNet(pageIndex, num, jobType, parentCategory, workType, province, city, workTime, workSalary, this);
			CommonTools.ThreadPool(net);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isPrepared = true;
	}

	@Override
	public void onRefresh() {
		// Reloads from page 1. The first-page result then replaces the existing rows in
		// onInterfaceActionComplete.
		isRefresh = true;
		isLoadmore = true;
		pageIndex = 1;
		httpFenraTro();
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		isLoadmore = true;
		// The page count goes up before the request. If the request fails, it is rolled back.
		pageIndex++;
		httpFenraTro();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_release:// 发布信息
			// Publishing and the collection both need a login. Without one, the user is sent to
			// ChooseActionActivity.
			if (Utils.isLogin())
				toActivity(JobReleaseActivity.class);
			else
				toActivity(ChooseActionActivity.class);
			break;
		case R.id.tv_collection:// 我的收藏
			if (Utils.isLogin())
				toActivity(MyStoreActivity.class);
			else
				toActivity(ChooseActionActivity.class);
			break;
		case R.id.llAddress:// 地点
			dialogTag = 3;
			showPupupWindow();
			break;
		case R.id.llWorkType:// 工种
			dialogTag = 0;
			showPupupWindow();
			break;
		case R.id.llWorkSalary:// 工资
			dialogTag = 1;
			selectionTab(dialogTag);
			break;
		case R.id.llWorkTime:// 时间
			dialogTag = 2;
			selectionTab(dialogTag);
			break;
		case R.id.img_title_tips:// 关闭提示栏
			// The static flag keeps the tip bar hidden when a board-title response arrives later.
			HomeActivity.BOARD_IS_SHOWED = true;
			rr_title_tips.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@SuppressLint("UseSparseArrays")
	private void initsoundpool() {
		// A pool with at most one stream. Key 1 in musicid maps to the id that load returns for
		// the raw sound.
		sound = new SoundPool(1, 0, 10);
		musicid = new HashMap<Integer, Integer>();
		musicid.put(1, sound.load(mContext, R.raw.super_mario, 1));
	}

	/**
	 * Handles clicks on the group list. Row 0 clears the address or work-type filter and fetches
	 * right away. Any other row marks the group and fills the child list without fetching.
	 */
	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position != 0) {
				childListView.setVisibility(View.VISIBLE);
				groupAdapter.setSelectedPosition(position);
				if (dialogTag == 3) {
					// listware includes the row-0 entry, so it is read at the same position, while
					// sublist is read at position minus one through the handler.
					province = listware.get(position);
					if (childAdapter == null)
						childAdapter = new ChildAdapter(mContext);
					childListView.setAdapter(childAdapter);
				}
				if (dialogTag == 0) {
					if (childWorkAdapter == null)
						childWorkAdapter = new ChildAdapter(mContext);
					childListView.setAdapter(childWorkAdapter);
					parentCategory = listWorkType.get(position);
				}

				Message msg = new Message();
				msg.what = 20;
				// For example, province row 5 sends arg1 4, which selects the cities of the fifth
				// real province.
				msg.arg1 = position - 1;
				handler.sendMessage(msg);
			} else {
				if (dialogTag == 3) {
					tvAddress.setText("全国");
					province = "";
					city = "";
				} else if (dialogTag == 0) {
					tvWorkType.setText("全部工种");
					parentCategory = "";
					workType = "";
				}
				pageIndex = 1;
				// The popup is closed before the reload so the refreshed list is visible.
				mPopupWindow.dismiss();
				httpFenraTro();
			}

		}
	}

	private void showPupupWindow() {
		// The popup and its two list views are built once and reused. Only the group adapter is
		// rebuilt on each open, from dialogTag.
		if (mPopupWindow == null) {
			showPupWindow = LayoutInflater.from(mContext).inflate(R.layout.bottom_layout, null);
			initPopuWindow(showPupWindow);
			groupListView = (ListView) showPupWindow.findViewById(R.id.listView1);
			childListView = (ListView) showPupWindow.findViewById(R.id.listView2);
		}
		if (dialogTag == 3)
			groupAdapter = new GroupAdapter(mContext, listware);
		if (dialogTag == 0)
			groupAdapter = new GroupAdapter(mContext, listWorkType);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new MyItemClick());
		// The child list stays hidden until a group row is chosen.
		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dialogTag == 3) {
					// City names of four or more characters are cut to four, for example a
					// six-character name keeps its first four. The cut value is both shown and
					// sent. Row 0 shows its label but sends an empty city.
					city = list.get(position);
					if (city.length() >= 4)
						city = city.substring(0, 4);
					tvAddress.setText(city);
					if (position == 0)
						city = "";
				}
				if (dialogTag == 0) {
					// The label is shown as chosen, but row 0 sends an empty work type, which
					// means no filter.
					workType = workTypeList.get(position);
					tvWorkType.setText(workType);
					if (position == 0)
						workType = "";
				}
				pageIndex = 1;
				mPopupWindow.dismiss();
				httpFenraTro();
			}
		});
		// Tapping the same tab while the popup is open closes it instead of opening it again.
		if (dialogTag == 3) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.showAsDropDown(llAddress);
			}
		}
		if (dialogTag == 0) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else
				mPopupWindow.showAsDropDown(llWorkType);
		}
	}

	public void initPopuWindow(View view) {
		if (dialogTag == 3) {
			mPopupWindow = new PopupWindow(view, screen_width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (dialogTag == 0) {
			mPopupWindow = new PopupWindow(view, screen_width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The popup is focusable and has a background drawable, so touches outside it can dismiss
		// it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		Drawable drawable = getResources().getDrawable(android.R.color.white);
		mPopupWindow.setBackgroundDrawable(drawable);
		mPopupWindow.update();
	}

	/**
	 * A new salary or time popup is built on every call through initPopupWindow. Only tag 1 checks
	 * isShowing before showing.
	 */
	public void selectionTab(int tag) {
		initPopupWindow();
		switch (tag) {
		case 0:
			salarypopupWindow.showAsDropDown(llWorkType);
			break;
		case 1:
			if (salarypopupWindow.isShowing())
				salarypopupWindow.dismiss();
			else
				salarypopupWindow.showAsDropDown(llWorkSalary);
			break;
		case 2:
			salarypopupWindow.showAsDropDown(llWorkTime);
			break;
		}
	}

	private View mPopupWindowView;

	private void initPopupWindow() {
		initPopupWindowView();
		// One third of the screen width, anchored under the tab by selectionTab.
		salarypopupWindow = new PopupWindow(mPopupWindowView, screen_width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		salarypopupWindow.setFocusable(true);
		salarypopupWindow.setOutsideTouchable(true);
		salarypopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		Drawable drawable = getResources().getDrawable(android.R.color.white);
		salarypopupWindow.setBackgroundDrawable(drawable);
		salarypopupWindow.update();
	}

	// 工资或工时 tab
	private void initPopupWindowView() {
		mPopupWindowView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_tab, null);
		ListView mListView = (ListView) mPopupWindowView.findViewById(R.id.listview);

		switch (dialogTag) {
		case 1:
			// The list is filled from the resource array only while it is empty, so later opens
			// reuse the same entries.
			if (workSalaryList.size() == 0) {
				String[] list = getResources().getStringArray(R.array.work_salary);
				for (int i = 0; i < list.length; i++) {
					workSalaryList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(mContext, workSalaryList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(mContext, workSalaryList);
			}
			break;
		case 2:
			if (workTimeList.size() == 0) {
				String[] list = getResources().getStringArray(R.array.work_time);
				for (int i = 0; i < list.length; i++) {
					workTimeList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(mContext, workTimeList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(mContext, workTimeList);
			}
			break;
		}
		mListView.setAdapter(fenraTroDialogAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				fenraTroDialogAdapter.setSelectedPosition(position);
				switch (dialogTag) {
				case 1:
					// The label goes to the tab, but the value sent is the row index. For example,
					// the third salary row sends "2".
					workSalary = workSalaryList.get(position);
					tvWorkSalary.setText(workSalaryList.get(position));
					workSalary = String.valueOf(position);
					break;
				case 2:
					workTime = workTimeList.get(position);
					tvWorkTime.setText(workTimeList.get(position));
					workTime = String.valueOf(position);
					break;
				}
				// Any salary or time choice restarts at page 1 and closes the popup before
				// fetching.
				pageIndex = 1;
				salarypopupWindow.dismiss();
				httpFenraTro();
			}
		});

	}

	/**
	 * When offline, it clears the rows, stops both list animations and shows the failure view.
	 * That view has a retry that refetches from page 1, and the method returns false.
	 */
	private boolean noWifi() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
			if (fenratroAdapter != null) {
				fenratroAdapter.removeAll();
			}
			lvFenraTro.stopLoadMore();
			lvFenraTro.stopRefresh();
			showWifi();
			showFailureOnClick(new OnClickCallBack() {
				@Override
				public void callBack() {
					pageIndex = 1;
					httpFenraTro();
				}
			});
			return false;
		}
		return true;
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		lvFenraTro.stopLoadMore();
		lvFenraTro.stopRefresh();
		goneFailure();
		if (cmdType == 8196) {// 招活列表
			FenraTroNet fenraTroNet = (FenraTroNet) object;
			// Status "0" means success. Any other status shows the server message and leaves the
			// rows unchanged.
			if ("0".equals(fenraTroNet.getStatus())) {
				List<FenraTroEntity> resultFenraTroList = fenraTroNet.getFenraTroList();

				// The list is cleared only when page 1 has results. This runs before the empty
				// check below, so a non-empty first page replaces the old rows instead of
				// appending to them. A null list is left to the empty check below.
				if (pageIndex == 1 && resultFenraTroList != null && resultFenraTroList.size() != 0) {
					fenratroAdapter.removeAll();
					lvFenraTro.setSelectionAfterHeaderView();
				}

				// An empty or null first page shows the no-data view instead of rows.
				if (pageIndex == 1 && (resultFenraTroList == null || resultFenraTroList.size() == 0)) {
					showFailure();
					fenratroAdapter.removeAll();
					tvNoData.setText("没有职位内容");
				} else {
					if (pageIndex != 1 && resultFenraTroList == null || resultFenraTroList.size() == 0) {
						application.showMsg("没有更多职位可加载");
					}
					// Later pages are appended below the current rows. For a non-empty first page,
					// the rows were already cleared above, so this fills the list from the top.
					fenratroAdapter.addAll(resultFenraTroList);
				}
			} else {
				application.showMsg(fenraTroNet.getMsg());
			}
		} else if (cmdType == 4136) {// 公告栏标题
			final GetBoardTitleNet net = (GetBoardTitleNet) object;
			// The tip is shown only on success and only if the user has not closed it. When stat
			// is "2", tapping it logs an analytics event and opens the URL in WebviewActivity.
			if (net.getStatus().equals("0") && !HomeActivity.BOARD_IS_SHOWED) {
				rr_title_tips.setVisibility(View.VISIBLE);
				tv_title_tips.setText(net.getTitle());
				if (net.getStat().equals("2")) {
					final String url = net.getUrl();
					rr_title_tips.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(mContext, "Board_Title_Click");
							Intent intent = new Intent(mContext, WebviewActivity.class);
							intent.putExtra("url", url);
							mContext.startActivity(intent);
						}
					});
				}
			} else {
				rr_title_tips.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		lvFenraTro.stopLoadMore();
		lvFenraTro.stopRefresh();
		// For example, if loading page 3 fails, pageIndex returns to 2, so the next onLoadMore
		// asks for page 3 again. Page 1 is never decremented.
		if (pageIndex > 1)
			pageIndex--;
		// HTTP 500 shows the server message. Any other failure, or a null error, shows the
		// generic connection message.
		if (error != null) {
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("连接出错");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
