/*
 * Lists the phone's contacts with a search box and a letter side bar, and lets the user add a
 * contact, or typed-in details, as a friend through one of two dialogs chosen by Utils.getRole().
 * initdata reads the device contacts into list and the locally stored friends into friendlist,
 * then hands both to PhoneContactAdapter, which calls AddFriend when a row is picked. Role "1"
 * fills WDialog and sends only a name and phone. Any other role fills LDialog, which also needs a
 * daily salary and two hour values picked from gv_dialog. A successful add triggers a friend-list
 * request whose reply replaces the stored friends and reruns initdata, while scrollPos and
 * scrollTop carry the list position across filters and reloads.
 */
package com.fenratro.activity.other;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.adapter.PhoneContactAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.userguide.DialogGuidePic;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.phone.GetMobileContacts;
import com.fenratro.ui.ClearEditText;
import com.fenratro.ui.IsNotZeroTextWatcher;
import com.fenratro.ui.SideBar;
import com.fenratro.utils.CharacterParser;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.PinyinComparator;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the side bar, search text, adapter row picks, clicks, network
 * replies, the grid picker and the date dialog, so each callback below is wired by passing this.
 */
public class PhoneContactsActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, TextWatcher , PhoneContactAdapter.onAddFriend, View.OnClickListener, BaseNet.InterfaceCallback, GridViewDialog.GridViewClick, DateDialog.DateInfo {
	
	private ListView sortListView;
	private SideBar sideBar;
	TextView dialog;
	private PhoneContactAdapter adapter;
	private ClearEditText mClearEditText;

	private CharacterParser characterParser;
	/**
	 * Device contacts that are shown and filtered; when this is null or empty, initdata shows the
	 * no-data view instead of the list.
	 */
	private List<FriendInfoTemp> list;
	DBExecutor database;
	private PinyinComparator pinyinComparator;
	/**
	 * Friends stored in the local database. initdata reloads it, a friend-list reply replaces it,
	 * and while it is empty the guide picture may appear.
	 */
	List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
 
	TextView right_tv;
	LinearLayout li_hasheader, li_confirm;
	
	//填写工人的信息
	EditText et_name_worker,et_phone_worker;
	DateDialog datedialog;
	LinearLayout li_chose_normal_workhour, li_chose_overduty_workhour;
	TextView tv_chose_normal_workhour, tv_chose_overduty_workhour ;
	
	GridViewDialog gv_dialog;
	EditText et_oneday_salary;
	
	//工人填写信息dialog
	Dialog WDialog ;
	
	//老板输入信息的dialog
	Dialog LDialog ;
	
	//填写老板的信息
	
	private EditText et_name_leader,et_phone_leader;
	TextView tv_name,tv_phone;
	/**
	 * First visible row, saved only when scrolling stops; together with scrollTop it restores the
	 * list position after filtering and reloads.
	 */
	int scrollPos;
	/**
	 * Pixel offset of the first child's top edge, or 0 when the list has no child views.
	 */
	int scrollTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contacts);
		initViews();
		addlistener();
		// Both dialogs and gv_dialog are built before initdata, so their fields are set before the
		// adapter can call AddFriend or a click reaches onClick.
		initworkerdilog();
		initleaderaddfrienddialog();
		gv_dialog = new GridViewDialog(mContext, this);
		initdata();
		
	}

	
	@SuppressWarnings("deprecation")
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		li_hasheader = (LinearLayout) findViewById(R.id.li_hasheader);
		li_confirm = (LinearLayout) findViewById(R.id.li_confirm);

		
		right_tv = (TextView) findViewById(R.id.right_tv);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		right_tv.setText("手动添加");
		right_tv.setVisibility(View.VISIBLE);
		setTitle("手机通讯录");
		setViewFailure();
	}

	/**
	 * Runs at start and again after each successful friend-list reply. Each time it rereads both
	 * sources and builds a new adapter from the full contact list.
	 */
	private void initdata() {
		database = DBExecutor.getInstance(mContext);
		GetMobileContacts contacts = new GetMobileContacts(mContext);
		list = contacts.getFriendsInfo();
		friendlist = database.findAll(FriendInfoTemp.class);
		adapter = new PhoneContactAdapter(mContext, friendlist, this);
		adapter.setList(this.list);
		sortListView.setAdapter(adapter);

		if (list == null || list.size() == 0) {
			showFailure();
			tvNoData.setText("没有好友");
			sortListView.setVisibility(View.GONE);
		} else {
			goneFailure();
			sortListView.setVisibility(View.VISIBLE);
		}
		
		// The guide picture shows only while no friends are stored and the GUIDEPHONECONTACTS key
		// is empty. The key is written before show, so later calls find it set and skip the
		// picture.
		if((friendlist == null || friendlist.size() == 0) && TextUtils.isEmpty(SharedUtils.getInstance().readString("GUIDEPHONECONTACTS"))){
			DialogGuidePic dialog = new DialogGuidePic(mContext);
			dialog.setImageViewGuide(R.drawable.guide_phonecontacts_1);
			SharedUtils.getInstance().writeString("GUIDEPHONECONTACTS", "true");
			dialog.show();
		}
		
		//选择到上一次滚动之后的位置
		sortListView.setSelectionFromTop(scrollPos, scrollTop);
	}

	//添加点击事件
	private void addlistener(){
		mClearEditText.addTextChangedListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		li_confirm.setOnClickListener(this);
		right_tv.setOnClickListener(this);
		

		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Position is recorded only when scrolling stops, so a fling that is still moving
				// is not saved.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)   
		        {
					scrollPos = sortListView.getFirstVisiblePosition();

		        }
				
				//得到第一个可见的view，实际上就是第一个item
				if(adapter.getList() != null) {
					View v = sortListView.getChildAt(0);
					scrollTop = v == null ? 0 : v.getTop();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		    
	}

	//请求好友列表
	private void httpgetfriendlist() {
		// Sends "1" for role "1" and "2" for any other role. The reply arrives in
		// onInterfaceActionComplete or onInterfaceErrorComplete, and both hide the progress shown
		// here.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("网络不可用");
		} else {
			showDefaultProgress();
			if (Utils.getRole().equals("1")) {
				GetFriendListNet net = new GetFriendListNet("1", this);
				CommonTools.ThreadPool(net);
			} else {
				GetFriendListNet net = new GetFriendListNet("2", this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// A row matches when the typed text appears anywhere in the name or begins the spelling
		// from characterParser.getSelling; both tests are case-sensitive.
		List<FriendInfoTemp> filterDateList = new ArrayList<FriendInfoTemp>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter shows the full list object itself, not a copy.
			filterDateList = list;
		} else {
			filterDateList.clear();
			for (FriendInfoTemp sortModel : list) {
				String name = sortModel.getUsername();
				int i = name.indexOf(filterStr.toString());
				if (i != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		adapter.setList(filterDateList);
		// After each keystroke the list returns to the last saved scroll position, not to the top.
		sortListView.setSelectionFromTop(scrollPos, scrollTop);

		if (filterDateList.size() == 0) {
			showFailure();
			tvNoData.setText("没有好友");
			sortListView.setVisibility(View.GONE);
		} else {
			goneFailure();
			sortListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		filterData(s.toString());
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Assumes s has at least one character. A result of -1 means no row is found for that
		// letter, so the list stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			sortListView.setSelection(position);
		}

	}


	// 选中一个好友


	@Override
	public void AddFriend(FriendInfoTemp info) {
		//如果是工人
		if(Utils.getRole().equals("1")){
			et_name_worker.setText(info.getUsername());
			// Spaces are removed before the number fills the form, so "12 34 56" becomes "123456".
			et_phone_worker.setText(info.getPhonenum().replace(" ", ""));
			WDialog.show();
		}else{
			//如果是老板
			et_name_leader.setText(info.getUsername());
			et_phone_leader.setText(info.getPhonenum().replace(" ", ""));
			// The leader form clears salary and hours each time, so values entered for an earlier
			// contact are not kept.
			et_oneday_salary.setText("");
			tv_chose_normal_workhour.setText("");
			tv_chose_overduty_workhour.setText("");
			LDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the manual-add branch uses this map, as the analytics event attributes.
		HashMap<String, String> map = new HashMap<String, String>() ;
		switch (v.getId()) {
			case R.id.li_chose_normal_workhour:		//选择正常上班时间
				// The tag comes back as type in onGridItemClick and picks the field to fill: 0 for
				// normal hours, 1 for overtime.
				gv_dialog.setTag(0);
				// Hides the leader dialog's keyboard while the grid picker is over it.
				LDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				gv_dialog.setDefaultSelecteItem(tv_chose_normal_workhour.getText().toString());
				gv_dialog.setTitleMain("每天规定上班几小时");
				gv_dialog.setTitleMore("");
				List<String> list_normal_workhour = new ArrayList<String>();
				// i runs from 14 to 28, giving 15 half-hour values from "7.0" up to "14.0".
				for(int i = 14; i < 29 ; i++){
					list_normal_workhour.add(String.valueOf(i*0.5));
				}
				gv_dialog.setList(list_normal_workhour);
				gv_dialog.show();
	
				break;
			case R.id.li_chose_overduty_workhour:	//选择加班标准
				gv_dialog.setTag(1);
				LDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				gv_dialog.setDefaultSelecteItem(tv_chose_overduty_workhour.getText().toString());
				gv_dialog.setTitleMain("加班多少小时算一天?");
				gv_dialog.setTitleMore("");
				List<String> list_verduty_workhour = new ArrayList<String>();
				// i runs from 6 to 28, giving 23 values from "3.0" up to "14.0".
				for(int i = 6; i < 29 ; i++){
					list_verduty_workhour.add(String.valueOf(i*0.5));
				}
				gv_dialog.setList(list_verduty_workhour);
				gv_dialog.show();
				break;
			// The title-bar text and the confirm row both open an empty form for the current role
			// and log the same analytics event.
			case R.id.right_tv:						//顶部的手动添加tv
			case R.id.li_confirm:					//选择完了之后的tv
				if(Utils.getRole().equals("1")){
					et_name_worker.setText("");
					et_phone_worker.setText("");
					WDialog.show();
				}else{
					//清除老板的dialog内容
					et_name_leader.setText("");
					et_phone_leader.setText("");
					et_oneday_salary.setText("");
					tv_chose_normal_workhour.setText("");
					tv_chose_overduty_workhour.setText("");
					LDialog.show();
				}
				map.put("位置", "手动输入");
				MobclickAgent.onEvent(mContext, "记工点击_工头点工",map);
				break;
			// Worker form submit checks the name, then the phone, then the network. It closes
			// WDialog as soon as the request is queued, and a successful reply dismisses it again.
			case R.id.tv_confirm:
				if(TextUtils.isEmpty(et_name_worker.getText())){
					application.showMsg("请输入姓名");
					return;
				}
				if(TextUtils.isEmpty(et_phone_worker.getText())){
					application.showMsg("请输入电话");
					return;
				}
				FriendInfoTemp info = new FriendInfoTemp();
				info.setUsername(et_name_worker.getText().toString());
				info.setPhonenum(et_phone_worker.getText().toString());
				info.setStat("1");
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					application.showMsg("网络不可用");
					return;
				}
				
				showDefaultProgress();
				
				// The second argument follows the role: "1" here and "2" for the leader form.
				WorkerAddOneFriendNet net = new WorkerAddOneFriendNet(info, "1", this);
				CommonTools.ThreadPool(net);
				
				WDialog.dismiss();
				
				break;
			// Leader form submit checks the five fields in order and reports only the first
			// missing one. It does no network check and leaves LDialog open until a successful
			// reply closes it.
			case R.id.tv_save:
				if(TextUtils.isEmpty(et_name_leader.getText())){
					application.showMsg("请输入姓名");
					return;
				}
				if(TextUtils.isEmpty(et_phone_leader.getText())){
					application.showMsg("请输入电话");
					return;
				}
				if(TextUtils.isEmpty(et_oneday_salary.getText())){
					application.showMsg("请填写每天工资");
					return;
				}
				if(TextUtils.isEmpty(tv_chose_normal_workhour.getText().toString())){
					application.showMsg("请选择正常上班时间");
					return;
				}
				if(TextUtils.isEmpty(tv_chose_overduty_workhour.getText().toString())){
					application.showMsg("请选择加班标准");
					return;
				}
				
				FriendInfoTemp leader_info = new FriendInfoTemp();
				leader_info.setUsername(et_name_leader.getText().toString());
				leader_info.setPhonenum(et_phone_leader.getText().toString());
				leader_info.setDaily_salary(et_oneday_salary.getText().toString());
				leader_info.setDaily_worktime(tv_chose_normal_workhour.getText().toString());
				leader_info.setOvertime_standard(tv_chose_overduty_workhour.getText().toString());
				leader_info.setStat("1");
				
				showDefaultProgress();
				
				WorkerAddOneFriendNet net1 = new WorkerAddOneFriendNet(leader_info, "2", this);
				CommonTools.ThreadPool(net1);
				
			
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * 工人填写信息的 dialog
	 */
	private void initworkerdilog() {
		
		datedialog = new DateDialog(mContext, this);
		
		WDialog = new Dialog(mContext, R.style.dialog);
		// The keyboard is set to appear whenever this dialog opens.
		WDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_info_worker,null);
	
		WDialog.setCancelable(true);
		WDialog.setCanceledOnTouchOutside(true);
		
		WDialog.setContentView(view);
		et_name_worker = (EditText) WDialog.findViewById(R.id.et_name_worker);
		et_phone_worker = (EditText) WDialog.findViewById(R.id.et_phone_worker);
		datedialog.getToday();
		TextView tv_confirm = (TextView) WDialog.findViewById(R.id.tv_confirm);		//工人添加好友时的确定
		ImageView img_delete = (ImageView) WDialog.findViewById(R.id.img_delete);	//关闭
		tv_confirm.setOnClickListener(this);

		// With the close icon hidden, the dialog is closed by back or by touching outside, both
		// enabled above.
		img_delete.setVisibility(View.GONE);
		
		DialogUtils.dialogSet(WDialog, mContext, Gravity.CENTER, 0.85, 1, true, false, false);
	}
	
	/**
	 * 老板新建 好友的 dialog
	 */
	private void initleaderaddfrienddialog() {
		LDialog = new Dialog(mContext, R.style.dialog);
		// Like WDialog, this dialog brings up the keyboard when it opens. onClick hides it again
		// before the grid picker appears.
		LDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_leader_add_friend, null);
		LDialog.setCancelable(true);
		LDialog.setCanceledOnTouchOutside(true);
		LDialog.setContentView(view);
		
		et_name_leader = (EditText) LDialog.findViewById(R.id.et_name_leader);
		et_phone_leader = (EditText) LDialog.findViewById(R.id.et_phone_leader);
		li_chose_normal_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_normal_workhour);
		li_chose_overduty_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_overduty_workhour);
		tv_chose_normal_workhour = (TextView) LDialog.findViewById(R.id.tv_chose_normal_workhour);
		tv_chose_overduty_workhour = (TextView) LDialog.findViewById(R.id.tv_chose_overduty_workhour);
		et_oneday_salary = (EditText) LDialog.findViewById(R.id.et_oneday_salary);
		et_oneday_salary.addTextChangedListener(new IsNotZeroTextWatcher());

		TextView tv_save = (TextView) LDialog.findViewById(R.id.tv_save);
		
		tv_save.setOnClickListener(this);
		
		// These rows route to onClick, which opens gv_dialog with the matching hour values.
		li_chose_normal_workhour.setOnClickListener(this);
		li_chose_overduty_workhour.setOnClickListener(this);
		DialogUtils.dialogSet(LDialog, mContext, Gravity.CENTER, 0.85, 1, true, false, false);
	}
	
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet net) {
		// Progress is hidden for every reply before the type is checked.
		dismissProgress();
		// This branch handles the WorkerAddOneFriendNet reply from either form. Its message is
		// always shown, and status "0" closes both dialogs and requests the friend list again.
		if(cmdType == 16385){
			WorkerAddOneFriendNet wnet = (WorkerAddOneFriendNet) net;
			application.showMsg(wnet.getMsg());
			if(wnet.getStatus().equals("0")){
				LDialog.dismiss();
				WDialog.dismiss();
				httpgetfriendlist();	//添加好友成功之后 重新请求好友列表
			}
		}else if(cmdType == 16386){
			// On status "0" the stored FriendInfoTemp rows are deleted and replaced with the
			// server list before initdata rereads them. Any other status only shows the server
			// message.
			GetFriendListNet gnet = (GetFriendListNet) net;
			if(gnet.getStatus().equals("0")){
				int oldSize = friendlist.size();
				friendlist = gnet.getFriendList();
				database.deleteAll(FriendInfoTemp.class);
				database.insertAll(friendlist);

				initdata();
				
				if(oldSize == 0 && friendlist.size() != 0){
				}
			}else{
				application.showMsg(gnet.getMsg());
			}
		}
	}

	@Override
	public void onGridItemClick(int position, String string, int type) {
		switch (type) {
		case 0:		//正常上班时长
			tv_chose_normal_workhour.setText(string);
			gv_dialog.dismiss();
			break;
		case 1:	//加班标准
			tv_chose_overduty_workhour.setText(string);
			gv_dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Any network error hides the progress and shows one generic message, leaving any open
		// dialog as it is.
		dismissProgress();
		application.showMsg("网络请求失败");
		
	}


	@Override
	public void onDateInfo(CalenderInfoEntity InfoEntity, int type) {
		switch (type) {
			default:
				break;
		}
		
	}
}
