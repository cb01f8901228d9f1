/*
 * Edits or deletes one piece-work accounting record that arrives as a serialized CountInfoEntity
 * in the launching intent. The record's wage, unit price, quantity, dates and description are
 * shown, and each dialog callback writes its value into both the matching view and the entity, so
 * the entity always holds what is on screen. Saving checks the fields and then sends the whole
 * entity through WorkerSaveEditNet. Deleting asks for confirmation first and then sends
 * GeneralDeleteDataNet. Both requests run on the thread pool and report back to
 * onInterfaceActionComplete or onInterfaceErrorComplete, which clear the progress indicator. On
 * success they broadcast an EventBus message and close the screen.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.EditDialog;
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
 * Serves as its own click listener, as the receiver for both dialogs, and as the network callback,
 * so every asynchronous result comes back to this instance.
 */
public class EditAcountBaoActivity extends BaseActivity implements View.OnClickListener, DateDialog.DateInfo,
		EditDialog.EditContent, BaseNet.InterfaceCallback {

	ViewSwitcher vsw_des, vsw_leader;
	LinearLayout li_add_des, li_chose_begindate, li_chose_enddate, li_chose_unitcount, li_chose_unitprice;
	TextView backBtn, right_tv;
	TextView tv_chose_begindate, tv_chose_enddate, tv_chose_unitcount, tv_chose_leader, tv_chose_unitprice;
	EditText et_des;
	Button btn_save;
	NumberView tv_salary;
	List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
	FriendInfoTemp friendinfo = new FriendInfoTemp();
	DateDialog datedialog;
	EditDialog editdialog;
	/**
	 * The record being edited. It is loaded in initdata, changed in place by every dialog
	 * callback, and sent whole on save or identified by id on delete.
	 */
	CountInfoEntity countInfoentity;
	boolean isAutoCal = false;
	boolean isPrepared = false;
	MessageDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_acount_bao);
		// initview must run first because initdata and addlistener both use the views it finds;
		// listeners are attached last, after the dialogs they open have been built.
		initview();
		initdialog();
		initdata();
		addlistener();

	}

	@Override
	public void onResume() {
		super.onResume();
		isPrepared = true;
	}

	private void initview() {
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("删除");
		backBtn = (TextView) findViewById(R.id.backBtn);
		vsw_des = (ViewSwitcher) findViewById(R.id.vsw_des);
		li_add_des = (LinearLayout) findViewById(R.id.li_add_des);
		li_chose_begindate = (LinearLayout) findViewById(R.id.li_chose_begingdate);
		li_chose_enddate = (LinearLayout) findViewById(R.id.li_chose_enddate);
		li_chose_unitcount = (LinearLayout) findViewById(R.id.li_chose_unitcount);
		li_chose_unitprice = (LinearLayout) findViewById(R.id.li_chose_unitprice);
		tv_chose_begindate = (TextView) findViewById(R.id.tv_chose_begindate);
		tv_chose_enddate = (TextView) findViewById(R.id.tv_chose_enddate);
		tv_chose_unitcount = (TextView) findViewById(R.id.tv_chose_unitcount);
		tv_chose_leader = (TextView) findViewById(R.id.tv_chose_leader);
		tv_chose_unitprice = (TextView) findViewById(R.id.tv_chose_unitprice);
		et_des = (EditText) findViewById(R.id.et_des);
		btn_save = (Button) findViewById(R.id.btn_save);
		tv_salary = (NumberView) findViewById(R.id.tv_salary);
	}

	private void initdata() {
		// The caller must supply the record under "countinfoentity", because the lines below use
		// it without a null check.
		countInfoentity = (CountInfoEntity) getIntent().getSerializableExtra("countinfoentity");
		backBtn.setText(countInfoentity.getFirend_name() + "▪包工");
		tv_salary.setText(countInfoentity.getWage());
		tv_chose_unitprice.setText(countInfoentity.getUnit_price());
		tv_chose_unitcount.setText(countInfoentity.getArea());
		// Amount is seeded from area, so a save made without touching the quantity still sends the
		// quantity that is shown.
		countInfoentity.setAmount(countInfoentity.getArea().toString());
		// The start time may hold "start\nend" in a single field
		if (countInfoentity.getStarttime().contains("\n")) {
			// For a value "A\nB", A fills the begin field and replaces the stored start time, and
			// B goes to the end field.
			String[] temp = countInfoentity.getStarttime().split("\n");
			tv_chose_begindate.setText(temp[0]);
			countInfoentity.setStarttime(temp[0]);
			tv_chose_enddate.setText(temp[1]);
		} else {
			tv_chose_begindate.setText(countInfoentity.getStarttime());
		}
		tv_chose_enddate.setText(countInfoentity.getEndtime());
		if (!TextUtils.isEmpty(countInfoentity.getDescription())) {
			// Child 1 holds the description editor and child 0 the add prompt, matching what the
			// li_add_des click switches to.
			vsw_des.setDisplayedChild(1);
			et_des.setText(countInfoentity.getDescription());
		} else {
			vsw_des.setDisplayedChild(0);
		}
	}

	private void initdialog() {
		datedialog = new DateDialog(mContext, this);
		editdialog = new EditDialog(mContext, this);
		deleteDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {
			@Override
			public void OnMessageDialogClick(int tag, int dialog_position) {
				// Only position 2 starts the delete; any other button just falls through to the
				// dismiss below.
				if (dialog_position == 2) {
					if (!NetworkUtils.isNetworkAvailable(mContext)) {
						application.showMsg("网络不可用");
						return;
					}
					showDefaultProgress();
					// The table depends on the role: role "1" deletes from accounting_list and
					// every other role from accountingz_list.
					String table = "accountingz_list";
					if (Utils.getRole().equals("1"))
						table = "accounting_list";
					GeneralDeleteDataNet net = new GeneralDeleteDataNet(countInfoentity.getId(), null, table, EditAcountBaoActivity.this);
					// The request runs off the UI thread, and its result ends the progress shown
					// above in one of the two callbacks.
					CommonTools.ThreadPool(net);
				}
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setMainMessage("删除");
		deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		deleteDialog.setLeft("取消");
		deleteDialog.setRight("删除");
		deleteDialog.setDetailMessage("此操作不可恢复,确定删除此条信息吗?");
	}

	private void addlistener() {
		right_tv.setOnClickListener(this);
		li_add_des.setOnClickListener(this);
		li_chose_begindate.setOnClickListener(this);
		li_chose_enddate.setOnClickListener(this);
		li_chose_unitcount.setOnClickListener(this);
		li_chose_unitprice.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	private void httpPostCount() {
		// The checks run in order and the first failure shows its message and stops; a value such
		// as "0.0" parses to zero and is rejected like "0".
		if (TextUtils.isEmpty(tv_chose_unitprice.getText())) {
			application.showMsg("请输入单价");
		} else if (Float.valueOf(tv_chose_unitprice.getText().toString()).floatValue() == 0) {
			application.showMsg("单价不能为零");
		} else if (TextUtils.isEmpty(tv_chose_unitcount.getText())) {
			application.showMsg("请选择数量");
		} else if (Float.valueOf(tv_chose_unitcount.getText().toString()).floatValue() == 0) {
			application.showMsg("数量不能为零");
		} else if (TextUtils.isEmpty(tv_chose_begindate.getText().toString())) {
			application.showMsg("请选择开工时间");
		} else {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				showDefaultProgress();

				// The description box is not bound to the entity, so its text is copied in only
				// here, just before sending.
				countInfoentity.setDescription(et_des.getText().toString());

				// The same entity is sent either way; role "1" passes type "1" and every other
				// role passes "2".
				if (Utils.getRole().equals("1")) {
					WorkerSaveEditNet net = new WorkerSaveEditNet(countInfoentity, "1", this);
					CommonTools.ThreadPool(net);
				} else {
					WorkerSaveEditNet net = new WorkerSaveEditNet(countInfoentity, "2", this);
					CommonTools.ThreadPool(net);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_chose_unitprice:
			// The tag tells onEditContent where the result goes: 1 means unit price and 0 means
			// quantity.
			editdialog.setTag(1);
			editdialog.setTips("输入单价");
			editdialog.setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			editdialog.setUnit("元");
			editdialog.show();
			break;
		case R.id.li_chose_unitcount:
			editdialog.setTag(0);
			editdialog.setTips("输入数量");
			editdialog.setUnit("");
			editdialog.setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			editdialog.show();
			break;
		case R.id.li_chose_begingdate:
			// Date tags work the same way: 0 fills the begin date and 1 fills the end date in
			// onDateInfo.
			datedialog.setTag(0);
			datedialog.show();
			break;
		case R.id.li_chose_enddate:
			datedialog.setTag(1);
			datedialog.show();
			break;
		case R.id.li_add_des:
			vsw_des.setDisplayedChild(1);
			et_des.requestFocus();
			break;
		case R.id.btn_save:
			httpPostCount();
			break;
		case R.id.right_tv:
			deleteDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEditContent(String content, int tag) {
		editdialog.dismiss();
		switch (tag) {
		case 0:
			tv_chose_unitcount.setText(content);
			countInfoentity.setAmount(content);
			break;
		case 1:
			tv_chose_unitprice.setText(content);
			countInfoentity.setUnit_price(content);
			break;
		default:
			break;
		}

		// The wage is recomputed only when both fields hold text. For example, quantity 2.5 and
		// price 40 give 100.0, which is animated and stored as the string "100.0".
		if (!TextUtils.isEmpty(tv_chose_unitcount.getText()) && !TextUtils.isEmpty(tv_chose_unitprice.getText())) {
			float unitcount = Float.valueOf(tv_chose_unitcount.getText().toString()).floatValue();
			float unitprice = Float.valueOf(tv_chose_unitprice.getText().toString()).floatValue();
			tv_salary.showNumberWithAnimation(unitcount * unitprice);
			countInfoentity.setWage(String.valueOf((unitcount * unitprice)));
		}
	}

	@Override
	public void onDateInfo(CalenderInfoEntity entity, int tag) {
		datedialog.dismiss();
		switch (tag) {
		case 0:
			// The text built for display is read back into the entity, so the view and the record
			// hold the same value.
			tv_chose_begindate.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
			countInfoentity.setStarttime(tv_chose_begindate.getText().toString());
			break;
		case 1:
			tv_chose_enddate.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
			countInfoentity.setEndtime(tv_chose_enddate.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// cmdType separates a save result from a delete result; any other type is ignored, though
		// progress was already dismissed above.
		if (cmdType == 16388) {
			WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			// Status "0" sends the refresh message and closes the screen; the server's message is
			// shown whether or not the call succeeded.
			if (net.getStatus().equals("0")) {
				sendeventbus();
				finishActivity();
			}
			application.showMsg(net.getMsg());
		} else if (cmdType == 20483) {
			GeneralDeleteDataNet net = (GeneralDeleteDataNet) object;
			if (net.getStatus().equals("0")) {
				sendeventbus();
				finishActivity();
			}
			application.showMsg(net.getMsg());
		}
	}

	private void sendeventbus() {
		EventBusMessageEntity entity = new EventBusMessageEntity();
		// Save and delete post the same type value, so any receiver handles both outcomes alike.
		entity.setType(96);
		EventBus.getDefault().post(entity);
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// A failure in either request lands here, clearing progress and showing a generic retry
		// message while the screen stays open.
		dismissProgress();
		application.showMsg("请求失败,请稍后重试");
	}
}
