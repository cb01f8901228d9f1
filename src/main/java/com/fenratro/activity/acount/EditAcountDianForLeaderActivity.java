/*
 * Lets the user edit or delete one hourly work record passed in through the intent. onCreate binds
 * views, builds dialogs, loads the record and the stored friend list, then attaches listeners.
 * Date and grid dialogs call back into this activity to update the text fields, and each grid pick
 * recomputes the wage from the matched friend's hourly rates. Save copies the fields back into the
 * record and sends it on the thread pool. Delete goes through a confirm dialog first. Both network
 * results come back to onInterfaceActionComplete, which on status "0" broadcasts an update event
 * and closes the screen.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GeneralDeleteDataNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, network callback, date-picker callback and grid-picker
 * callback, so every dialog and request reports back here.
 */
public class EditAcountDianForLeaderActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback, DateDialog.DateInfo,
		GridViewDialog.GridViewClick {
	LinearLayout li_chose_date, li_chose_totay_overduty_hour,
			li_chose_totay_work_hour, li_add_des, li_project;
	TextView tv_chose_date, tv_chose_totay_overduty_hour,
			tv_chose_totay_work_hour, right; // 分别是选择的时间，加班时间，日工作时间
	NumberView tv_salary;
	Button btn_save;
	EditText et_des;

	DateDialog datedialog;
	GridViewDialog griddialog;
	MessageDialog deleteDialog;
	DBExecutor database;

	/**
	 * Replaced in initdata by the intent's record, then mutated in place on save and sent as the
	 * request body.
	 */
	CountInfoEntity countinfoentity = new CountInfoEntity();
	List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
	/**
	 * Stays a freshly constructed instance when no stored friend matches, and its rates are then
	 * used as they are in the wage calculation.
	 */
	FriendInfoTemp friendinfo = new FriendInfoTemp();

	ViewSwitcher vsw_des;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_acount_dian_forleader);

		// Order matters: initdata writes into views that initview looks up, and addlistener needs
		// those views and the dialogs.
		initview();
		initdialog();
		initdata();
		addlistener();
	}

	private void initview() {
		setTitle("点工");
		right = (TextView) findViewById(R.id.right_tv);
		right.setVisibility(View.VISIBLE);
		right.setText("删除");

		vsw_des = (ViewSwitcher) findViewById(R.id.vsw_des);
		li_chose_date = (LinearLayout) findViewById(R.id.li_chose_date);
		li_chose_totay_overduty_hour = (LinearLayout) findViewById(R.id.li_chose_today_overduty_hour);
		li_chose_totay_work_hour = (LinearLayout) findViewById(R.id.li_chose_today_work_hour);
		li_add_des = (LinearLayout) findViewById(R.id.li_add_des);
		li_project = (LinearLayout) findViewById(R.id.li_chose_project);

		tv_chose_date = (TextView) findViewById(R.id.tv_chose_date);
		tv_chose_totay_overduty_hour = (TextView) findViewById(R.id.tv_chose_today_overduty_hour);
		tv_chose_totay_work_hour = (TextView) findViewById(R.id.tv_chose_today_work_hour);
		tv_salary = (NumberView) findViewById(R.id.tv_salary);
		et_des = (EditText) findViewById(R.id.et_des);

		btn_save = (Button) findViewById(R.id.btn_save);
	}

	private void initdialog() {
		datedialog = new DateDialog(mContext, this);
		griddialog = new GridViewDialog(mContext, this);
		deleteDialog = new MessageDialog(mContext,
				new MessageDialog.MessageDialogClick() {

					@Override
					public void OnMessageDialogClick(int tag,
							int dialog_position) {
						// Any other button position only closes the dialog.
						if (dialog_position == 2) {// 确认删除
							if (!NetworkUtils
									.isNetworkAvailable(mContext)) {
								application.showMsg("网络不可用");
								// This early return skips the dismiss below, so the dialog stays
								// open when the network is down.
								return;
							}
							showDefaultProgress();
							String table = "accountingz_list";
							// Role "1" deletes from accounting_list. Every other role deletes from
							// accountingz_list.
							if (Utils.getRole().equals("1")) {
								table = "accounting_list";
							}
							GeneralDeleteDataNet net = new GeneralDeleteDataNet(
									countinfoentity.getId(),
									null, table,
									EditAcountDianForLeaderActivity.this);
							CommonTools.ThreadPool(net);
						}
						deleteDialog.dismiss();
					}
				});
		deleteDialog.setMainMessage("删除");
		deleteDialog.setMainImage(getResources().getDrawable(
				R.drawable.pic_wrong));
		deleteDialog.setLeft("取消");
		deleteDialog.setRight("删除");
		deleteDialog.setDetailMessage("此操作不可恢复,确定删除此条信息吗?");
	}

	private void initdata() {
		database = DBExecutor.getInstance(mContext);
		friendlist = database.findAll(FriendInfoTemp.class);

		// The "countinfoentity" extra is read without a null check, and every field shown on
		// screen comes from it.
		countinfoentity = (CountInfoEntity) getIntent().getSerializableExtra(
				"countinfoentity");
		setTitle(countinfoentity.getFirend_name() + "▪点工");
		tv_chose_totay_overduty_hour.setText(countinfoentity
				.getOvertime_hours());
		tv_chose_totay_work_hour.setText(countinfoentity.getWork_hours());
		tv_salary.setText(countinfoentity.getWage());
		tv_chose_date.setText(countinfoentity.getStarttime());

		// Child 1 of the switcher holds the description editor. Child 0 is shown when there is no
		// text, and tapping li_add_des switches to child 1.
		if (TextUtils.isEmpty(countinfoentity.getDescription())) {
			vsw_des.setDisplayedChild(0);
		} else {
			vsw_des.setDisplayedChild(1);
			et_des.setText(countinfoentity.getDescription());
		}
		// Picks the friend whose rates price this record: it matches the "clone_id" extra when
		// present, otherwise the record's own foreman_id. The first match wins.
		for (int i = 0; i < friendlist.size(); i++) {
			if (!TextUtils.isEmpty(getIntent().getStringExtra("clone_id"))
					&& getIntent().getStringExtra("clone_id").equals(
							friendlist.get(i).getForeman_id())) {
				friendinfo = friendlist.get(i);
				break;
			} else if (TextUtils.isEmpty(getIntent().getStringExtra(
					"clone_id"))
					&& countinfoentity.getForeman_id().equals(
							friendlist.get(i).getForeman_id())) {
				friendinfo = friendlist.get(i);
				break;
			}
		}
	}

	private void addlistener() {
		li_chose_date.setOnClickListener(this);
		li_chose_totay_overduty_hour.setOnClickListener(this);
		li_chose_totay_work_hour.setOnClickListener(this);
		li_add_des.setOnClickListener(this);
		li_project.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list on every resume, but friendinfo is not looked up again, so wage rates
		// stay those chosen in initdata.
		friendlist = database.findAll(FriendInfoTemp.class);
	}

	@Override
	public void onClick(View arg0) {
		String stringtv_totay_overduty_hour, string_today_work_hour;
		List<String> list_today_overduty, list_today_work;
		switch (arg0.getId()) {
		case R.id.right_tv:
			deleteDialog.show();

			break;
		case R.id.li_add_des:
			vsw_des.setDisplayedChild(1);
			et_des.requestFocus();
			break;
		case R.id.btn_save:
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
				return;
			}
			// The wage is saved as the NumberView's current text, which may be the loaded value or
			// the last recomputed total.
			countinfoentity.setWage(tv_salary.getText().toString());
			countinfoentity
					.setWork_hours(tv_chose_totay_work_hour.getText().toString());
			countinfoentity
					.setOvertime_hours(tv_chose_totay_overduty_hour.getText()
							.toString());
			countinfoentity.setStarttime(tv_chose_date.getText().toString());
			countinfoentity.setDescription(et_des.getText().toString());
			showDefaultProgress();
			// Role "1" sends edit type "1". Any other role sends "2".
			if (Utils.getRole().equals("1")) {
				WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, "1",
						this);
				CommonTools.ThreadPool(net);
			} else {
				WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, "2",
						this);
				CommonTools.ThreadPool(net);
			}

			break;
		case R.id.li_chose_date:
			datedialog.show();
			break;
		case R.id.li_chose_today_work_hour:
			string_today_work_hour = tv_chose_totay_work_hour.getText()
					.toString();
			// The current value is preselected only when the field is non-empty.
			if (string_today_work_hour.length() > 0) {
				griddialog.setDefaultSelecteItem(string_today_work_hour);
			}
			griddialog.setColumn(4);
			griddialog.setTag(0);
			griddialog.setTitleMain("今天实际上班小时");
			griddialog.setTitleMore("（不包含加班时间）");
			list_today_overduty = new ArrayList<String>();
			// Builds 20 choices from "0.5" to "10.0" in 0.5 steps. For example, i=1 gives "0.5"
			// and i=20 gives "10.0".
			for (int i = 1; i < 21; i++) {
				list_today_overduty.add(String.valueOf(i * 0.5));
			}
			griddialog.setList(list_today_overduty);
			griddialog.show();

			break;
		case R.id.li_chose_today_overduty_hour:
			stringtv_totay_overduty_hour = tv_chose_totay_overduty_hour
					.getText().toString();
			if (stringtv_totay_overduty_hour.length() > 0) {
				griddialog.setDefaultSelecteItem(stringtv_totay_overduty_hour);
			}
			griddialog.setTag(1);
			griddialog.setColumn(4);
			griddialog.setTitleMain("今天加班小时");
			griddialog.setTitleMore("（不包含正常加班时间）");
			list_today_work = new ArrayList<String>();
			// Builds 33 choices from "0.0" to "16.0", so zero overtime can be selected.
			for (int i = 0; i < 33; i++) {
				list_today_work.add(String.valueOf(i * 0.5));
			}
			griddialog.setList(list_today_work);
			griddialog.show();
			break;
		default:
			break;
		}
	}

	// 发送信息更新 查看计工计点和账目的信息
	private void sendeventbus() {
		EventBusMessageEntity entity = new EventBusMessageEntity();
		// Type 96 tells subscribers that work and account data changed.
		entity.setType(96);
		EventBus.getDefault().post(entity);
	}

	@Override
	public void onDateInfo(CalenderInfoEntity entity, int tag) {
		datedialog.dismiss();
		// Joins the entity's year, month and day with hyphens. This same text is saved as
		// starttime.
		tv_chose_date.setText(entity.getYear() + "-" + entity.getMonth() + "-"
				+ entity.getDay());
	}

	@Override
	public void onGridItemClick(int position, String content, int tag) {
		griddialog.dismiss();
		// Tag 0 was set for the work-hours grid and tag 1 for the overtime grid, so one callback
		// serves both pickers.
		switch (tag) {
		case 0: // 今天上班时间
			tv_chose_totay_work_hour.setText(content);
			break;
		case 1: // 今天加班
			tv_chose_totay_overduty_hour.setText(content);
			break;

		default:
			break;
		}
		// The wage is work hours times the daily hourly rate plus overtime hours times the
		// overtime rate. For example, rates 20 and 30 with "8.0" and "2.0" give 160 + 60 = 220. An
		// empty field adds nothing, and Float.valueOf throws on text that is not a number.
		float total = 0;
		if (!TextUtils.isEmpty(tv_chose_totay_work_hour.getText())) {
			total += (friendinfo.getDaily_salary_perhour() * Float
					.valueOf(tv_chose_totay_work_hour.getText().toString()));
		}
		if (!TextUtils.isEmpty(tv_chose_totay_overduty_hour.getText()))
			total += (friendinfo.getOvertime_salary_perhour() * Float
					.valueOf(tv_chose_totay_overduty_hour.getText().toString()));

		tv_salary.showNumberWithAnimation(total);

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// 20483 is the delete reply and 16388 the save reply. For either, status "0" broadcasts
		// the update and finishes, and the server message is shown whatever the status.
		if (cmdType == 20483) {// 删除
			GeneralDeleteDataNet net = (GeneralDeleteDataNet) object;
			if(net.getStatus().equals("0")){
				sendeventbus();
				finishActivity();
			}
			application.showMsg(net.getMsg());
		} else if (cmdType == 16388) {// 保存编辑
			WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			if(net.getStatus().equals("0")){
				sendeventbus();
				finishActivity();
			}
			application.showMsg(net.getMsg());
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// A transport failure shows a generic retry message and keeps the screen open with its
		// edits.
		dismissProgress();
		application.showMsg("操作失败，请稍后重试");
	}
}
