/*
 * Builds the form for adding a new address or editing an existing one: a name, a phone, a region
 * picked in a two-step province-then-city dialog, a detail line and a default flag. onCreate must
 * find the views before it attaches listeners and before initData fills them from the intent
 * extras; a non-empty "address_id" extra switches the screen into edit mode. The dialog shows the
 * province list first; tapping a province swaps in that province's cities, and tapping a city
 * writes the province and city into tv_summary and closes the dialog. Saving checks four fields,
 * then runs a PersonalAddAddressNet on the thread pool, and the callback closes the screen when
 * the status is "0".
 */
package com.fenratro.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.network.BaseNet;
import com.fenratro.network.PersonalAddAddressNet;
import com.fenratro.ui.EditTextWithDel;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DialogUtils;

import java.util.List;

public class PersonalAddAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, BaseNet.InterfaceCallback {
	/**
	 * A new adapter is built on every province tap, so the city list never keeps rows from an
	 * earlier province.
	 */
	private ChildAdapter childAdapter;
	private EditText et_name, et_detail_address;
	private EditTextWithDel et_phone;
	private TextView tv_summary;
	private Button btn_save;
	private TextView right_tv;
	/**
	 * Holds one city list per province, in the same order as provicelist, so a province's list
	 * position is also the index of its cities here.
	 */
	private List<List<String>> sublist;
	private TextView checkbox;
	private LinearLayout li_setdefault;
	/**
	 * Default-address flag sent with the save request; it is set from the "is_default" extra and
	 * flipped by taps on li_setdefault.
	 */
	private boolean ischecked;
	private Dialog dialogAddress;
	private ListView groupListView;
	private ListView childListView;
	/**
	 * Cities of the province tapped last; a tap on a city row reads from this list.
	 */
	private List<String> cityList;
	private List<String> provicelist;
	private GroupAdapter groupAdapter;
	private String province;
	private String city;
	private MessageDialog deleteDialog;
	private RelativeLayout rl_summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_add_address);
		// initView must come first, because addListenter and initData use the views it finds.
		initView();
		addListenter();
		initData();
		initDialog();
	}

	private void initDialog() {
		// Both lists are loaded together so that their indexes stay aligned.
		sublist = DataUtils.getAllCity1();
		provicelist = DataUtils.getAllProvice1();
		View viewRankType = LayoutInflater.from(mContext).inflate(
				R.layout.bottom_layout, null);
		dialogAddress = new Dialog(mContext, R.style.dialog);
		dialogAddress.setCancelable(true);
		dialogAddress.setCanceledOnTouchOutside(true);
		dialogAddress.setContentView(viewRankType);
		groupListView = (ListView) dialogAddress.findViewById(R.id.listView1);
		childListView = (ListView) dialogAddress.findViewById(R.id.listView2);
		// The dialog always opens on the province level; childListView stays hidden until a
		// province is picked.
		groupListView.setVisibility(View.VISIBLE);
		groupAdapter = new GroupAdapter(this, provicelist);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(this);
		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(this);
		DialogUtils.dialogSet(dialogAddress, mContext, Gravity.CENTER, 0.95,
				1.0, true, false, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for the soft keyboard to be shown each time the screen resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	};
	private void initData() {
		// A non-empty address id marks edit mode; onClick runs the same check to pick the update
		// request.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("address_id"))) {
			setTitle("更改地址");
			et_name.setText(getIntent().getStringExtra("name"));
			// Puts the cursor after the last character of the prefilled name.
			et_name.setSelection(getIntent().getStringExtra("name").length());
			et_name.requestFocus();
			et_phone.setText(getIntent().getStringExtra("phone"));
			tv_summary.setText(getIntent().getStringExtra("summary"));
			et_detail_address.setText(getIntent().getStringExtra("detail"));
			// Only the exact string "1" counts as default; any other value leaves the box
			// unticked.
			if(getIntent().getStringExtra("is_default").equals("1")){
				ischecked=true;
			}else{
				ischecked=false;}
			checkbox.setSelected(ischecked);
		} else {
			setTitle("添加地址");
		}
	}

	private void addListenter() {
		right_tv.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		rl_summary.setOnClickListener(this);
		li_setdefault.setOnClickListener(this);
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditTextWithDel) findViewById(R.id.et_phone);
		et_phone.goneImage();
		tv_summary = (TextView) findViewById(R.id.tv_summary);
		et_detail_address = (EditText) findViewById(R.id.et_detail_address);
		btn_save = (Button) findViewById(R.id.btn_save);
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setText("保存");
		right_tv.setVisibility(View.VISIBLE);
		checkbox = (TextView) findViewById(R.id.checkbox);
		li_setdefault = (LinearLayout) findViewById(R.id.li_setdefault);
		rl_summary = (RelativeLayout) findViewById(R.id.rl_summary);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_summary:
			dialogAddress.show();
			break;
		case R.id.btn_save:
		case R.id.right_tv:
			// The first empty field stops the save with a message. Only the phone is trimmed
			// before its check, so a name or detail made only of spaces passes.
			if (TextUtils.isEmpty(et_name.getText().toString())) {
				application.showMsg("姓名不能为空");
				return;
			}
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				application.showMsg("电话不能为空");
				return;
			}
			if (TextUtils.isEmpty(tv_summary.getText().toString())) {
				application.showMsg("请选择地区");
				return;
			}
			if (TextUtils.isEmpty(et_detail_address.getText().toString())) {
				application.showMsg("请填写详细地址");
				return;
			}
			if (!TextUtils.isEmpty(getIntent().getStringExtra("address_id"))) {
				// Spaces are stripped from the phone before sending, so "12 34" is sent as "1234";
				// the edit request also carries the address id.
				CommonTools.ThreadPool(new PersonalAddAddressNet(getIntent().getExtras().getString("address_id"), et_name.getText().toString(), 
									et_phone.getText().toString().replace(" ", ""),tv_summary.getText().toString(),
									et_detail_address.getText().toString(),ischecked,this));
			} else {
				CommonTools.ThreadPool(new PersonalAddAddressNet(et_name.getText().toString(), 
														et_phone.getText().toString().replace(" ", ""),tv_summary.getText().toString(),
														et_detail_address.getText().toString(),ischecked,this));
				}
			break;
		case R.id.li_setdefault:
			// Each tap flips the flag and the checkbox's selected state with it.
			ischecked = !ischecked;
			checkbox.setSelected(ischecked);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listView1:
			// Switches the dialog from the province level to the city level.
			childListView.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.GONE);
			groupAdapter.setSelectedPosition(position);
			childAdapter = new ChildAdapter(mContext);
			childListView.setAdapter(childAdapter);
			province = provicelist.get(position);
			// Uses the province row position to index the parallel city lists.
			cityList = sublist.get(position);
			childAdapter.setChildData(cityList);
			childAdapter.notifyDataSetChanged();
			break;
		case R.id.listView2:
			city = cityList.get(position);
			// Province and city are joined with no separator, so province "A" and city "B" show as
			// "AB".
			tv_summary.setText(province + city);
			// Resets the dialog to the province level, so the next time it opens it starts there.
			groupListView.setVisibility(View.VISIBLE);
			childListView.setVisibility(View.GONE);
			dialogAddress.dismiss();
			// Moves the cursor to the end of the detail field so the user can continue typing
			// there.
			et_detail_address.setSelection(et_detail_address.getText().toString().length());
			et_detail_address.requestFocus();
			break;
		default:
			break;
		}

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Status "0" closes the form; any server message is shown whatever the status is.
		if (object.getStatus().equals("0")) {
			finishActivity();
		} 
		if(!TextUtils.isEmpty(object.getMsg())){
			application.showMsg(object.getMsg().toString());
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {

	}
}
