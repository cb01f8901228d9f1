/*
 * Collects a job posting from form fields and pop-up pickers, then sends it to the server. Each
 * tappable field sets a mode field (typeSelect, typeRankSelect or isStart) in onClick before
 * opening a dialog. The dialog's click handlers read that same mode to decide which list to show
 * and which field and code to fill. The two-level picker shows a group list first, then fills a
 * child list through a Handler message carrying the tapped position. Publishing checks the
 * network, validates required inputs, builds PublishJobNet with the chosen codes and converted
 * timestamps, and runs it on a thread pool; the two callbacks report the outcome or close the
 * screen.
 */
package com.fenratro.activity.fenratro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.PublishJobNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.timepicker.ScreenInfo;
import com.fenratro.utils.timepicker.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 填写招聘信息
 */
public class JobReleaseActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {

	/**
	 * Each of these three fields gets a new Dialog every time its picker opens; the click handlers
	 * dismiss whichever instance was created last.
	 */
	private Dialog dialogTime;// 日期选择弹窗
	private Dialog dialogType;// 类型选择弹窗
	private Dialog dialogRankType;// 二级类型选择弹窗

	private WheelMain wheelMain; // 日期选择器
	/**
	 * Set in onClick just before dialogType runs and read again by that dialog's item listener, so
	 * both the shown list and the field that gets filled depend on it.
	 */
	private int typeSelect;// 1.招聘类型，2.计薪周期，3.最低工龄
	/**
	 * Set in onClick before dialogRankType; read by the group click, the handler and the child
	 * click to choose between work types and addresses.
	 */
	private int typeRankSelect;// 1.岗位类型，2.上班地址
	/**
	 * Holds the 1-based position of the chosen entry as a string, not its text; workSalary and
	 * workAgeContent follow the same rule.
	 */
	private String typeSelectItem;// 招聘类型
	private ArrayList<String> typeList;// 招聘类型数据
	private TextView type;// 招聘类型
	private TextView workType;// 工种
	private EditText peopleCount;// 招聘人数
	private TextView salary;// 待遇
	private TextView endTime;// 截止时间
	private String enrolTime; // 招聘截止时间
	private TextView workAge;// 最低工龄
	private TextView workStart;// 上班开始时间
	private TextView workEnd;// 上班结束时间
	private TextView workAddress;// 上班地址
	private EditText detailAddress;// 详细地址
	private EditText workDemand;// 岗位要求
	private Button publish;// 发布
	private RadioGroup choice_view_permission;// 选择接单人查看权限
	/**
	 * Becomes "1" when view_all is checked and "0" for view_one; it is assigned only in
	 * httpPublishJob.
	 */
	private String view_permission;// 接单人查看权限 0 部分
	private String jobrequire; // 岗位要求

	// 二级连动弹窗
	private ListView groupListView;
	private ListView childListView;
	private GroupAdapter groupAdapter;
	/**
	 * Created lazily on the first province tap and reused on later opens, as childWorkAdapter is
	 * for work types.
	 */
	ChildAdapter childAdapter = null;

	private List<String> listware;// 上班地址
	/**
	 * sublist.get(i) holds the cities for listware.get(i), so the two lists must stay
	 * index-aligned; the handler looks cities up by the tapped province position.
	 */
	private List<List<String>> sublist;// 上班地址下的城市

	private List<String> listWorkType;// 上级工种
	/**
	 * Index-aligned with listWorkType in the same way: entry i holds the sub-types of parent i.
	 */
	private List<List<String>> subWorkTypelist; // 上级工种下的子工种
	private ChildAdapter childWorkAdapter;

	private String parentWorkType;// 上级工种
	private List<String> workTypeList;// 上级工种下的子工种
	private String workTypeContent; // 工种内容
	private String title; // 招聘标题

	private String province;// 省
	private String city;// 市

	private String wokernum; // 人数

	private FenraTroDialogAdapter fenraTroDialogAdapter;

	/**
	 * 1 means work start, 2 work end and 3 the posting deadline; it picks the dialog title and the
	 * branch taken in the sure handler.
	 */
	private int isStart;// 判断是开始时间还是结束时间还是截止时间
	private String startTime;// 上班开始时间
	/**
	 * Full picker text including hour and minute, used for ordering checks while startTime keeps
	 * only the date; workEndTimeTemp plays the same role.
	 */
	private String startTimeTemp;
	private String workEndTime;// 上班结束时间
	private String workEndTimeTemp;

	/**
	 * Filled once from R.array.work_salary, with the array's first entry dropped.
	 */
	public List<String> workSalaryList = new ArrayList<String>(); // 工资
	public List<String> workTimeList = new ArrayList<String>();
	private String workSalary;// 待遇id
	private String workAgeContent;// 最低工龄

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_job);
		initView();
		addListener();
		// Loaded once here; the two-level picker and the handler index into these lists by tapped
		// position.
		sublist = DataUtils.getAllCity1();
		listware = DataUtils.getAllProvice1();
		listWorkType = DataUtils.getParentWorkType1();
		subWorkTypelist = DataUtils.getSubWorkType1();
	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		publish.setOnClickListener(this);
		type.setOnClickListener(this);
		workType.setOnClickListener(this);
		salary.setOnClickListener(this);
		endTime.setOnClickListener(this);
		workAge.setOnClickListener(this);
		workStart.setOnClickListener(this);
		workEnd.setOnClickListener(this);
		workAddress.setOnClickListener(this);
		// Blocks the parent from intercepting touches while a finger is on the requirement box, so
		// the box scrolls its own text instead of the page.
		workDemand.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 解决ScrollView里存在多个ListView或EditText时的滑动冲突问题
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking removes pointer-index bits, so ACTION_UP is matched even when the event
				// carries them.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false leaves the event to the EditText, so cursor placement and its
				// own scrolling still work.
				return false;
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initView() {
		setTitle("填写招聘信息");
		type = (TextView) findViewById(R.id.tv_type);
		workType = (TextView) findViewById(R.id.tv_work_type);
		peopleCount = (EditText) findViewById(R.id.et_people_count);
		salary = (TextView) findViewById(R.id.tv_salary);
		endTime = (TextView) findViewById(R.id.tv_end_time);
		workAge = (TextView) findViewById(R.id.tv_work_age);
		workStart = (TextView) findViewById(R.id.tv_work_start_time);
		workEnd = (TextView) findViewById(R.id.tv_work_end_time);
		workAddress = (TextView) findViewById(R.id.tv_work_address);
		detailAddress = (EditText) findViewById(R.id.et_detail_address);
		workDemand = (EditText) findViewById(R.id.et_work_demand);
		publish = (Button) findViewById(R.id.publish_botton);
		choice_view_permission = (RadioGroup) findViewById(R.id.choice_view_permission);
	}

	/**
	 * 弹窗选择时间
	 */
	public void dialogTime() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View timepickerview = inflater.inflate(R.layout.dialog_time, null);
		
		dialogTime = new Dialog(mContext, R.style.dialog);
		dialogTime.setCancelable(true);
		dialogTime.setCanceledOnTouchOutside(true);
		dialogTime.setContentView(timepickerview);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview,false);
		
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		int min = calendar.get(Calendar.MINUTE);
		// The wheels start at the current date and time; Calendar.MONTH is passed zero-based as
		// Calendar returns it.
		wheelMain.initDateTimePicker(year,month,day,hour,min);
		Button sureBtn = (Button) dialogTime.findViewById(R.id.sure);
		Button cancelBtn = (Button) dialogTime.findViewById(R.id.cancel);
		TextView titleTime = (TextView) dialogTime.findViewById(R.id.titleTime);
		// isStart is set by onClick before this method runs, so the title matches the field being
		// edited.
		if (isStart == 1) {
			titleTime.setText("开始时间");
		} else if (isStart == 2) {
			titleTime.setText("结束时间");
		} else if (isStart == 3) {
			titleTime.setText("截止时间");
		}
		// Both buttons route to this activity's onClick, handled under R.id.sure and R.id.cancel.
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		DialogUtils.dialogSet(dialogTime, mContext, Gravity.CENTER, 0.95, 1.0, true, false, true);
		dialogTime.show();

	}

	/**
	 * 弹窗选择招聘类型,计薪周期和最低工龄
	 */
	public void dialogType() {
		View viewType = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null);

		dialogType = new Dialog(mContext, R.style.dialog);
		dialogType.setCancelable(true);
		dialogType.setCanceledOnTouchOutside(true);
		dialogType.setContentView(viewType);
		ListView listView = (ListView) dialogType.findViewById(R.id.dialog_select);
		switch (typeSelect) {
		case 1:
			typeList = new ArrayList<String>();
			typeList.add("点工");
			typeList.add("点包");
			typeList.add("包工");
			typeList.add("月薪");
			fenraTroDialogAdapter = new FenraTroDialogAdapter(this, typeList);
			break;
		case 2:
			// The list is filled only on first use, so reopening the dialog does not append the
			// entries again.
			if (workSalaryList.size() == 0) {
				String[] list = this.getResources().getStringArray(R.array.work_salary);
				for (int i = 0; i < list.length; i++) {
					workSalaryList.add(list[i]);
				}
				// Dropping the first array entry shifts the list: position 0 now shows what was
				// the array's second entry and yields code "1".
				workSalaryList.remove(0);
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workSalaryList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workSalaryList);
			}
			break;
		case 3:
			// Filled once like the salary list, but here every array entry is kept.
			if(workAgeList.size()==0){
				String[] list = this.getResources().getStringArray(R.array.work_age);
				for(int i=0;i<list.length;i++){
					workAgeList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workAgeList);
			}else{
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workAgeList);
			}
			break;
		}
		listView.setAdapter(fenraTroDialogAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switch (typeSelect) {
				case 1:
					type.setText(typeList.get(arg2));
					// The code is the position plus one; for example, tapping "包工" at position 2
					// stores "3".
					typeSelectItem = (arg2 + 1) + "";
					break;
				case 2:
					salary.setText(workSalaryList.get(arg2));
					workSalary = (arg2 + 1) + "";
					break;
				case 3:
					workAge.setText(workAgeList.get(arg2));
					workAgeContent=(arg2+1)+"";
					break;
				}
				dialogType.dismiss();
			}
		});
		DialogUtils.dialogSet(dialogType, mContext, Gravity.CENTER, 0.95, 1.0, true, false, true);
		dialogType.show();
	}

	/**
	 * 二级连动菜单 工种和上班地址
	 */
	public void dialogRankType() {
		View viewRankType = LayoutInflater.from(mContext).inflate(R.layout.bottom_layout, null);
		dialogRankType = new Dialog(mContext, R.style.dialog);
		dialogRankType.setCancelable(true);
		dialogRankType.setCanceledOnTouchOutside(true);
		dialogRankType.setContentView(viewRankType);
		groupListView = (ListView) dialogRankType.findViewById(R.id.listView1);
		childListView = (ListView) dialogRankType.findViewById(R.id.listView2);
		groupListView.setVisibility(View.VISIBLE);

		// onClick only ever sets 1 or 2 before calling, so one of these branches always supplies
		// the group adapter.
		if (typeRankSelect == 1) {
			this.groupAdapter = new GroupAdapter(this, listWorkType);
		} else if (typeRankSelect == 2) {
			this.groupAdapter = new GroupAdapter(this, listware);
		}

		this.groupListView.setAdapter(groupAdapter);
		this.groupListView.setOnItemClickListener(new MyItemClick());
		// The child list stays hidden until a group is tapped; MyItemClick swaps which list is
		// visible.
		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				switch (typeRankSelect) {
				case 1:
					// workTypeList was filled by the handler from subWorkTypelist for the tapped
					// parent group.
					workTypeContent = workTypeList.get(position);
					workType.setText(workTypeList.get(position));
					
					break;
				case 2:
					city = cityList.get(position);
					// The shown address is the province text directly followed by the city text,
					// with no separator.
					workAddress.setText(province + city);
					break;
				}
				dialogRankType.dismiss();
			}
		});

		DialogUtils.dialogSet(dialogRankType, mContext, Gravity.CENTER, 0.95, 1.0, true, false, true);
		dialogRankType.show();
	}

	/**
	 * Assigned by the handler when a province is tapped, and read by the child click listener.
	 */
	private List<String> cityList;// 上班地址下的城市列表
	private List<String> workAgeList=new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type:// 招聘类型
			typeSelect = 1;
			dialogType();
			break;
		case R.id.tv_work_type:// 工种
			typeRankSelect = 1;
			dialogRankType();
			break;
		case R.id.tv_salary:// 待遇
			typeSelect = 2;
			dialogType();
			break;
		case R.id.tv_end_time:// 截止时间
			isStart = 3;
			dialogTime();
			break;
		case R.id.tv_work_age:// 最低工龄
			typeSelect = 3;
			dialogType();
			break;
		case R.id.tv_work_start_time:// 上班开始时间
			isStart = 1;
			dialogTime();
			break;
		case R.id.tv_work_end_time:// 上班结束时间
			isStart = 2;
			dialogTime();
			break;
		case R.id.tv_work_address:// 上班地址
			typeRankSelect = 2;
			dialogRankType();
			break;
		case R.id.publish_botton:// 发布按钮
			if(!NetworkUtils.isNetworkAvailable(mContext)){
				application.showMsg("没有网络");
				return;
			}
			httpPublishJob();// 发布招聘信息
			break;
		case R.id.cancel:
			dialogTime.dismiss();
			break;
		case R.id.sure:// 选择开始 结束 截止时间
			if (isStart == 1) {
				// 选择开始时间
				startTimeTemp = wheelMain.getTime();
				// Keeps the first ten characters, the yyyy-MM-dd part of the yyyy-MM-dd HH:mm text
				// parsed above.
				startTime = wheelMain.getTime().substring(0, 10);
				// Ordering is checked only once an end date exists; full times are compared, so
				// two picks on the same day are still ordered by hour and minute.
				if (!TextUtils.isEmpty(workEndTime)) {
					if (TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", startTimeTemp) > TimeUtils
							.dateToTimeStamp("yyyy-MM-dd HH:mm", workEndTimeTemp)) {
						application.showMsg("结束时间不能小于开始时间");
						startTime = "";
						// Breaking here skips the dismiss below, so the dialog stays open for
						// another pick.
						break;
					}
				}

				workStart.setText(startTime);
				workStart.setTextColor(getResources().getColor(R.color.txt_gray));
			} else if (isStart == 2) {
				// 选择结束时间
				if (TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", wheelMain.getTime()) < System.currentTimeMillis()) {
					application.showMsg("结束日期不能小于当前时间");
					break;
				}

				workEndTimeTemp = wheelMain.getTime();
				workEndTime = wheelMain.getTime().substring(0, 10);
				if (!TextUtils.isEmpty(startTime)) {
					if (TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", startTimeTemp) > TimeUtils
							.dateToTimeStamp("yyyy-MM-dd HH:mm", workEndTimeTemp)) {
						application.showMsg("结束时间不能小于开始时间");
						workEndTime = "";
						break;
					}
				}

				workEnd.setText(workEndTime);
				workEnd.setTextColor(getResources().getColor(R.color.txt_gray));
			} else if (isStart == 3) {
				// 选择截止时间
				if (TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", wheelMain.getTime()) < System.currentTimeMillis()) {
					application.showMsg("招聘期限不能小于当前时间");
					break;
				}

				enrolTime = wheelMain.getTime().substring(0, 10);
				endTime.setText(enrolTime);
				endTime.setTextColor(getResources().getColor(R.color.txt_gray));
			}
			// Reached only when the chosen time passed every check in its branch.
			dialogTime.dismiss();
			break;
		}

	}

	/**
	 * 判断二级连动弹窗 点击后的动作 选择二级的地址或者工种
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 20:
				 if (typeRankSelect == 1) {
				 // msg.arg1 carries the tapped group position, which selects that group's child
				 // list.
				 workTypeList = subWorkTypelist.get(msg.arg1);

				 childWorkAdapter.setChildData(workTypeList);
				 childWorkAdapter.notifyDataSetChanged();
				 } else if (typeRankSelect == 2) {
				 cityList = sublist.get(msg.arg1);

				 childAdapter.setChildData(cityList);
				 childAdapter.notifyDataSetChanged();
				 }
				break;
			}
		};
	};

	/**
	 * 二级连动菜单发布布局事件 一级菜单的点击事件
	 */
	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			childListView.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.GONE);
			groupAdapter.setSelectedPosition(position);
			if (typeRankSelect == 1) {
				if (childWorkAdapter == null) {
					childWorkAdapter = new ChildAdapter(JobReleaseActivity.this);
				}
				childListView.setAdapter(childWorkAdapter);
				// The parent work type is kept here and later sent with the request together with
				// the chosen child type.
				parentWorkType = listWorkType.get(position);
			} else if (typeRankSelect == 2) {
				if (childAdapter == null) {
					childAdapter = new ChildAdapter(JobReleaseActivity.this);
				}
				childListView.setAdapter(childAdapter);
				province = listware.get(position);
			}
			// The adapter and the parent value are set first; the child data itself arrives when
			// the handler processes this message.
			Message msg = new Message();
			msg.what = 20;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发布招聘信息
	 */
	private void httpPublishJob() {
		// Inputs are checked in order, and the first missing one shows a message and stops the
		// request.
		if (TextUtils.isEmpty(workTypeContent)) {
			application.showMsg("工种未选择");
			return;
		}
		if (TextUtils.isEmpty(peopleCount.getText().toString())) {
			application.showMsg("人数未填");
			return;
		}
		wokernum = peopleCount.getText().toString();
		if (TextUtils.isEmpty(workSalary)) {
			application.showMsg("待遇未选择");
			return;
		}
		if (TextUtils.isEmpty(typeSelectItem)) {
			application.showMsg("计价方式未选择");
			return;
		}
		if (TextUtils.isEmpty(detailAddress.getText().toString())) {
			application.showMsg("详细地址未填");
			return;
		}
		if (TextUtils.isEmpty(workDemand.getText().toString())) {
			application.showMsg("职位要求不能为空");
			return;
		}
		jobrequire = workDemand.getText().toString();

		// If neither button is checked, view_permission keeps its earlier value, which starts out
		// null.
		switch (choice_view_permission.getCheckedRadioButtonId()) {
		case R.id.view_all:// 全部查看
			view_permission = "1";
			break;
		case R.id.view_one:// 部分查看
			view_permission = "0";
			break;
		}

		showProgress("正在发布");
		// The token and user id come from shared storage; the three displayed yyyy-MM-dd dates are
		// turned into timestamps and then into strings.
		PublishJobNet net = new PublishJobNet(SharedUtils.getInstance().readString("token"),
				SharedUtils.getInstance().readString("user_id"), title, typeSelectItem, parentWorkType, workTypeContent,
				wokernum, workSalary, TimeUtils.dateToTimeStamp("yyyy-MM-dd", endTime.getText().toString()) + "",
				workAgeContent, TimeUtils.dateToTimeStamp("yyyy-MM-dd", workStart.getText().toString()) + "",
				TimeUtils.dateToTimeStamp("yyyy-MM-dd", workEnd.getText().toString()) + "", province, city,
				detailAddress.getText().toString(), jobrequire, view_permission, this);
		// The request runs off the UI thread, and its result comes back through the two callbacks
		// below.
		CommonTools.ThreadPool(net);

	}

	/**
	 * 请求成功并返回数据
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress shown in httpPublishJob is cleared first, whatever the outcome.
		dismissProgress();
		// Only command type 8209 is handled; its server message is always shown, and status "0"
		// closes the screen.
		if (cmdType == 8209) {
			PublishJobNet publishJobNet = (PublishJobNet) object;
			application.showMsg(publishJobNet.getMsg());
			if ("0".equals(publishJobNet.getStatus())) {
				finishActivity();
			}
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// A null error gets the connection message; a response with HTTP 500 gets the server-error
		// message; any other error, including one with no response, gets the generic failure
		// message.
		if (error != null) {
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

}
