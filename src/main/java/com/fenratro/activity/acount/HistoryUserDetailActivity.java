/*
 * Shows one person's entries for one month, along with that month's totals. The person's id, the
 * month, the name and the project id come from the launching intent. Each onStart, and each
 * EventBus message of type 96, sends two requests in parallel: one for the row list and one for
 * the totals. Clicking a row opens an editor chosen by its work type. When the name contains
 * "[离开]", rows do not open and the right button becomes delete: after confirmation it sends
 * EditOneFriendNet with stat "-1", posts a type 96 event and finishes. Otherwise that button opens
 * AcountHelperBalanceActivity, and the save button opens SaveToPhoneDialog for the shown month.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.SaveToPhoneDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.EditOneFriendNet;
import com.fenratro.network.GetTotalDetailCountNet;
import com.fenratro.network.GetUserDetailCountNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 
 * 查看特定人月份工资明细
 *
 */
public class HistoryUserDetailActivity extends BaseActivity 
	implements BaseNet.InterfaceCallback, View.OnClickListener,AdapterView.OnItemClickListener,MessageDialog.MessageDialogClick{
	
	TempAdapter adapter;
	DBExecutor database;
	ListView listview;
	NumberView tv_total_beenpaid,tv_total_bepaid,
	tv_total_notpaid,tv_total_dian_work,tv_total_over_work;
	LinearLayout li_title;
	ImageView iv_title;
	/**
	 * All four are read once from the intent in initdata; foreman_id and month then drive every
	 * request.
	 */
	String foreman_id,month,name,project_id;
	TextView tv_title,tv_time,right,tv_subtitle;
	MessageDialog deleteDialog;
	boolean isok1 = false,isok2 = false;
	CountInfoEntity tempinfo;
	
	EditText et_tips;
	TextView tv_date,tv_work_time,tv_type,tv_date_end,tv_project,tv_salary;
	LinearLayout li_date,li_work_time,li_type,li_date_end,li_project,li_salary;
	Button btn_save_to_phone;
	LinearLayout li_history_salary_user_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_user_detail);
		initview();
		addlistender();
		initdata();
		initdialog();
	}
	
	private void initdialog(){
		deleteDialog = new MessageDialog(mContext, this);
		deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		deleteDialog.setMainMessage("提示");
		deleteDialog.setDetailMessage("此操作不可恢复,确认删除吗?");
		deleteDialog.setLeft("取消");
		deleteDialog.setRight("确定");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The progress is shown once for two requests; whichever answer arrives first dismisses
		// it, because each callback calls dismissProgress.
		showDefaultProgress();
		httpdata(month,foreman_id);
	}
	
	/**
	 * The two requests are independent and can finish in either order, since each fills different
	 * views in onInterfaceActionComplete.
	 */
	private void httpdata(String month,String foreman_id){
		httpgetdata(month,foreman_id);
		httpgettotaldata(month,foreman_id);
	}
	
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 96 is also what this screen posts after a successful delete, so other open screens
		// that listen for it reload as well.
		if(entity.getType() == 96){
			httpdata(month,foreman_id);
		}
	};
	
	/**
	 * 获取某一个人某月数据
	 * 
	 * @param month
	 * @param foreman_id
	 */
	private void httpgetdata(String month,String foreman_id){
		GetUserDetailCountNet net = new GetUserDetailCountNet(Utils.getRole(), foreman_id, month, this);
		CommonTools.ThreadPool(net);
	}
	
	/**
	 * 获取某一个人某月数据
	 * 
	 * @param month
	 * @param foreman_id
	 */
	private void httpgettotaldata(String month,String foreman_id){
		GetTotalDetailCountNet net = new GetTotalDetailCountNet(Utils.getRole(), foreman_id, month, this);
		CommonTools.ThreadPool(net);
	}
	
	/**
	 * 初始化
	 */
	private void initview() {
		right = (TextView) findViewById(R.id.right_tv);
		right.setVisibility(View.VISIBLE);
		li_title = (LinearLayout) findViewById(R.id.li_title);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_time = (TextView) findViewById(R.id.tv_time);
		listview = (ListView) findViewById(R.id.list_month_salary);
		tv_total_beenpaid = (NumberView) findViewById(R.id.tv_total_beenpaid);
		tv_total_bepaid = (NumberView) findViewById(R.id.tv_total_bepaid);
		tv_total_notpaid = (NumberView) findViewById(R.id.tv_total_notpaid);
		tv_total_dian_work = (NumberView) findViewById(R.id.tv_total_dian_work);
		tv_total_over_work = (NumberView) findViewById(R.id.tv_total_over_work);
		btn_save_to_phone = (Button) findViewById(R.id.btn_save_to_phone);
		li_history_salary_user_detail = (LinearLayout) findViewById(R.id.li_history_salary_user_detail);
		setViewFailure();
	}
	
	private void addlistender(){
		li_title.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		right.setOnClickListener(this);
		btn_save_to_phone.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件－数据
	 */
	private void initdata(){
		database = DBExecutor.getInstance(mContext);
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
		foreman_id = getIntent().getStringExtra("foreman_id");
		month = getIntent().getStringExtra("month");
		name = getIntent().getStringExtra("name");
		project_id = getIntent().getStringExtra("project_id");
		// The "[离开]" marker in the name decides the whole mode of the screen: this label, whether
		// rows open in onItemClick, and what the right button does in onClick.
		if(name.contains("[离开]")){
			right.setText("删除");
		}else{
			right.setText("对账");
		}
		tv_title.setText(name);
		// Each "-" becomes "年" and "月" is appended, so a year-month value is shown as year年month月;
		// the save button in onClick reverses this to rebuild the month.
		tv_time.setText(month.replace("-", "年")+"月");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Rows cannot be edited while the name carries the "[离开]" marker.
		if(!name.contains("[离开]")){
			// The row's entity is given the name and foreman_id before being passed on, so the
			// editor receives the person as well as the record.
			CountInfoEntity tempinfo = adapter.getList().get(arg2);
			tempinfo.setFirend_name(name);
			tempinfo.setForeman_id(foreman_id);
			String type = (adapter.getList().get(arg2)).getWork_type();
			// Work type "1" goes to one of two editors chosen by role ("1" gets the worker
			// editor); "2" and "5" have one editor each; any other type does nothing on click.
			if(type.equals("1")){
				if(Utils.getRole().equals("1")){
					Intent intent = new Intent(this, EditAcountDianForWorkerActivity.class);
					intent.putExtra("countinfoentity", tempinfo);
					toActivity(intent);
				}else{
					Intent intent = new Intent(this, EditAcountDianForLeaderActivity.class);
					intent.putExtra("countinfoentity", tempinfo);
					// clone_id is forwarded only when a project_id came with the intent.
					if(!TextUtils.isEmpty(project_id)){
						intent.putExtra("clone_id", getIntent().getStringExtra("clone_id"));
					}
					toActivity(intent);
				}
			}else if(type.equals("2")){
				Intent intent = new Intent(this, EditAcountBaoActivity.class);
				intent.putExtra("countinfoentity", tempinfo);
				toActivity(intent);
			}else if(type.equals("5")){
				Intent intent = new Intent(this, EditAcountJieActivity.class);
				intent.putExtra("countinfoentity", tempinfo);
				toActivity(intent);
			}
		}
	}
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		deleteDialog.dismiss();
		// Only the right button of the confirmation starts the delete; the left one only closes
		// the dialog.
		if(dialog_position == MessageDialog.DIALOG_RIGHT){
			FriendInfoTemp info = new FriendInfoTemp();
			info.setForeman_id(foreman_id);
			// The friend is sent with only foreman_id and stat "-1" set.
			info.setStat(-1+"");
			showDefaultProgress();
			EditOneFriendNet net = new EditOneFriendNet(info, Utils.getRole(), this);
			CommonTools.ThreadPool(net);
		}
	}

	@Override
	public void onClick(View arg0) {
		// The map is built on every click but filled and used only in the save branch.
		HashMap<String, String> maps = new HashMap<String, String>();
		switch (arg0.getId()) {
		case R.id.right_tv:
			if(name.contains("[离开]")){
				deleteDialog.show();
			}else{
				toActivity(AcountHelperBalanceActivity.class);
			}
			break;
		case R.id.btn_save_to_phone:
			maps.put("位置", "单独好友_保存(下面)");
			MobclickAgent.onEvent(mContext, "工资清单", maps);
			// Strips "年" and "月" from the shown title to give back the month text, so the dialog
			// gets the same month that was loaded.
			SaveToPhoneDialog saveToPhoneDialog = new SaveToPhoneDialog(mContext, tv_time.getText().toString().replace("年", "-").replace("月", ""),project_id);
			saveToPhoneDialog.setForeman_id(foreman_id);
			saveToPhoneDialog.show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 网络接口
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// 16401 answers the row list, 16403 the totals, and 16387 the delete; each arrives with
		// its own BaseNet subclass, which is cast accordingly.
		if(cmdType == 16401){
			GetUserDetailCountNet net = (GetUserDetailCountNet) object;
			if(net.getStatus().equals("0")){
				adapter.setList(net.getList());
			}else{
				application.showMsg(net.getMsg());
			}
		}else if(cmdType == 16403){
			GetTotalDetailCountNet net = (GetTotalDetailCountNet) object;
			// The totals are strings parsed with Float.valueOf before animating; a non-"0" status
			// leaves the old numbers and shows nothing.
			if(net.getStatus().equals("0")){
				tv_total_bepaid.showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getBe_paid()));
				tv_total_beenpaid.showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getBeen_paid()));
				tv_total_notpaid.showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getNot_paid()));
				tv_total_dian_work.showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getPoint_work_days()));
				tv_total_over_work.showNumberWithAnimation(Float.valueOf(net.getUsercountinfo().getWork_overtime_total()));
			}
		}else if(cmdType == 16387){
			EditOneFriendNet net = (EditOneFriendNet) object;
			// On success, the type 96 event is posted before the screen closes; the returned
			// message is shown whether the delete succeeded or not.
			if(net.getStatus().equals("0")){
				sendeventbus();
				finishActivity();
			}
			application.showMsg(net.getMsg());
		}
	}
	
	private void sendeventbus(){
		EventBusMessageEntity entity = new EventBusMessageEntity();
		entity.setType(96);
		EventBus.getDefault().post(entity);
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError object) {
		// Any network error shows the same fixed message, whichever of the requests failed.
		dismissProgress();
		application.showMsg("网络异常,请稍后重试");
	}
	
	public class TempAdapter extends BaseListAdapter<CountInfoEntity>{
		
		public TempAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if(convertView == null ){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_count_list, null);
				holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
				holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
				holder.tv_b_more = (TextView) convertView.findViewById(R.id.tv_b_more);
				holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
				holder.tv_d = (TextView) convertView.findViewById(R.id.tv_d);
				holder.tv_e = (TextView) convertView.findViewById(R.id.tv_e);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv_a.setText(mList.get(position).getStarttime());
			// The address line is shown unless it is empty or equal to "不显示"; because the view may
			// be recycled, the else branch must hide it.
			if(!TextUtils.isEmpty(mList.get(position).getAddr()) && !mList.get(position).getAddr().equals("不显示")){
				holder.tv_b_more.setText(mList.get(position).getAddr());
				holder.tv_b_more.setVisibility(View.VISIBLE);
			}else{
				holder.tv_b_more.setVisibility(View.GONE);
			}
			if(mList.get(position).getWork_type().equals("1")){
				holder.tv_b.setText("点工");
				// The text colour is set for every type, because a recycled row may still carry
				// the colour of the type it showed before.
				holder.tv_c.setTextColor(Color.RED);
				// The wage string is parsed, so both "0" and "0.0" show "休息" instead of a number;
				// an empty wage skips the parse and is shown as it is.
				if(!TextUtils.isEmpty(mList.get(position).getWage()) && Float.valueOf(mList.get(position).getWage()) == 0){
					holder.tv_c.setText("休息");
				}else{
					holder.tv_c.setText(mList.get(position).getWage());
				}
			}else if(mList.get(position).getWork_type().equals("2")){
				holder.tv_b.setText("包工");
				holder.tv_c.setTextColor(Color.RED);
				holder.tv_c.setText(mList.get(position).getWage());
			}else if(mList.get(position).getWork_type().equals("5")){
				holder.tv_b.setText("借支");
				holder.tv_c.setTextColor(getResources().getColor(R.color.green_deep));
				holder.tv_c.setText(mList.get(position).getWage());
			}
			holder.tv_d.setVisibility(View.GONE);
			holder.tv_e.setVisibility(View.GONE);
			return convertView;
		}
		private class ViewHolder{
			TextView tv_a,tv_b,tv_b_more,tv_c,tv_d,tv_e;
		}
	}
}
