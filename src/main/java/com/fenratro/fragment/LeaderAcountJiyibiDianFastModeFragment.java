/*
 * Shows a foreman's quick work-hour sheet, one row per worker, and hands the entered hours and
 * wages to the rest of the app through the default EventBus. Worker rows are rebuilt when an event
 * of type 23 arrives, using the parent fragment's friend list. Hours saved for the project in
 * shared preferences then override the defaults. Picking hours from a grid dialog recomputes that
 * row's wage and hands the list back to the parent. Saving sends one JSON array of all rows as
 * event type 20. Adding workers sends event type 24. onCreateView must build the adapter and
 * dialogs before initdata, onResume and the click handlers use them.
 */
package com.fenratro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Poi;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.adapter.LeaderAcountDianFastModeAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.EditDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.MutipleChooseDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.ui.NumberView;
import com.fenratro.ui.UnScrollViewpager;
import com.fenratro.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderAcountJiyibiDianFastModeFragment extends BaseFragment implements View.OnClickListener,LeaderAcountDianFastModeAdapter.FastModeChoseWorkHour,
                                    GridViewDialog.GridViewClick,MutipleChooseDialog.MutipleChooseComplete,MessageDialog.MessageDialogClick{

	boolean isCompleteMode = false; 
	ListView listview;
	NumberView tv_salary;
	LinearLayout li_chose_date,li_chose_complete_mode,li_add_worker,li_chose_location;
	TextView tv_chose_location;
	LeaderAcountDianFastModeAdapter adapter;
	DateDialog datedialog;
	EditDialog editdialog;
	MutipleChooseDialog dialog;
	private boolean isPrepared;
	/**
	 * friendlist and countinfolist are read by the same index everywhere below; onEvent keeps them
	 * aligned by building exactly one count row per friend, in the same order.
	 */
	List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
	List<CountInfoEntity> countinfolist = new ArrayList<CountInfoEntity>();
	GridViewDialog gridviewdialog;
	UnScrollViewpager viewpager;
	MessageDialog messageDialog;	
	Button btn_save;
	DBExecutor database;
	TextView tv_has_account_time;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_acount_jiyibi_fragment_leader_dian_fastmode, container,false);
		// initview creates the adapter, and initdata calls adapter.setList, so this order matters.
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
		// The worker chooser is refilled from the local database on every resume, so workers
		// stored while the fragment was paused appear. database is set in initdata, which
		// onCreateView runs before the fragment can resume.
		dialog.setList(database.findAll(FriendInfoTemp.class));
	}
	

	//初始化数据
	private void initdata() {
		database = DBExecutor.getInstance(mContext);
		// Saved hours are stored under the key project_id + "countinfolist", so each project keeps
		// its own sheet.
		String project_id = ((LeaderAcountJiyibiDianFragment)getParentFragment()).project_id;
		if(!TextUtils.isEmpty(application.sharedUtils.readString(project_id + "countinfolist"))){
			try {
				JSONArray array = JSONArray.parseArray(application.sharedUtils.readString(project_id + "countinfolist"));
				// Only rows already in countinfolist whose foreman_id matches a saved entry are
				// updated; while countinfolist is empty, nothing changes.
				for(int i=0;i<countinfolist.size();i++){
					for(int j=0;j<array.size();j++){
						JSONObject countinfo = JSONObject.parseObject(array.get(j).toString());
						if(countinfolist.get(i).getForeman_id().equals(countinfo.getString("foreman_id"))){
							// If wage or work_hours is empty, perhour stays 0 and the new wage
							// becomes "0.0".
							float perhour = 0;
							if(!TextUtils.isEmpty(countinfolist.get(i).getWage()) && 
									!TextUtils.isEmpty(countinfolist.get(i).getWork_hours())){
								// The per-hour rate comes from the row's current wage and hours.
								// Wage "200" over "8" hours gives 25; saved work_hours "4" then
								// gives wage "100.0".
								perhour = Float.valueOf(countinfolist.get(i).getWage()) / Float.valueOf(countinfolist.get(i).getWork_hours());
							}
							String wage = String.valueOf(Float.valueOf(countinfo.getString("work_hours")) * perhour);
							countinfolist.get(i).setWage(wage);
							countinfolist.get(i).setWork_hours(countinfo.getString("work_hours"));
						}
					}
				} 
			} catch (Exception e) {
			}
			// Any parse failure above leaves the remaining rows untouched, but the adapter is
			// still refreshed with whatever was updated.
			adapter.setList(countinfolist);
		}
		
	}

	//初始化位置
	private void initpoi() {
		if(application.location != null){
			List<Poi> lists = application.location.getPoiList();
			if(lists != null && !lists.isEmpty()){
				// The first nearby POI from the app's last location becomes the default work
				// address shown.
				Poi poiinfo = lists.get(0);
				tv_chose_location.setText(poiinfo.getName());
			}
			
		}
	}
	private void addlistener() {
		btn_save.setOnClickListener(this);
		li_add_worker.setOnClickListener(this);
		li_chose_location.setOnClickListener(this);
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 23 rebuilds the sheet from the parent's current friend list. Each worker starts
		// with its daily salary and daily work time, and then initdata applies any saved hours for
		// the project.
		if(entity.getType() == 23){
			friendlist.clear();
			countinfolist.clear();
			friendlist = ((LeaderAcountJiyibiDianFragment)getParentFragment()).getFriendlist();
			for(int i=0;i<friendlist.size();i++){
				CountInfoEntity countinfo = new CountInfoEntity();
				countinfo.setFirend_name(friendlist.get(i).getUsername());
				countinfo.setWage(friendlist.get(i).getDaily_salary());
				countinfo.setWork_hours(friendlist.get(i).getDaily_worktime());
				countinfo.setForeman_id(friendlist.get(i).getForeman_id());
				countinfolist.add(countinfo);
			}
			adapter.setList(countinfolist);
			initdata();
		}
		
	}
	
	@Override
	protected void onVisible() {
		super.onVisible();
		// Restores hours the parent kept from an earlier visit, matched by index. This assumes
		// countinfolist has at least as many rows as the parent's list.
		List<CountInfoEntity> listcount = ((LeaderAcountJiyibiDianFragment)getParentFragment()).getCountinfolist();
		if(listcount == null || listcount.size() == 0){
			return;
		}else{
			for(int j =0;j<listcount.size();j++){
				countinfolist.get(j).setWork_hours(listcount.get(j).getWork_hours());
				try {
					// Wage is hours times the friend's per-hour salary. If that fails for a row,
					// only the hours change and the old wage stays.
					float a = Float.valueOf(listcount.get(j).getWork_hours()) * friendlist.get(j).getDaily_salary_perhour();
					countinfolist.get(j).setWage(String.valueOf(a));
				} catch (Exception e) {
				}	
			}
			adapter.setList(countinfolist);
		}
		
	}
	

	
	private void initdialog() {
		gridviewdialog = new GridViewDialog(mContext,this);
		dialog = new MutipleChooseDialog(mContext,this);
		messageDialog = new MessageDialog(mContext,this);
		messageDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messageDialog.setMainMessage("无员工");
		messageDialog.setDetailMessage("记账之前需要输入员工名字，才能区分员工的具体上班时间。添加后我们每天为您自动算工资");
		messageDialog.setLeft("登记员工名字");
	}

	private void initview(View v) {
		listview = (ListView) v.findViewById(R.id.listview);
		btn_save = (Button) v.findViewById(R.id.btn_save);
		adapter = new LeaderAcountDianFastModeAdapter(mContext,this);
		li_add_worker  = (LinearLayout) v.findViewById(R.id.li_add_worker);
		tv_chose_location = (TextView) v.findViewById(R.id.tv_chose_location);
		li_chose_location = (LinearLayout) v.findViewById(R.id.li_chose_location);
		listview.setAdapter(adapter);
		tv_has_account_time = (TextView) v.findViewById(R.id.tv_has_account_time);
		// The label appears only when a JYB_TIME value has been stored, showing the time already
		// recorded today.
		if(application.sharedUtils.readString("JYB_TIME")!=null){
			tv_has_account_time.setVisibility(View.VISIBLE);
			tv_has_account_time.setText("（今天 "+application.sharedUtils.readString("JYB_TIME")+" 已记工）");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_save:
			httpPostCount();
			break;
		case R.id.li_chose_location:
			Intent intent = new Intent(mContext,PoiSearchActivity.class);
			intent.putExtra("name", tv_chose_location.getText().toString());
			// The search is started from the hosting activity with request code 3, and the
			// activity is expected to route the result back to onActivityResult here.
			getActivity().startActivityForResult(intent, 3);
			break;
		case R.id.li_add_worker:
			// The chooser is preselected with the workers already on the sheet.
			dialog.setSelectItem(friendlist);
			dialog.show();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result replaces the address text; the request code is not checked.
		if (resultCode == Activity.RESULT_OK) {
			tv_chose_location.setText(data.getStringExtra("name"));
		}
	}
	
	/**
	 * 保存数据
	 */
	private void httpPostCount() {
		// With no workers, a dialog offers to register workers instead of saving.
		if(friendlist.isEmpty()){
			messageDialog.show();
			return;
		}else{
			if(NetworkUtils.isNetworkAvailable(mContext)){
				JSONArray array = new JSONArray();
				for(int i=0;i<friendlist.size();i++){
					// One entry per worker, pairing friendlist[i] with countinfolist[i]. day_hours
					// is always "0.0", and addr is whatever the location label currently shows.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("foreman_id", friendlist.get(i).getForeman_id());
					map.put("username", friendlist.get(i).getUsername());
					map.put("phonenum", friendlist.get(i).getPhonenum());
					map.put("wage", countinfolist.get(i).getWage());
					map.put("project_id",((LeaderAcountJiyibiDianFragment)getParentFragment()).project_id);
					map.put("work_hours", countinfolist.get(i).getWork_hours());
					map.put("day_hours", "0.0");
					map.put("addr", tv_chose_location.getText().toString());
					array.add(map);
				}

				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(20);
				entity.setMsg(array.toString());
				// Nothing is sent over the network here; the serialized array travels as the
				// message of a type 20 event.
				EventBus.getDefault().post(entity);
				
			}else{
				application.showMsg("网络不可用");
			}
		}
	}
	

	//快速记工表  选择工时
	@Override
	public void ChoseWorkHour(int position,String content) {
		// The row position is stored as the dialog tag so onGridItemClick knows which worker to
		// update.
		gridviewdialog.setTag(position);
		gridviewdialog.setDefaultSelecteItem(content);
		gridviewdialog.setTitleMore("");
		gridviewdialog.setColumn(4); //四列
		
		List<String> list_normal_workhour = new ArrayList<String>();
		list_normal_workhour.add("休息");
		// Builds 28 options from 0.5 to 14.0 in half-hour steps (i=3 gives "1.5"), after the rest
		// option.
		for(int i=1;i<=28;i++){
			list_normal_workhour.add(String.valueOf(i*0.5));
		}
		gridviewdialog.setList(list_normal_workhour);
		gridviewdialog.show();
	}

	//快速记工 点击了时间,tag表示第几个人
	@Override
	public void onGridItemClick(int position,String content,int tag) {
		gridviewdialog.dismiss();
		// Choosing rest zeroes both wage and hours. Otherwise, with "4.0" hours at 25 per hour,
		// the wage becomes "100.0".
		if(content.equals("休息")){
			countinfolist.get(tag).setWage("0.0");
			countinfolist.get(tag).setWork_hours("0.0");
		}else{
			countinfolist.get(tag).setWage(String.valueOf(Float.valueOf(content) * friendlist.get(tag).getDaily_salary_perhour()));
			countinfolist.get(tag).setWork_hours(content);
		}
		// The parent also receives the updated list, which onVisible reads back on the next visit.
		adapter.setList(countinfolist);
		((LeaderAcountJiyibiDianFragment)getParentFragment()).setCountinfolist(countinfolist);
	}


	//增加伙计
	@Override
	public void onMutipleChooseComplete(List<FriendInfoTemp> entity) {
		JSONArray array = new JSONArray();
		// Each chosen worker is serialized with its pay settings and posted as a type 24 event.
		// The umeng event that follows only records where the add happened.
		for(int i=0;i<entity.size();i++){
			Map<String, String> map = new HashMap<String, String>();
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
		//友盟自定义事件
		HashMap<String,String> umengparam = new HashMap<String,String>();
		umengparam.put("位置", "快速记工表添加工人");
		MobclickAgent.onEvent(mContext, "记工点击_工头点工", umengparam);
	}


	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		// Only button position 1 acts. If no workers are stored, the contacts screen opens to add
		// some; otherwise the worker chooser is shown.
		if(dialog_position == 1){
			if(database.findAll(FriendInfoTemp.class) == null || database.findAll(FriendInfoTemp.class).size() == 0){
				toActivity(PhoneContactsActivity.class);
			}else{
				dialog.show();
			}
			messageDialog.dismiss();
		}
		
	}
	
	
	
}
