/*
 * Shows a paged list of job postings that can be filtered by person or team, by work category and
 * sub-type, by province and city, by salary and by work time. Every filter change resets pageIndex
 * to 1 and calls httpFenraTro, which builds a FenraTroNet from the current filter fields and runs
 * it on CommonTools.ThreadPool. Results return through onInterfaceActionComplete, which either
 * replaces or appends rows in the shared adapter. Address and work type use a two-level popup
 * whose group and child lists are coordinated by dialogTag and the Handler. Salary and time use a
 * single-list popup. On resume, a board notice is fetched and shown in a tip bar unless
 * HomeActivity.BOARD_IS_SHOWED is set.
 */
package com.fenratro.fragment;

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
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.activity.fenratro.JobReleaseActivity;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.adapter.FenraTroAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
import com.fenratro.baseclass.BaseFragment;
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
 * 找活
 * 
 */
public class FenraTroFragment extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener, BaseNet.InterfaceCallback {

	/**
	 * 变量
	 */
	private boolean isRefresh;
	private boolean isLoadmore;
	/**
	 * One-based page number. It goes back to 1 on every filter change or refresh and rises by one
	 * on load-more. onInterfaceActionComplete reads it to choose between replacing and appending
	 * rows, and the error callback rolls it back.
	 */
	private int pageIndex = 1;
	private int num = 10;// 每次加载条目数
	private List<FenraTroEntity> fenraTroList = new ArrayList<FenraTroEntity>();
	public List<String> workTimeList = new ArrayList<String>();
	public List<String> workSalaryList = new ArrayList<String>();
	public List<String> workTypeList = new ArrayList<String>();
	public List<String> dutyOfficesList = new ArrayList<String>();
	public List<String> machinemanList = new ArrayList<String>();
	public List<String> eightRepresentativesList = new ArrayList<String>();
	FenraTroDialogAdapter fenraTroDialogAdapter = null;
	private String jobType = "1";// 个人或班组1为个人，2为班组
	private String province = "";// 工作地点--省
	private String city = "";// 工作地点--市
	private String parentCategory = "";// 工种大分类
	private String workTime = "";// 工作时间
	/**
	 * After a salary row is picked, this holds that row's index as text rather than its label;
	 * picking the third row stores "2".
	 */
	private String workSalary = "0";// 工资待遇
	private String workType = "";// 工种
	/**
	 * Selects the active popup: 0 for work type, 1 for salary, 2 for work time and 3 for address.
	 * The click, handler and popup code all branch on it, so it must be set before a popup is
	 * opened.
	 */
	private int dialogTag;// Dialog标记（工种、地点、工资、工作时间）

	/**
	 * 控件
	 */
	private LinearLayout llWorkType, llWorkSalary, llWorkTime, llAddress;
	private ListView groupListView, childListView;
	// 控件
	private XListView lvFenraTro;
	private TextView tvWorkType, tvWorkSalary, tvWorkTime, tvAddress;
	private TextView title_release;
	private TextView tv_collection;
	private RadioGroup rgEnrol;
	private Banner banner;

	FenraTroAdapter fenratroAdapter = null;

	// 分组适配器
	GroupAdapter groupAdapter = null;
	// 子项适配器
	ChildAdapter childAdapter = null;
	ChildAdapter childWorkAdapter = null;
	// 省份、工种大类集合
	private List<String> listware;
	/**
	 * The group lists for the two-level popup. Their row 0 is the "all" entry, so group row p
	 * matches sub-list p-1 in subWorkTypelist or sublist.
	 */
	private List<String> listWorkType;
	private List<List<String>> subWorkTypelist;
	// 各省城市集合
	private List<List<String>> sublist;
	/**
	 * The city list currently shown in the child column; the child click handler reads a city from
	 * it by position.
	 */
	private List<String> list;
	// 懒加载标记
	private boolean isPrepared = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are found first because addListener and the popups use them. The screen size is
		// recorded before any popup can be sized, and the first page is requested last.
		View v = inflater.inflate(R.layout.fragment_zhao_huo, container, false);
		initView(v);
		addListener();
		initsoundpool();
		sublist = DataUtils.getAllCity();
		listware = DataUtils.getAllProvice();
		listWorkType = DataUtils.getParentWorkType();
		subWorkTypelist = DataUtils.getSubWorkType();
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Later used as the popup width: the full width for the address and work-type popup, and a
		// third of it for salary and time.
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		httpFenraTro();
		return v;
	}

	/**
	 * 各种监听
	 */
	private void addListener() {
		lvFenraTro.setXListViewListener(this);
		llWorkType.setOnClickListener(this);
		llWorkSalary.setOnClickListener(this);
		llWorkTime.setOnClickListener(this);
		llAddress.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		title_release.setOnClickListener(this);

		// Switching between person and team keeps the other filters and refetches from page 1.
		rgEnrol.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int arg1) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据选中的ID设置个人或班组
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
				pageIndex = 1;
				httpFenraTro();
			}
		});
	}

	/**
	 * 控件初始化
	 * 
	 * @param v
	 */
	private void initView(View v) {
		setViewFailure(v);
		lvFenraTro = (XListView) v.findViewById(R.id.zhao_huo_lv);
		llWorkType = (LinearLayout) v.findViewById(R.id.llWorkType);
		llWorkSalary = (LinearLayout) v.findViewById(R.id.llWorkSalary);
		llWorkTime = (LinearLayout) v.findViewById(R.id.llWorkTime);
		llAddress = (LinearLayout) v.findViewById(R.id.llAddress);

		tvWorkType = (TextView) v.findViewById(R.id.tvWorkType);
		tvWorkSalary = (TextView) v.findViewById(R.id.tvWorkSalary);
		tvWorkTime = (TextView) v.findViewById(R.id.tvWorkTime);
		tvAddress = (TextView) v.findViewById(R.id.tvAddress);
		tv_collection = (TextView) v.findViewById(R.id.tv_collection);
		title_release = (TextView) v.findViewById(R.id.title_release);

		rgEnrol = (RadioGroup) v.findViewById(R.id.title_enrol);

		lvFenraTro.setXListViewListener(this);
		// Stays hidden until a board response allows it to show.
		rr_title_tips = (RelativeLayout) v.findViewById(R.id.rr_title_tips);
		rr_title_tips.setVisibility(View.GONE);
		rr_title_tips.setOnClickListener(this);
		tv_title_tips = (TextView) v.findViewById(R.id.tv_title_tips);
		tv_title_tips.setFocusable(true);
		tv_title_tips.setFocusableInTouchMode(true);
		ImageView cancel = (ImageView) v.findViewById(R.id.img_title_tips);
		cancel.setOnClickListener(this);
		// The adapter is handed the fragment's own list object at setup.
		fenratroAdapter = new FenraTroAdapter(getActivity());
		fenratroAdapter.setList(fenraTroList);
		lvFenraTro.setAdapter(fenratroAdapter);
		pageIndex = 1;
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// isPrepared becomes true only in onResume. Both flags must hold before the board notice
		// is requested and focus moves to the tip text, which initView made focusable.
		if (isPrepared && isVisible) {
			checkboard();
			tv_title_tips.requestFocus();
		}
	}

	/**
	 * 请求网络----找活
	 */
	private void httpFenraTro() {
		isRefresh = false;
		isLoadmore = false;
		FenraTroNet net = new FenraTroNet(pageIndex, num, jobType, parentCategory,
				workType, province, city, workTime, workSalary,
				FenraTroFragment.this);
		// The request runs on the pool, and its result comes back later through the
		// InterfaceCallback methods below.
		CommonTools.ThreadPool(net);

	}

	@Override
	public void onResume() {
		super.onResume();
		isPrepared = true;
		lazyLoad();
	}

	// 网络请求 判断栏目广告
	private void checkboard() {
		GetBoardTitleNet net = new GetBoardTitleNet(this);
		CommonTools.ThreadPool(net);
	}

	// 下拉刷新，上拉加载
	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoadmore = true;
		pageIndex = 1;
		httpFenraTro();
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		isLoadmore = true;
		// If this page fails, onInterfaceErrorComplete lowers the index again so the next
		// load-more asks for the same page.
		pageIndex++;
		httpFenraTro();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_release:
			// Posting a job and viewing saved items both require a login; otherwise the user is
			// sent to ChooseActionActivity.
			if (Utils.isLogin())
				toActivity(JobReleaseActivity.class);
			else
				toActivity(ChooseActionActivity.class);
			break;
		case R.id.tv_collection:
			if (Utils.isLogin())
				toActivity(MyStoreActivity.class);
			else
				toActivity(ChooseActionActivity.class);
			break;
		case R.id.llAddress:
			// Address and work type open the two-level popup; salary and time use the single-list
			// popup through selectionTab.
			dialogTag = 3;
			showPupupWindow();
			break;
		case R.id.llWorkType:
			dialogTag = 0;
			showPupupWindow();
			break;
		case R.id.llWorkSalary:
			dialogTag = 1;
			selectionTab(dialogTag);
			break;
		case R.id.llWorkTime:
			dialogTag = 2;
			selectionTab(dialogTag);
			break;
		case R.id.img_title_tips:
			// 点击后关闭话不再显示
			HomeActivity.BOARD_IS_SHOWED = true;
			rr_title_tips.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives message 20 from MyItemClick after a group row is picked. It swaps in the matching
	 * sub-list for the child column and redraws the group list so the selected row is marked.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 20:
				if (dialogTag == 3) {
					// arg1 is already shifted down by one for the "all" row, so it indexes the
					// sub-list directly.
					list = sublist.get(msg.arg1);
					childAdapter.setChildData(list);
					childAdapter.notifyDataSetChanged();
				}
				if (dialogTag == 0) {
					workTypeList = subWorkTypelist.get(msg.arg1);
					childWorkAdapter.setChildData(workTypeList);
					childWorkAdapter.notifyDataSetChanged();
				}
				groupAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	private SoundPool sound;
	private HashMap<Integer, Integer> musicid;

	/**
	 * Handles group rows in the two-level popup. Row 0 clears that filter, closes the popup and
	 * fetches at once. Any other row stores the province or category, shows the child column and
	 * posts message 20 to fill it.
	 */
	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position != 0) {
				childListView.setVisibility(View.VISIBLE);
				groupAdapter.setSelectedPosition(position);
				if (dialogTag == 3) {
					province = listware.get(position);
					// Child adapters are created once and then reused each time the popup opens.
					if (childAdapter == null) {
						childAdapter = new ChildAdapter(getActivity());
					}
					childListView.setAdapter(childAdapter);
				}
				if (dialogTag == 0) {
					if (childWorkAdapter == null) {
						childWorkAdapter = new ChildAdapter(getActivity());
					}
					childListView.setAdapter(childWorkAdapter);
					parentCategory = listWorkType.get(position);
				}
				Message msg = new Message();
				msg.what = 20;
				// Picking group row 4 sends arg1 3, so the handler loads sublist.get(3) or
				// subWorkTypelist.get(3).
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
				// Clearing a filter restarts paging so the adapter is replaced rather than
				// appended to.
				pageIndex = 1;
				mPopupWindow.dismiss();
				httpFenraTro();
			}

		}
	}

	// *********************找活地址选择******************************************
	// 屏幕的宽度
	private int screen_width;
	// 屏幕的高度
	private int screen_height;
	private PopupWindow mPopupWindow;
	private View showPupWindow;

	@SuppressLint("UseSparseArrays")
	private void initsoundpool() {
		sound = new SoundPool(1, 0, 10);
		musicid = new HashMap<Integer, Integer>();
		musicid.put(1, sound.load(mContext, R.raw.super_mario, 1));
	}

	/**
	 * The popup window and its two lists are built only on the first call. The group adapter is
	 * rebuilt on every call for the current tag. Pressing the same tab while the popup is showing
	 * closes it.
	 */
	private void showPupupWindow() {
		if (mPopupWindow == null) {
			showPupWindow = LayoutInflater.from(getActivity()).inflate(
					R.layout.bottom_layout, null);
			initPopuWindow(showPupWindow);
			groupListView = (ListView) showPupWindow
					.findViewById(R.id.listView1);
			childListView = (ListView) showPupWindow
					.findViewById(R.id.listView2);
		}
		if (dialogTag == 3) {
			groupAdapter = new GroupAdapter(getActivity(), listware);
		}
		if (dialogTag == 0) {
			groupAdapter = new GroupAdapter(getActivity(), listWorkType);
		}

		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new MyItemClick());
		// The child column stays hidden until a group row is chosen.
		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 将选择过后的市、工种设置给各自的变量
				if (dialogTag == 3) {
					// City names are cut to their first four characters for both the label and the
					// filter; a six-character name keeps only four.
					city = list.get(position);
					if (city.length() >= 4)
						city = city.substring(0, 4);
					tvAddress.setText(city);
					// Row 0 keeps its text on the label but clears the city filter, so the whole
					// province is searched.
					if (position == 0) {
						city = "";
					}
				}

				if (dialogTag == 0) {
					workType = workTypeList.get(position);
					tvWorkType.setText(workType);
					// Likewise, row 0 shows its own text but sends an empty sub-type, which leaves
					// only the category filter.
					if (position == 0) {
						workType = "";
					}
				}
				pageIndex = 1;
				mPopupWindow.dismiss();
				httpFenraTro();
			}
		});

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
			} else {
				mPopupWindow.showAsDropDown(llWorkType);
			}
		}
	}

	/**
	 * 初始化弹出窗口对象
	 * 
	 * @param view
	 *            要显示在弹出窗口上的view
	 */
	public void initPopuWindow(View view) {
		// Only tags 0 and 3 build the window; onClick calls showPupupWindow only with those tags.
		if (dialogTag == 3) {
			mPopupWindow = new PopupWindow(view, screen_width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (dialogTag == 0) {
			mPopupWindow = new PopupWindow(view, screen_width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Together with the background set below, this lets a touch outside the window dismiss it.
		mPopupWindow.setFocusable(true);// 强制获取焦点
		mPopupWindow.setOutsideTouchable(true);// 点击外侧取消
		mPopupWindow.update();
		mPopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		Drawable drawable = getResources().getDrawable(
				android.R.color.white);
		mPopupWindow.setBackgroundDrawable(drawable);
		mPopupWindow.update();
	}

	// tabs Dialog
	private PopupWindow salarypopupWindow;
	private View mPopupWindowView;
	private RelativeLayout rr_title_tips;
	private TextView tv_title_tips;

	/**
	 * Builds a fresh window for each call through initPopupWindow and then drops it under the tab
	 * matching the tag. onClick reaches this only with tags 1 and 2.
	 */
	public void selectionTab(int tag) {
		initPopupWindow();
		switch (tag) {
		case 0:// 工种
			salarypopupWindow.showAsDropDown(llWorkType);
			break;
		case 1:// 工资待遇
			if (salarypopupWindow.isShowing()) {
				salarypopupWindow.dismiss();
			} else {
				salarypopupWindow.showAsDropDown(llWorkSalary);
			}
			break;
		case 2:// 工作时间
			salarypopupWindow.showAsDropDown(llWorkTime);
			break;
		}
	}

	private void initPopupWindow() {
		initPopupWindowView();
		// A third of the screen width, so the list sits under a single filter tab.
		salarypopupWindow = new PopupWindow(mPopupWindowView, screen_width / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		salarypopupWindow.setFocusable(true);
		salarypopupWindow.setOutsideTouchable(true);
		salarypopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		Drawable drawable = getResources().getDrawable(
				android.R.color.white);
		salarypopupWindow.setBackgroundDrawable(drawable);
		salarypopupWindow.update();

	}

	/**
	 * Inflates a new list view on each call. The salary and time arrays are copied from resources
	 * into their lists only once, when those lists are empty, and are then reused.
	 */
	private void initPopupWindowView() {
		mPopupWindowView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_home_tab, null);
		ListView mListView = (ListView) mPopupWindowView
				.findViewById(R.id.listview);
		switch (dialogTag) {
		case 1:
			if (workSalaryList.size() == 0) {
				String list[] = getResources().getStringArray(
						R.array.work_salary);
				for (int i = 0; i < list.length; i++) {
					workSalaryList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(getActivity(),
						workSalaryList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(getActivity(),
						workSalaryList);
			}
			break;
		case 2:
			if (workTimeList.size() == 0) {
				String list[] = getResources().getStringArray(R.array.work_time);
				for (int i = 0; i < list.length; i++) {
					workTimeList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(getActivity(),
						workTimeList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(getActivity(),
						workTimeList);
			}
			break;
		}

		mListView.setAdapter(fenraTroDialogAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The label shows the chosen text, while the filter field is overwritten with the
				// row index; picking row 1 sends "1".
				fenraTroDialogAdapter.setSelectedPosition(arg2);
				switch (dialogTag) {
				case 1:
					workSalary = workSalaryList.get(arg2);
					tvWorkSalary.setText(workSalaryList.get(arg2));
					workSalary = arg2 + "";
					break;
				case 2:
					workTime = workTimeList.get(arg2);
					tvWorkTime.setText(workTimeList.get(arg2));
					workTime = arg2 + "";
					break;
				}
				// Any selection restarts paging from page 1 and closes the popup before fetching.
				pageIndex = 1;
				salarypopupWindow.dismiss();
				httpFenraTro();
			}
		});

	}

	private boolean addressFlag = false;

	private boolean workTypeFlag = false;
	/**
	 * Returns false when offline. In that case it clears the list, stops the list's loading
	 * indicators and shows the failure view with a retry that refetches from page 1.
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
			showFailureOnClick(new BaseFragment.OnClickCallBack() {

				@Override
				public void callBack() {
					pageIndex = 1;
					httpFenraTro();
				}
			});
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The callback can arrive after the fragment is detached; the guard skips all view work in
		// that case.
		if (isAdded()) {
			dismissProgress();
			dismissProgress();
			lvFenraTro.stopLoadMore();
			lvFenraTro.stopRefresh();
			// The failure view is hidden first and shown again below only when page 1 comes back
			// empty.
			goneFailure();
			if (cmdType == 8196) {// 找活列表
				FenraTroNet fenraTroNet = (FenraTroNet) object;
				// A status of "0" is treated as success; any other status shows the server's
				// message.
				if ("0".equals(fenraTroNet.getStatus())) {
					List<FenraTroEntity> resultFenraTroList = fenraTroNet.getFenraTroList();
					// 当第一页有数据的时候清空数据
					if (pageIndex == 1 && resultFenraTroList.size() != 0) {
						fenratroAdapter.removeAll();
						lvFenraTro.setSelectionAfterHeaderView();
					}
					if (pageIndex == 1
							&& (resultFenraTroList == null || resultFenraTroList
									.size() == 0)) {
						showFailure();
						fenratroAdapter.removeAll();
						tvNoData.setText("没有职位内容");
					} else {
						if ((pageIndex != 1 && resultFenraTroList == null)
								|| resultFenraTroList.size() == 0) {
							application.showMsg("没有更多职位可加载");
						}
						// Later pages, and the first page after clearing, are appended to the
						// adapter.
						fenratroAdapter.addAll(resultFenraTroList);
					}
				} else {
					application.showMsg(fenraTroNet.getMsg());
				}
			} else if (cmdType == 4136) {// 栏目公告
				GetBoardTitleNet net = (GetBoardTitleNet) object;
				// The tip is shown only when the status is "0" and the user has not closed it.
				if (net.getStatus().equals("0")
						&& HomeActivity.BOARD_IS_SHOWED == false) {
					rr_title_tips.setVisibility(View.VISIBLE);
					tv_title_tips.setText(net.getTitle());
					// When stat is "2", the tip gets a click that opens WebviewActivity with the
					// given url. This replaces the fragment-wide listener set in initView.
					if (net.getStat().equals("2")) {
						final String url = net.getUrl();
						rr_title_tips.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								MobclickAgent
										.onEvent(mContext, "Board_Title_Click");
								// 点击跳转Webview界面加载
								Intent intent = new Intent(getActivity(),
										WebviewActivity.class);
								intent.putExtra("url", url);
								getActivity().startActivity(intent);
							}
						});
					}
				} else {
					rr_title_tips.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		lvFenraTro.stopLoadMore();
		lvFenraTro.stopRefresh();
		// Undoes the increment from onLoadMore; a failed page 3 sets the index back to 2, so the
		// next load-more asks for page 3 again.
		if (pageIndex > 1) {
			pageIndex--;
		}
		// Of the errors that carry a response, only status 500 shows a message; a null error shows
		// a connection message.
		if (error != null) {
			if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 500) {// 服务器出错
					application.showMsg("服务器出错");
				}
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
