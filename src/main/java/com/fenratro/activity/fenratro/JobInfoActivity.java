/*
 * Collects a job posting through a form whose fields are mostly filled by pop-up dialogs, checks
 * the required values and sends them as a PublishJobNet request on a new thread. onClick routes
 * each tap. typeSelect picks the flat list that dialogType shows, typeRankSelect picks the
 * two-level list that dialogRankType shows, and isStart tells dialogTime and the shared sure
 * button which time is being set. In the two-level dialog, a group click stores a pending parent
 * and posts message 20 to the handler, which loads the matching child list; the child click then
 * commits parent and child together. Results arrive through the two callbacks, which close the
 * progress and show a message.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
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

public class JobInfoActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {
	private Button publish;
	private TextView type;
	private TextView workType;
	private EditText peopleCount;
	private TextView salary;
	private TextView endTime;
	private TextView workAge;
	private TextView workStart;
	private TextView workEnd;
	private TextView workAddress;
	private EditText detailAddress;
	/**
	 * 1 means pricing type, 2 means salary, 3 means work experience; dialogType and its item click
	 * both read it.
	 */
	private int typeSelect;
	private Dialog dialogType;
	private ArrayList<String> typeList;
	private Dialog dialogRankType;
	/**
	 * 1 means work type (parent and sub type), 2 means address (province and city); read by
	 * dialogRankType, MyItemClick, the child click and the handler.
	 */
	private int typeRankSelect;
	private FenraTroDialogAdapter fenraTroDialogAdapter;
	public List<String> workSalaryList = new ArrayList<String>();
	public List<String> workTimeList = new ArrayList<String>();
	private List<String> workAgeList = new ArrayList<String>();
	private String startTime;
	private Dialog dialogTime;
	private WheelMain wheelMain;
	private ListView groupListView;
	private ListView childListView;
	private List<String> listWorkType;
	private List<String> workTypeList;
	private List<List<String>> subWorkTypelist;
	private GroupAdapter groupAdapter;
	ChildAdapter childAdapter = null;
	private List<String> listware;
	private List<List<String>> sublist;
	private ChildAdapter childWorkAdapter;
	private List<String> cityList;
	private EditText workDemand;
	private String parentWorkType;
	private String workTypeContent;
	private String wokernum;
	/**
	 * 1 means work start, 2 means work end, 3 means recruiting deadline; onClick sets it before
	 * dialogTime and reads it again when sure is tapped.
	 */
	private int isStart;
	private String typeSelectItem;
	private String workSalary;
	private String enrolTime;
	private String workAgeContent;
	/**
	 * The Temp fields keep the full yyyy-MM-dd HH:mm value for comparisons, while startTime and
	 * workEndTime keep only its first 10 characters, the date.
	 */
	private String startTimeTemp;
	private String workEndTimeTemp;
	private String workEndTime;
	private String province;
	private String city;
	private String jobrequire;
	private String title;
	/**
	 * Set on a group click and copied into parentWorkType or province only when a child is picked,
	 * so closing the dialog after a group click leaves the stored pair unchanged.
	 */
	private String pendingParentWorkType;
	private String pendingProvince;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_info);
		initView();
		addListener();
		// The lists pair by index. sublist.get(i) holds the cities of listware.get(i), and
		// subWorkTypelist.get(i) holds the sub types of listWorkType.get(i), because the handler
		// uses one group position for both.
		sublist=DataUtils.getAllCity1();
		listware=DataUtils.getAllProvice1();
		listWorkType=DataUtils.getParentWorkType1();
		subWorkTypelist=DataUtils.getSubWorkType1();
	}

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
		// While a finger is down on the demand box, the parent is told not to intercept touches,
		// so the box scrolls its own text. On ACTION_UP interception is allowed again. Returning
		// false keeps the normal EditText handling.
		workDemand.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});

	}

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
	}

	/**
	 * Builds a new dialog on every call, with the wheel starting at the current date and time. The
	 * title follows isStart. Sure and cancel are routed to this activity's onClick, which reads
	 * wheelMain.
	 */
	public void dialogTime() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View timepickerview = inflater.inflate(R.layout.dialog_time, null);
		dialogTime = new Dialog(mContext, R.style.dialog);
		dialogTime.setCancelable(true);
		dialogTime.setCanceledOnTouchOutside(true);
		dialogTime.setContentView(timepickerview);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, min);
		Button sureBtn = (Button) dialogTime.findViewById(R.id.sure);
		Button cancelBtn = (Button) dialogTime.findViewById(R.id.cancel);
		TextView titleTime = (TextView) dialogTime.findViewById(R.id.titleTime);
		if (isStart == 1) {
			titleTime.setText("开始时间");
		} else if (isStart == 2) {
			titleTime.setText("结束时间");
		} else if (isStart == 3) {
			titleTime.setText("截止时间");
		}
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		DialogUtils.dialogSet(dialogTime, mContext, Gravity.CENTER, 0.95, 1.0,
				true, false, true);
		dialogTime.show();
	}

	/**
	 * typeList is rebuilt on every call. The salary and age lists are fields, so they are filled
	 * from resources only the first time and reused after that.
	 */
	public void dialogType() {
		View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_type, null);
		dialogType = new Dialog(mContext, R.style.dialog);
		dialogType.setCancelable(true);
		dialogType.setCanceledOnTouchOutside(true);
		dialogType.setContentView(viewType);
		ListView listView = (ListView) dialogType
				.findViewById(R.id.dialog_select);
		if (typeSelect == 1) {
			typeList = new ArrayList<String>();
			typeList.add("点工");
			typeList.add("点包");
			typeList.add("包工");
			typeList.add("月薪");
			fenraTroDialogAdapter = new FenraTroDialogAdapter(this, typeList);
		} else if (typeSelect == 2) {
			if (workSalaryList.size() == 0) {
				String list[] = getResources().getStringArray(
						R.array.work_salary);
				for (int i = 0; i < list.length; i++) {
					workSalaryList.add(list[i]);
				}
				// The first salary array entry is dropped, so shown item i is array entry i+1.
				workSalaryList.remove(0);
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this,
						workSalaryList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this,
						workSalaryList);
			}
		} else if (typeSelect == 3) {
			if (workAgeList.size() == 0) {
				String list[] = getResources().getStringArray(R.array.work_age);
				for (int i = 0; i < list.length; i++) {
					workAgeList.add(list[i]);
				}
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this,
						workAgeList);
			} else {
				fenraTroDialogAdapter = new FenraTroDialogAdapter(this,
						workAgeList);
			}
		}
		listView.setAdapter(fenraTroDialogAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (typeSelect) {
				case 1:
					type.setText(typeList.get(arg2));
					// Stores the 1-based position as a string; for example, tapping the third
					// entry gives "3".
					typeSelectItem = (arg2 + 1) + "";
					break;
				case 2:
					salary.setText(workSalaryList.get(arg2));
					// Because of the removal at setup, the first shown salary (array entry 1)
					// yields "1".
					workSalary = (arg2 + 1) + "";
					break;
				case 3:
					workAge.setText(workAgeList.get(arg2));
					workAgeContent = (arg2 + 1) + "";
					break;
				default:

					break;
				}
				dialogType.dismiss();
			}

		});
		DialogUtils.dialogSet(dialogType, mContext, Gravity.CENTER, 0.95, 1.0,
				true, false, true);
		dialogType.show();
	}

	/**
	 * Each call creates a new dialog with the group list visible and the child list hidden.
	 * MyItemClick swaps the two lists when a group is tapped.
	 */
	public void dialogRankType() {
		View viewRankType = LayoutInflater.from(mContext).inflate(
				R.layout.bottom_layout, null);
		dialogRankType = new Dialog(mContext, R.style.dialog);
		dialogRankType.setCancelable(true);
		dialogRankType.setCanceledOnTouchOutside(true);
		dialogRankType.setContentView(viewRankType);
		groupListView = (ListView) dialogRankType.findViewById(R.id.listView1);
		childListView = (ListView) dialogRankType.findViewById(R.id.listView2);
		groupListView.setVisibility(View.VISIBLE);
		if (typeRankSelect == 1) {
			groupAdapter = new GroupAdapter(this, listWorkType);
		} else if (typeRankSelect == 2) {
			groupAdapter = new GroupAdapter(this, listware);
		}
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new MyItemClick());
		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				switch (typeRankSelect) {
				case 1:
					// workTypeList was loaded by the handler for the group that was tapped, so
					// position indexes into that group's sub types.
					parentWorkType = pendingParentWorkType;
					workTypeContent = workTypeList.get(position);
					workType.setText(workTypeList.get(position));
					break;
				case 2:
					// The province held by MyItemClick when the group was picked is stored here. The
					// address shown is province and city joined with no separator.
					province = pendingProvince;
					city = cityList.get(position);
		
					workAddress.setText(province + city);
					break;
				default:
					break;
				}

				dialogRankType.dismiss();
			}

		});
		DialogUtils.dialogSet(dialogRankType, mContext, Gravity.CENTER, 0.95,
				1.0, true, false, true);
		dialogRankType.show();
	}

	/**
	 * Field taps set the mode variable before opening a dialog, since the dialog and its callbacks
	 * read it. The cancel and sure ids are the time dialog's buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_salary:
			typeSelect = 2;
			dialogType();
			break;
		case R.id.tv_work_type:
			typeRankSelect = 1;
			dialogRankType();
			break;
		case R.id.tv_type:
			typeSelect = 1;
			dialogType();
			break;
		case R.id.tv_end_time:
			isStart = 3;
			dialogTime();
			break;
		case R.id.tv_work_age:
			typeSelect = 3;
			dialogType();
			break;
		case R.id.tv_work_start_time:
			isStart = 1;
			dialogTime();
			break;
		case R.id.tv_work_end_time:
			isStart = 2;
			dialogTime();
			break;
		case R.id.tv_work_address:
			typeRankSelect = 2;
			dialogRankType();
			break;
		case R.id.publish_botton:
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				httpPublishJob();
			} else {
				Toast.makeText(mContext, "没有网络", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.cancel:
			dialogTime.dismiss();
			break;
		case R.id.sure:
			// A break inside these branches leaves the switch before the dismiss at the end, so a
			// rejected pick keeps the dialog open.
			if (isStart == 1) {
				String pickedStart = wheelMain.getTime();
				// An end time being set means workEndTimeTemp holds a full timestamp to compare
				// against. If start is after end, the earlier start is kept and the dialog stays open.
				if(!TextUtils.isEmpty(workEndTime)){
					long starttime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", pickedStart);
					long endtime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", workEndTimeTemp);
					if(starttime>endtime){
						CommonTools.showShortToast(mContext, "结束时间不能小于开始时间");
						break;
					}
				}
				startTimeTemp = pickedStart;
				startTime = pickedStart.substring(0, 10);
				workStart.setText(startTime);
				workStart.setTextColor(getResources().getColor(R.color.txt_gray));
			} else if (isStart == 2) {
				// An end earlier than the present moment is rejected; for example, a minute
				// already past shows the toast.
				long selectedTime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", wheelMain.getTime());
				long currentTime=System.currentTimeMillis();
				if(selectedTime<currentTime){
					CommonTools.showShortToast(mContext, "结束日期不能小于当前时间");
					break;
				}
				String pickedEnd = wheelMain.getTime();
				// A non-empty startTime means startTimeTemp holds a full timestamp to compare
				// against.
				if(!TextUtils.isEmpty(startTime)){
					long starttime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", startTimeTemp);
					long endtime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", pickedEnd);
					if(starttime>endtime){
						CommonTools.showShortToast(mContext, "结束时间不能小于开始时间");
						break;
					}
				}
				workEndTimeTemp = pickedEnd;
				// The first 10 characters of the yyyy-MM-dd HH:mm value are its date part.
				workEndTime = pickedEnd.substring(0, 10);
				workEnd.setText(workEndTime);
				workEnd.setTextColor(getResources().getColor(R.color.txt_gray));
			} else if (isStart == 3) {
				long selectedTime=TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", wheelMain.getTime());
				long currentTime=System.currentTimeMillis();
				if(selectedTime<currentTime){
					CommonTools.showShortToast(mContext, "招聘期限不能小于当前时间");
					break;
				}
				// The deadline is checked only against the present moment and is stored as its
				// date part.
				enrolTime = wheelMain.getTime().substring(0, 10);
				endTime.setText(enrolTime);
				endTime.setTextColor(getResources().getColor(R.color.txt_gray));
			}
			dialogTime.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the six fields in order, and the first empty one shows its toast and stops. The three
	 * times are sent as timestamps parsed with yyyy-MM-dd from the current text of the deadline,
	 * start and end views.
	 */
	private void httpPublishJob() {
		if (TextUtils.isEmpty(workTypeContent)) {
			CommonTools.showShortToast(mContext, "工种未选择");
		} else if (TextUtils.isEmpty(peopleCount.getText().toString())) {
			CommonTools.showShortToast(mContext, "人数未填");
		} else {
			wokernum = peopleCount.getText().toString();
			if (TextUtils.isEmpty(workSalary)) {
				CommonTools.showShortToast(mContext, "待遇未选择");
			} else if (TextUtils.isEmpty(typeSelectItem)) {
				CommonTools.showShortToast(mContext, "计价方式未选择");
			} else if (TextUtils.isEmpty(detailAddress.getText().toString())) {
				CommonTools.showShortToast(mContext, "详细地址未填");
			} else if (TextUtils.isEmpty(workDemand.getText().toString())) {
				CommonTools.showShortToast(mContext, "职位要求不能为空");
			} else {
				jobrequire = workDemand.getText().toString();
				showProgress("正在发布");
				// Token and user id are read from SharedUtils, and title is passed as it stands.
				// This activity is the callback.
				PublishJobNet publishJobNet = new PublishJobNet(SharedUtils
						.getInstance().readString("token"), SharedUtils
						.getInstance().readString("user_id"),title,typeSelectItem,parentWorkType, workTypeContent, wokernum,
						workSalary, TimeUtils.dateToTimeStamp("yyyy-MM-dd",
								endTime.getText().toString())
								+ "", workAgeContent,
						TimeUtils.dateToTimeStamp("yyyy-MM-dd",
								workStart.getText().toString())
								+ "", TimeUtils.dateToTimeStamp("yyyy-MM-dd",
										workEnd.getText().toString())
										+ "", province, city, detailAddress
								.getText().toString(), jobrequire, null, this);
				// The result arrives in onInterfaceActionComplete or onInterfaceErrorComplete, and
				// both dismiss the progress shown above.
				new Thread(publishJobNet).start();
			}
		}
	}

	/**
	 * Swaps the group list for the child list and picks the child adapter for the mode; each
	 * adapter is created once and reused by later dialogs. It records the pending parent and posts
	 * the group position.
	 */
	class MyItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			childListView.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.GONE);
			// Marks the chosen parent so the adapter can highlight it. The parent value is
			// held now and stored by the child click together with the child value.
			groupAdapter.setSelectedPosition(position);

			if (typeRankSelect == 1) {
				if (childWorkAdapter == null) {
					childWorkAdapter = new ChildAdapter(JobInfoActivity.this);
				}
				childListView.setAdapter(childWorkAdapter);
				pendingParentWorkType=listWorkType.get(position);

			} else if (typeRankSelect == 2) {
				if (childAdapter == null) {
					childAdapter = new ChildAdapter(JobInfoActivity.this);
				}
				childListView.setAdapter(childAdapter);
				pendingProvince=listware.get(position);

			}
			// The child data is set through the handler's queue, after this click returns.
			Message msg = new Message();
			msg.what = 20;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	/**
	 * For message 20, arg1 is the group position. For example, position 2 in address mode sets
	 * sublist.get(2) as the city list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 20:
				if (typeRankSelect == 1) {
					workTypeList = subWorkTypelist.get(msg.arg1);
					childWorkAdapter.setChildData(workTypeList);
					childWorkAdapter.notifyDataSetChanged();
				} else if (typeRankSelect == 2) {
					cityList = sublist.get(msg.arg1);
					childAdapter.setChildData(cityList);
					childAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;

			}
		}
	};

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// 8209: publish job request
		if (cmdType == 8209) {
			PublishJobNet publishJobNet = (PublishJobNet) object;
			CommonTools.showShortToast(mContext, publishJobNet.getMsg());
			// Status "0" closes the activity. Any other status keeps the form open with the server
			// message shown.
			if ("0".equals(publishJobNet.getStatus())) {
				finish();
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// An HTTP 500 response gets its own message, another error a generic one, and a null error
		// a connection message.
		if (error != null) {
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				Toast.makeText(mContext, "服务器出错", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext, "请求失败", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(mContext, "连接出错", Toast.LENGTH_LONG).show();
		}

	}

}
