/*
 * Fragment that shows one row per worker for a project, records each worker's normal and overtime
 * hours, and derives each row's wage as work_hours × daily_salary_perhour + overtime hours ×
 * overtime_salary_perhour. Rows are built when the parent fragment posts an EventBus message of
 * type 23. Saved hours for the project are then overlaid from shared preferences. Hour picks in
 * grid dialogs update a row and recompute its wage. Saving and worker selection are not sent from
 * here: they are posted as EventBus messages of type 20 and 24. friendlist and countinfolist are
 * kept index-aligned, so entry i of each describes the same worker.
 */
package com.fenratro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Poi;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.adapter.LeaderAcountDianCompleteModeAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.EditDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.MutipleChooseDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高级记工表
 */
public class LeaderAcountJiyibiDianCompleteModeFragment extends BaseFragment implements View.OnClickListener, LeaderAcountDianCompleteModeAdapter.CompleteModeChose, MessageDialog.MessageDialogClick, MutipleChooseDialog.MutipleChooseComplete {
	ViewSwitcher vsw_leader, vsw_des;
	LinearLayout li_add_worker, li_chose_worker, li_add_des,li_chose_location;
	ListView listview;
	EditText et_des;
	Button btn_save;
	LeaderAcountDianCompleteModeAdapter adapter;
	/**
	 * Worker chooser. It is created in initdialog and refilled from the local database in
	 * onResume, so onCreateView must have run before onResume uses it.
	 */
	MutipleChooseDialog dialog;
	DBExecutor database;
	DateDialog datedialog;
	EditDialog editdialog;
	private boolean isPrepared;
	MessageDialog messageDialog;
	TextView tv_chose_location,tv_has_account_time;
	boolean isCompleteMode=false;
	/**
	 * Source of the per-hour rates. Every wage calculation reads friendlist at the same index as
	 * the countinfolist row it updates.
	 */
	List<FriendInfoTemp> friendlist=new ArrayList<FriendInfoTemp>();
	/**
	 * One displayed row per worker, in the same order as friendlist. Wage and hours are held as
	 * strings and parsed with Float.valueOf whenever a wage is recomputed.
	 */
	List<CountInfoEntity> countinfolist=new ArrayList<CountInfoEntity>();
	GridViewDialog gridviewdialog_normal,gridviewdialog_overtime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_acount_jiyibi_fragment_leader_dian_completemode, container, false);
		// The order matters. initview creates the adapter that initdata fills, and initdialog
		// creates the dialogs that addlistener's click handlers open.
		initview(v);
		initdialog();
		addlistener();
		initpoi();
		initdata();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the chooser with every locally stored FriendInfoTemp. Workers added elsewhere,
		// such as from phone contacts, therefore appear when the fragment resumes.
		dialog.setList(database.findAll(FriendInfoTemp.class));
		
	}

	/**
	 * 初始化配置本地数据
	 */
	private void initdata() {
		database=DBExecutor.getInstance(mContext);
		// The project id keys the saved JSON under "<project_id>countinfolist".
		String project_id = ((LeaderAcountJiyibiDianFragment)getParentFragment()).project_id ;
		if (!TextUtils.isEmpty(application.sharedUtils.readString(project_id+"countinfolist"))) {
			try {
				JSONArray array=JSONArray.parseArray(application.sharedUtils.readString(project_id+"countinfolist"));
				// Rows are matched to saved entries by foreman_id, but the rates come from
				// friendlist at the same index. Example: work_hours "8" at 25 per hour plus
				// day_hours "2" at 30 per hour gives wage "260.0". On the first call from
				// onCreateView, countinfolist is still empty, so nothing is overlaid.
				for (int i = 0; i < countinfolist.size(); i++) {
					for (int j = 0; j < array.size(); j++) {
						JSONObject countinfo=JSONObject.parseObject(array.get(j).toString());
						if (countinfolist.get(i).getForeman_id().equals(countinfo.getString("foreman_id"))) {
							float daily_salary_perhour = friendlist.get(i).getDaily_salary_perhour();
							float a = Float.valueOf(countinfo.getString("work_hours"))*daily_salary_perhour ;
							Float b = Float.valueOf(countinfo.getString("day_hours"))* friendlist.get(i).getOvertime_salary_perhour() ;
							Float wage=a+b;
							countinfolist.get(i).setWage(String.valueOf(wage));
							countinfolist.get(i).setWork_hours(countinfo.getString("work_hours"));
							countinfolist.get(i).setOvertime_hours(countinfo.getString("day_hours"));
						}
					}
				}
			}catch (Exception e) {
				
			}
		}
		// Runs even when nothing is saved, so the list always reflects the current rows.
		adapter.setList(countinfolist);
	}

	/**
	 * 判断是否有定位，有定位拿到列表，取第一个地址
	 */
	private void initpoi() {
		// Uses the name of the first nearby POI from the last stored location as the default
		// address. The text stays unchanged if there is no location or no POI list.
		if (application.location!=null) {
			List<Poi> lists = application.location.getPoiList();
			if (lists!=null&&!lists.isEmpty()) {
				Poi poiinfo = lists.get(0);
				tv_chose_location.setText(poiinfo.getName());
			}
			
		}
	}

	private void addlistener() {
		li_add_worker.setOnClickListener(this);
		li_chose_worker.setOnClickListener(this);
		li_add_des.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		li_chose_location.setOnClickListener(this);
	}
	
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 23 means the parent's worker list changed. Both lists are rebuilt from it, each row
		// starting with the worker's daily salary and daily work time and zero overtime. initdata
		// then replaces those values with any saved hours.
		if (entity.getType()==23) {
			friendlist.clear();
			countinfolist.clear();
			friendlist=((LeaderAcountJiyibiDianFragment)getParentFragment()).getFriendlist();
			for (int i = 0; i < friendlist.size(); i++) {
				CountInfoEntity countinfo=new CountInfoEntity();
				countinfo.setFirend_name(friendlist.get(i).getUsername());
				countinfo.setWage(friendlist.get(i).getDaily_salary());
				countinfo.setWork_hours(friendlist.get(i).getDaily_worktime());
				countinfo.setForeman_id(friendlist.get(i).getForeman_id());
				countinfo.setOvertime_hours("0.0");
				countinfolist.add(countinfo);
			}
			adapter.setList(countinfolist);
			initdata();
		}
	}
	
	@Override
	protected void onVisible() {
		super.onVisible();
		// Copies normal work hours from the parent's copy, matched by index, so countinfolist must
		// have at least as many rows as listcount. The wage is recomputed with each row's current
		// overtime. If parsing throws, that row keeps its old wage but already has the new hours.
		List<CountInfoEntity> listcount=((LeaderAcountJiyibiDianFragment)getParentFragment()).getCountinfolist();
		if (listcount!=null&&listcount.size()!=0) {
			for (int j = 0; j < listcount.size(); j++) {
				countinfolist.get(j).setWork_hours(listcount.get(j).getWork_hours());
				try {
					float a = Float.valueOf(listcount.get(j).getWork_hours())*friendlist.get(j).getDaily_salary_perhour();
					float b = Float.valueOf(countinfolist.get(j).getOvertime_hours())*friendlist.get(j).getOvertime_salary_perhour();
					countinfolist.get(j).setWage(String.valueOf(a+b));
				}catch (Exception e) {
				}
			}
			adapter.setList(countinfolist);
		}
	}
	

	private void initdialog() {
		dialog = new MutipleChooseDialog(mContext, this);
		// Prompt shown when saving with no workers. Its button leads to adding workers; see
		// OnMessageDialogClick.
		messageDialog = new MessageDialog(mContext, this);
		messageDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messageDialog.setMainMessage("无员工");
		messageDialog.setDetailMessage("记账之前需要输入员工名字，才能区分员工的具体上班时间。添加后我们每天为您自动算工资");
		messageDialog.setLeft("登记员工名字");
	}

	private void initview(View v) {
		vsw_leader = (ViewSwitcher) v.findViewById(R.id.vsw_leader);
		vsw_des = (ViewSwitcher) v.findViewById(R.id.vsw_des);
		li_add_worker = (LinearLayout) v.findViewById(R.id.li_add_worker);
		li_chose_worker = (LinearLayout) v.findViewById(R.id.li_chose_worker);
		li_add_des = (LinearLayout) v.findViewById(R.id.li_add_des);
		listview = (ListView) v.findViewById(R.id.listview);
		et_des=(EditText) v.findViewById(R.id.et_des);
		btn_save=(Button) v.findViewById(R.id.btn_save);
		tv_chose_location=(TextView) v.findViewById(R.id.tv_chose_location);
		li_chose_location=(LinearLayout) v.findViewById(R.id.li_chose_location);
		adapter=new LeaderAcountDianCompleteModeAdapter(mContext,this);
		listview.setAdapter(adapter);
		tv_has_account_time=(TextView) v.findViewById(R.id.tv_has_account_time);
		// Shows today's recorded-time note only if a "JYB_TIME" value is stored.
		if (application.sharedUtils.readString("JYB_TIME")!=null) {
			tv_has_account_time.setVisibility(View.VISIBLE);
			tv_has_account_time.setText("（今天 "+application.sharedUtils.readString("JYB_TIME")+" 已记工）");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.li_add_worker: {
			// Preselects the workers already in the list before opening the chooser.
			dialog.setSelectItem(friendlist);
			dialog.show();
			break;
		}
		case R.id.li_add_des: {
			// Child 1 of the switcher shows the description input.
			vsw_des.setDisplayedChild(1);
			break;
		}
		case R.id.btn_save: {
			httpPostCount();
			break;
		}
		case R.id.li_chose_location:{
			Intent intent=new Intent(mContext, PoiSearchActivity.class);
			intent.putExtra("name", tv_chose_location.getText().toString());
			// Launched through the host activity with request code 4, passing the current address
			// so the search can start from it.
			getActivity().startActivityForResult(intent, 4);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. requestCode is not checked, so any OK result replaces the
		// address with its "name" extra.
		if (resultCode==-1) {
			tv_chose_location.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * Builds one JSON object per worker, each repeating the project id, description and address,
	 * and posts it as an EventBus message of type 20. The actual sending happens in whatever
	 * subscribes to that message. An empty worker list shows the no-worker prompt instead, and the
	 * network check happens before anything is posted.
	 */
	private void httpPostCount() {
		if (friendlist.isEmpty()) {
			messageDialog.show();
		}else {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				JSONArray array=new JSONArray();
				for (int i = 0; i < friendlist.size(); i++) {
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("foreman_id", friendlist.get(i).getForeman_id());
					map.put("username", friendlist.get(i).getUsername());
					map.put("phonenum", friendlist.get(i).getPhonenum());
					// Reads countinfolist at the worker's index, so both lists must be the same
					// length.
					map.put("wage", countinfolist.get(i).getWage());
					map.put("work_hours", countinfolist.get(i).getWork_hours());
					map.put("day_hours", countinfolist.get(i).getOvertime_hours());
					map.put("project_id", ((LeaderAcountJiyibiDianFragment)getParentFragment()).project_id);
					map.put("description", et_des.getText().toString());
					map.put("addr", tv_chose_location.getText().toString());
					array.add(map);
				}
				EventBusMessageEntity entity=new EventBusMessageEntity();
				entity.setType(20);
				entity.setMsg(array.toString());
				EventBus.getDefault().post(entity);
			}else {
				application.showMsg("网络不可用");
			}
		}
	}
	
	

	@Override
	public void onCompleteModeChose(final int position, String content, int type) {
		// Type 2 is the overtime column. The grid offers 33 values, 0.0 to 16.0 in steps of 0.5 (i
		// = 32 gives 16.0).
		if (type==2) {
			gridviewdialog_overtime = new GridViewDialog(mContext, new GridViewDialog.GridViewClick() {
				@Override
				public void onGridItemClick(int pos, String content, int tag) {
					// position is captured from the outer call, so the pick always updates the row
					// that was tapped. The wage uses the row's existing normal hours.
					countinfolist.get(position).setOvertime_hours(content);
					float a = Float.valueOf(countinfolist.get(position).getWork_hours())*friendlist.get(position).getDaily_salary_perhour();
					float b = Float.valueOf(countinfolist.get(position).getOvertime_hours())*friendlist.get(position).getOvertime_salary_perhour();
					countinfolist.get(position).setWage(String.valueOf(a+b));
					adapter.setList(countinfolist);
					gridviewdialog_overtime.dismiss();
				}
			});
			gridviewdialog_overtime.setDefaultSelecteItem(content);
			gridviewdialog_overtime.setTitleMore("");
			gridviewdialog_overtime.setTitleMain("今天加班时间");
			List<String> list_normal_workhour = new ArrayList<String>();
			for (int i = 0; i < 33; i++) {
				list_normal_workhour.add(String.valueOf(i * 0.5));
			}
			gridviewdialog_overtime.setList(list_normal_workhour);
			gridviewdialog_overtime.show();
		}else {
			// The normal-hours grid offers "休息" (rest) followed by 28 values, 0.5 to 14.0 (i = 28
			// gives 14.0), in 4 columns.
			gridviewdialog_normal = new GridViewDialog(mContext, new GridViewDialog.GridViewClick() {
				@Override
				public void onGridItemClick(int pos, String content, int tag) {
					countinfolist.get(position).setWork_hours(content);
					// Rest sets both hours and wage to "0.0", so any overtime already entered no
					// longer counts toward that row's wage.
					if (content.equals("休息")) {
						countinfolist.get(position).setWage("0.0");
						countinfolist.get(position).setWork_hours("0.0");
					}else {
						float a = Float.valueOf(countinfolist.get(position).getWork_hours())*friendlist.get(position).getDaily_salary_perhour();
						float b = Float.valueOf(countinfolist.get(position).getOvertime_hours())*friendlist.get(position).getOvertime_salary_perhour();
						countinfolist.get(position).setWage(String.valueOf(a+b));
					}
					
					// Unlike the overtime path, a normal-hours change is also stored in the
					// parent. onVisible later reads those hours back from it.
					adapter.setList(countinfolist);
					gridviewdialog_normal.dismiss();
					((LeaderAcountJiyibiDianFragment)getParentFragment()).setCountinfolist(countinfolist);
				}
			});
			gridviewdialog_normal.setDefaultSelecteItem(content);
			gridviewdialog_normal.setTitleMore("");
			gridviewdialog_normal.setColumn(4);
			List<String> list_normal_workhour = new ArrayList<String>();
			list_normal_workhour.add("休息");
			for (int i = 1; i < 29; i++) {
				list_normal_workhour.add(String.valueOf(i * 0.5));
			}
			gridviewdialog_normal.setList(list_normal_workhour);
			gridviewdialog_normal.show();
		}
		
	}

	/**
	 * 无员工提示对话框的按钮点击
	 */
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		// Only button position 1 acts. With no stored workers it opens phone contacts to add some;
		// otherwise it opens the chooser. The prompt closes either way.
		if (dialog_position == 1) {
			if (database.findAll(FriendInfoTemp.class) == null || database.findAll(FriendInfoTemp.class).size() == 0) {
				toActivity(PhoneContactsActivity.class);
			} else {
				dialog.show();
			}
			messageDialog.dismiss();
		}
	}

	@Override
	public void onMutipleChooseComplete(List<FriendInfoTemp> entity) {
		// Serializes the chosen workers with their rate fields and posts them as an EventBus
		// message of type 24. friendlist is not changed here, so the rows are rebuilt only when a
		// type 23 message arrives.
		JSONArray array=new JSONArray();
		for (int i = 0; i < entity.size(); i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("username", entity.get(i).getUsername());
			map.put("phonenum", entity.get(i).getPhonenum());
			map.put("daily_worktime", entity.get(i).getDaily_worktime());
			map.put("daily_salary", entity.get(i).getDaily_salary());
			map.put("overtime_standard", entity.get(i).getOvertime_standard());
			map.put("foreman_id", entity.get(i).getForeman_id());
			array.add(map);
		}
		EventBusMessageEntity event = new EventBusMessageEntity();
		event.setType(24);
		event.setMsg(array.toString());
		EventBus.getDefault().post(event);
		// Records an analytics event with Umeng, tagging where the workers were added from.
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("位置", "高级记工表添加工人");
		MobclickAgent.onEvent(mContext, "记工点击_工头点工", map);
	}
}
