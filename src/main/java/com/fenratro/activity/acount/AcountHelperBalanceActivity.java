/*
 * Shows the list of friends to reconcile accounts with, fetching it again on every resume and
 * giving each row a button whose label and action depend on the row's valid code. A row with code
 * "3" and no foreman id can add that friend. For role "2" this opens a dialog with the name and
 * phone filled in and locked, where daily salary and two work-hour standards are chosen through a
 * shared grid picker; other roles send the add request at once. Every request runs on the thread
 * pool and reports back to onInterfaceActionComplete, which tells responses apart by command code
 * and reloads the list after a successful agree or add.
 */
package com.fenratro.activity.acount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.entity.BanlanceFriendsEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.network.AgreeBanlanceNet;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetBanlanceFriendsNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, network callback and grid-item callback, so one onClick switch
 * serves both the activity's views and the views inside the add-friend dialog.
 */
public class AcountHelperBalanceActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback, GridViewDialog.GridViewClick {
	TextView tv_add_person;
	ListView listview;
	TempAdapter adapter;
	/**
	 * Built once in initleaderaddfrienddialog and reused; the dialog's inputs are held in the
	 * fields below, which stay null until that method has run.
	 */
	Dialog LDialog;//设置领头人其实信息的对话框
	DBExecutor database;
	/**
	 * One picker serves both work-hour rows; the tag set before it is shown tells onGridItemClick
	 * which TextView receives the chosen value.
	 */
	GridViewDialog gv_dialog ;
	private EditText et_oneday_salary;
	private TextView tv_chose_normal_workhour,tv_chose_overduty_workhour;
	private EditText et_name_leader,et_phone_leader ;
	TextView tv_myacount;
	private LinearLayout li_chose_normal_workhour,li_chose_overduty_workhour;

	TextView right_tv;
	LinearLayout li_add_person;
	/**
	 * initdata needs the views found by initview, and the add-friend dialog with its picker is
	 * built last, since nothing in it is used until a row button is tapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_helper_balance);
		initview();
		initdialog();
		initdata();
		addlistender();
		initleaderaddfrienddialog();
	}
    /**
     * 初始化控件
     */
	private void initview() {
		setTitle("对账");
		right_tv = (TextView) findViewById(R.id.right_tv);//右侧使用说明
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("使用说明");
		tv_add_person = (TextView) findViewById(R.id.tv_add_person);//添加好友
		tv_myacount = (TextView) findViewById(R.id.tv_myacount);//显示自己的账号
		listview = (ListView)findViewById(R.id.listview);//显示现有的账号
		li_add_person = (LinearLayout) findViewById(R.id.li_add_person);//添加领导好或者工人好
	}

	private void initdialog() {
	}
    /**
     * 数据
     */
	private void initdata() {
		database = DBExecutor.getInstance(mContext);
		// The phone number stored in shared preferences under "phone" is formatted by CommonTools
		// before display.
		tv_myacount.setText("我的账号:"+CommonTools.formatPhone(application.sharedUtils.readString("phone")));
		tv_add_person.setText(Utils.getRole().equals("1")?"添加工头信息":"添加工人信息");//如果你是领导（观察者）那么点击以后添加的就是工人（被观察者），如果你是工人，点击以后添加的就是工头
		// The adapter starts empty and is filled only when the friend list response arrives.
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
	}
    /**
     * 设置监听
     */
	private void addlistender() {
		li_add_person.setOnClickListener(this); //添加人员
		right_tv.setOnClickListener(this);//帮助
	}

	@Override
	public void onClick(View v) {
		// The work-hour and tv_save cases are reached only from views inside LDialog, which
		// registers this activity as their listener.
		switch (v.getId()) {
			case R.id.li_chose_normal_workhour:
				// Tag 0 sends the choice to the normal-hours TextView; the current text is passed
				// so the picker can mark it as selected.
				gv_dialog.setTag(0);
				gv_dialog.setDefaultSelecteItem(tv_chose_normal_workhour.getText().toString());
				gv_dialog.setTitleMain("每天规定上班几小时");gv_dialog.setTitleMore("");
				List<String> list_normal_workhour=new ArrayList<>();
				// i runs from 14 to 28, so i*0.5 gives 15 options from "7.0" to "14.0" in
				// half-hour steps; String.valueOf on a double always prints a decimal part, e.g.
				// 16*0.5 becomes "8.0".
				for(int i=14;i<29;i++){list_normal_workhour.add(String.valueOf(i*0.5));}
				gv_dialog.setList(list_normal_workhour);gv_dialog.show();break;
			case R.id.li_chose_overduty_workhour:
				// Tag 1 sends the choice to the overtime TextView.
				gv_dialog.setTag(1);
				gv_dialog = new GridViewDialog(mContext, 1, this);
				gv_dialog.setDefaultSelecteItem(tv_chose_overduty_workhour.getText().toString());
				gv_dialog.setTitleMain("加班多少小时算一天?");gv_dialog.setTitleMore("");
				List<String> list_verduty_workhour=new ArrayList<>();
				// i runs from 6 to 28, giving 23 options from "3.0" to "14.0" in half-hour steps.
				for(int i=6;i<29;i++){list_verduty_workhour.add(String.valueOf(i*0.5));}
				gv_dialog.setList(list_verduty_workhour);gv_dialog.show();break;
			case R.id.li_add_person:
				toActivity(PhoneContactsActivity.class);
				break;
			case R.id.right_tv://使用帮助
				Intent intent = new Intent(mContext , WebviewActivity.class);
				intent.putExtra("url", "http://help.example/guide/index.html");
				toActivity(intent);
				break;
			case R.id.tv_save://保存
				// The fields are checked in order: salary, then normal hours, then overtime
				// standard; each missing one shows its own message and returns before any request
				// is built.
				if(TextUtils.isEmpty(et_oneday_salary.getText())){
					application.showMsg("请填写每天工资");return;
				}if(TextUtils.isEmpty(tv_chose_normal_workhour.getText().toString())){
					application.showMsg("请选择正常上班时间");return;
				}if(TextUtils.isEmpty(tv_chose_overduty_workhour.getText().toString())){
					application.showMsg("请选择加班标准");return;
				}
	     		 // Name and phone come from the locked fields that addOneFriend filled; the other
	     		 // values are the user's entries and picks.
	     		 FriendInfoTemp leader_info = new FriendInfoTemp();
	     		  	leader_info.setUsername(et_name_leader.getText().toString());
	     		  	leader_info.setPhonenum(et_phone_leader.getText().toString());
	     		  	leader_info.setDaily_salary(et_oneday_salary.getText().toString());
	     		  	leader_info.setDaily_worktime(tv_chose_normal_workhour.getText().toString());
	     		  	leader_info.setOvertime_standard(tv_chose_overduty_workhour.getText().toString());
	     		  	leader_info.setStat("1");
				showDefaultProgress();
				// Sent with "2", where the direct add in addOneFriend uses "1"; on success
				// onInterfaceActionComplete closes LDialog and reloads the list.
				WorkerAddOneFriendNet net = new WorkerAddOneFriendNet(leader_info, "2", this);
				CommonTools.ThreadPool(net);
				break;
			default:
				break;
		}
	}
    @Override
    protected void onStart() {
        super.onStart();
        RedDotSystem.getInstance().deleteRedDotbyDotFlag("1");
    }
	@Override
	public void onResume(){
		super.onResume();
		// Because the list reloads on every resume, returning from the invite, reconcile or
		// contacts screens shows fresh statuses; the callback also calls onResume after a
		// successful agree or add to reuse this reload.
		getBanlanceFriends();//获取平账好友
	}
    private void getBanlanceFriends(){
        showDefaultProgress();
        // The current role goes with the request, and the response is handled under command code
        // 28675.
        GetBanlanceFriendsNet net = new GetBanlanceFriendsNet(Utils.getRole(),this);
        CommonTools.ThreadPool(net);
    }
	/** 对账好友列表的adapter */
	
	public class TempAdapter extends BaseListAdapter<BanlanceFriendsEntity> {

		public TempAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_balance, null);
				holder.tv_a = (TextView) convertView.findViewById(R.id.tv_string);
				holder.tv_status = (Button) convertView.findViewById(R.id.tv_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            List<RedDotSystemEntity> lists = new ArrayList<>();
            lists = RedDotSystem.getInstance().getRedDotSystemEntityList();
            // For each red-dot entry flagged "1" whose invitee id equals this row's him_uid, the
            // row's name is replaced by the message's info text. The change is written into mList,
            // so it lasts for later binds and is the name passed on when the row's button is
            // tapped.
            for(int i = 0;i<lists.size();i++){
                String inveitee_id = lists.get(i).getMessage().getInvitee_id();
                String him_uid = mList.get(position).getHim_uid();
                if(lists.get(i).getDot_flag().equals("1")){
                    if(inveitee_id.equals(him_uid)){
                        mList.get(position).setHim_name(lists.get(i).getMessage().getInfo());
                    }
                }
            }
            holder.tv_a.setText(mList.get(position).getHim_name());
            // Every code sets the button's text and listener, so a recycled row keeps nothing
            // from the previous row.
            if(mList.get(position).getValid().equals("0")){//0未邀请  1对账  2邀请中  3直接查找到朋友  4邀请
				holder.tv_status.setText("邀请对账");
				holder.tv_status.setBackgroundResource(R.drawable.selector_click_btn_blue);
				holder.tv_status.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// The invite screen reads the serialized FriendInfoTemp under "friend" and
						// needs its name, foreman id and phone.
						Intent intent  = new Intent(mContext , AcountHelperBalanceInventActivity.class);
						FriendInfoTemp temp = new FriendInfoTemp();
						temp.setUsername(mList.get(position).getHim_name());
						temp.setForeman_id(mList.get(position).getForeman_id());
						temp.setPhonenum(mList.get(position).getHim_phonenum());
						intent.putExtra("friend",temp);
						toActivity(intent);
					}
				});
            }else if(mList.get(position).getValid().equals("2")){
                holder.tv_status.setText("已邀请");
                holder.tv_status.setBackgroundResource(R.drawable.selector_wane_grey);
                // The empty listener replaces any handler left on a recycled button, so tapping an
                // invited row does nothing.
                holder.tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if(mList.get(position).getValid().equals("1")){
				holder.tv_status.setText("对账");
				holder.tv_status.setBackgroundResource(R.drawable.selector_click_btn_blue);
				holder.tv_status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext , AcountHelperBalanceSalaryActivity.class);
						// The reconcile screen gets him_uid as a separate extra, besides the same
						// friend object.
						intent.putExtra("him_uid", mList.get(position).getHim_uid());
						FriendInfoTemp temp = new FriendInfoTemp();
						temp.setUsername(mList.get(position).getHim_name());
						temp.setForeman_id(mList.get(position).getForeman_id());
						temp.setPhonenum(mList.get(position).getHim_phonenum());
						intent.putExtra("friend",temp);
						toActivity(intent);
					}
				});
			} else if(mList.get(position).getValid().equals("3")){
				// Code "3" with no foreman id offers to add the friend; with a foreman id the
				// button text is blanked and its listener removed.
				if(TextUtils.isEmpty(mList.get(position).getForeman_id())){
					holder.tv_status.setText("添加好友");
					holder.tv_status.setBackgroundResource(R.drawable.selector_click_btn_blue);
					holder.tv_status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Only name and phone are passed; addOneFriend decides by role whether
							// to open the dialog or send the request directly.
							FriendInfoTemp temp = new FriendInfoTemp();
							temp.setUsername(mList.get(position).getHim_name());//名字
							temp.setPhonenum(mList.get(position).getHim_phonenum());
							addOneFriend(temp);
						}
					});
				} else {
					holder.tv_status.setText("");
					holder.tv_status.setOnClickListener(null);
				}
			} else if(mList.get(position).getValid().equals("4")){
				holder.tv_status.setText("同意");
				holder.tv_status.setBackgroundResource(R.drawable.selector_click_btn_blue);
				holder.tv_status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDefaultProgress();
						// A success reply comes back under command code 28676 and triggers a
						// reload.
						AgreeBanlanceNet net = new AgreeBanlanceNet(mList.get(position).getHim_uid(),Utils.getRole(),AcountHelperBalanceActivity.this);
						CommonTools.ThreadPool(net);
					}
				});
			}

			return convertView;
		}

		private class ViewHolder {
			TextView tv_a;
			Button tv_status;
		}
	}
	/**
	 * Every response first hides the progress indicator, whichever request it answers. Each
	 * command code is paired with the request class it is cast to, and a code not listed here is
	 * ignored.
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		if(cmdType == 28675){
			GetBanlanceFriendsNet net = (GetBanlanceFriendsNet) object;
			if(net.getStatus().equals("0")){
				// On success the adapter's rows are replaced by the server list; any other status
				// shows the server's message and keeps the old rows.
				adapter.setList(net.getList());
			}else {
				application.showMsg(net.getMsg());
			}
		}else if(cmdType == 28676){
			AgreeBanlanceNet net = (AgreeBanlanceNet) object;
			if(net.getStatus().equals("0")){
				onResume();
			}else {
				application.showMsg(net.getMsg());
			}
		}else if(cmdType == 16385){
			WorkerAddOneFriendNet net = (WorkerAddOneFriendNet) object;
			if(net.getStatus().equals("0")){
				// This point is also reached by the direct add in addOneFriend, when the dialog is
				// not showing; dismissing it then has no visible effect.
				LDialog.dismiss();
				onResume();
			}else {
				application.showMsg(net.getMsg());
			}
		}
	}

	/**
	 * Role "2" goes through the dialog so salary and hour standards can be set before saving;
	 * other roles send the add request straight away.
	 */
	private void addOneFriend(FriendInfoTemp info){
		if(Utils.getRole().equals("2")){
			// A blank name or phone leaves whatever the locked fields held from an earlier row.
			if (!TextUtils.isEmpty(info.getUsername())) {
				et_name_leader.setText(info.getUsername());
			}if (!TextUtils.isEmpty(info.getPhonenum())) {
				et_phone_leader.setText(info.getPhonenum());
			}
			LDialog.show();
		}else{
			// The direct path checks that a network is available first, and sets stat "1" here;
			// the dialog path sets it in the tv_save case instead.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				showDefaultProgress();
				info.setStat("1");
				WorkerAddOneFriendNet net = new WorkerAddOneFriendNet(info,"1",this);
				CommonTools.ThreadPool(net);
			}
		}
	}
	/**
	 * Errors hide the progress shown earlier and tell the user the request failed.
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		application.showMsg("网络请求失败");
	}
	private void initleaderaddfrienddialog() {
		// The back key and touches outside the dialog do not close it; the code closes it only
		// after a successful add.
		LDialog=new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_leader_add_friend, null);
		LDialog.setCancelable(false);
		LDialog.setCanceledOnTouchOutside(false);
		LDialog.setContentView(view);
		et_name_leader = (EditText) LDialog.findViewById(R.id.et_name_leader);
		et_phone_leader = (EditText) LDialog.findViewById(R.id.et_phone_leader);
		// Name and phone are disabled so they keep the values copied from the list row.
		et_name_leader.setEnabled(false);
		et_phone_leader.setEnabled(false);
		li_chose_normal_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_normal_workhour);
		li_chose_overduty_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_overduty_workhour);
		tv_chose_normal_workhour= (TextView) LDialog.findViewById(R.id.tv_chose_normal_workhour);
		tv_chose_overduty_workhour= (TextView) LDialog.findViewById(R.id.tv_chose_overduty_workhour);
		et_oneday_salary = (EditText) LDialog.findViewById(R.id.et_oneday_salary);//每天工资
		TextView tv_save = (TextView) LDialog.findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		li_chose_normal_workhour.setOnClickListener(this);
		li_chose_overduty_workhour.setOnClickListener(this);
		DialogUtils.dialogSet(LDialog, mContext, Gravity.CENTER, 0.85, 1.0, true, false,false);
		// The picker is created with this activity as its item callback and is reused by the
		// normal-hours row in onClick.
		gv_dialog = new GridViewDialog(mContext,this);
	}
	/**
	 * The tag matches the value set in onClick before the picker is shown: 0 for normal hours and
	 * 1 for the overtime standard. Any other tag is ignored and leaves the picker open.
	 */
	@Override
	public void onGridItemClick(int position, String content, int tag) {
		switch (tag) {
			case 0:tv_chose_normal_workhour.setText(content);gv_dialog.dismiss() ;break;
			case 1:tv_chose_overduty_workhour.setText(content); gv_dialog.dismiss();break;
			default:
				break;
		}
	}
}
