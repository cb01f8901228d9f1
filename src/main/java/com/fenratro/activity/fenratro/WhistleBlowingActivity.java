/*
 * Runs a screen for submitting a report on one job: the user picks one of four reason buttons, and
 * submit sends the reason to the server. The first three buttons use their own label as the reason
 * and hide the text box. The fourth clears that reason and shows an edit box for typed text. On
 * submit, httpWhistleBlow checks the network and chooses between the preset and typed reason. It
 * then builds a WhistleBlowingNet with token, user_id, jobId and reason and runs it on
 * CommonTools.ThreadPool. The outcome comes back through the two InterfaceCallback methods, which
 * show a message and close the screen only on success.
 */
package com.fenratro.activity.fenratro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.WhistleBlowingNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

/**
 * The activity is both the click listener for the five buttons and the callback handed to
 * WhistleBlowingNet, so every click and network result is routed through this one object.
 */
@SuppressLint("ResourceAsColor")
public class WhistleBlowingActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback {
	/**变量集************************************************************************************************/
	// 举报原因
	private TextView contactTelError,enoughPeople,salaryNo,otherReason;
	//提交按钮
	private TextView submitContent;
	//内容
	private EditText contentEt;
	//提示语
	private TextView hintText;
	//举报原因
	private String reason;
	//点击对话框的时候的举报理由
	private String reasonDialog;
	
	/**
	 * Read from the "jobId" intent extra in initView; getStringExtra gives null when the extra is
	 * absent, and the value is sent unchanged with the request.
	 */
	private String jobId;
	
	/**初始化集************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whistle_blowing);
		// initView must come first because addListener calls setOnClickListener on the fields
		// initView assigns; reversing them would dereference null views.
		initView();
		addListener();
	}
	
	private void addListener() {
		contactTelError.setOnClickListener(this);
		enoughPeople.setOnClickListener(this);
		salaryNo.setOnClickListener(this);
		otherReason.setOnClickListener(this);
		submitContent.setOnClickListener(this);
	}
	
	private void initView() {
		setTitle("举报");
		jobId = getIntent().getStringExtra("jobId");
		
		contactTelError = (TextView) findViewById(R.id.contact_tel_error);
		enoughPeople = (TextView) findViewById(R.id.enough_people);
		salaryNo = (TextView) findViewById(R.id.salary_no);
		otherReason = (TextView) findViewById(R.id.other_reason);
		submitContent = (TextView) findViewById(R.id.submit_content);
		contentEt = (EditText) findViewById(R.id.content_et);
		hintText = (TextView) findViewById(R.id.hint_text);
		
	}
	
	/**
	 * The four drawable ids map in order to the four reason buttons; every caller passes the
	 * "select" drawable for exactly one of them so only the tapped button looks chosen.
	 */
	@SuppressLint("NewApi")
	private void setBackground(int contactTelErrorId, int enoughPeopleId,int salaryNoId ,int otherReasonId) {
		contactTelError.setBackgroundDrawable(getResources().getDrawable(contactTelErrorId));
		enoughPeople.setBackgroundDrawable(getResources().getDrawable(enoughPeopleId));
		salaryNo.setBackgroundDrawable(getResources().getDrawable(salaryNoId));
		otherReason.setBackgroundDrawable(getResources().getDrawable(otherReasonId));
	}
	
	/**
	 * Takes color resource ids in the same order as setBackground; the selected button gets white
	 * text and the others blue.
	 */
	private void setColor(int contactTelErrorId, int enoughPeopleId,int salaryNoId ,int otherReasonId) {
		contactTelError.setTextColor(getResources().getColor(contactTelErrorId));
		enoughPeople.setTextColor(getResources().getColor(enoughPeopleId));
		salaryNo.setTextColor(getResources().getColor(salaryNoId));
		otherReason.setTextColor(getResources().getColor(otherReasonId));
	}
	/**Onclick时间集************************************************************************************************/
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_tel_error:
			hintText.setVisibility(View.GONE);
			contentEt.setVisibility(View.GONE);
			// A preset reason takes the button's displayed label as the reason text, so whatever
			// the layout shows is what gets submitted.
			reasonDialog = contactTelError.getText().toString();
			setBackground(R.drawable.btn_jubao_select,R.drawable.btn_jubao_default,R.drawable.btn_jubao_default,R.drawable.btn_jubao_default);
			setColor(R.color.white,R.color.blue,R.color.blue,R.color.blue);
			break;
		case R.id.enough_people:
			hintText.setVisibility(View.GONE);
			contentEt.setVisibility(View.GONE);
			reasonDialog = enoughPeople.getText().toString();
			setColor(R.color.blue,R.color.white,R.color.blue,R.color.blue);
			setBackground(R.drawable.btn_jubao_default,R.drawable.btn_jubao_select,R.drawable.btn_jubao_default,R.drawable.btn_jubao_default);
			break;
		case R.id.salary_no:
			hintText.setVisibility(View.GONE);
			contentEt.setVisibility(View.GONE);
			reasonDialog = salaryNo.getText().toString();
			setColor(R.color.blue,R.color.blue,R.color.white,R.color.blue);
			setBackground(R.drawable.btn_jubao_default,R.drawable.btn_jubao_default,R.drawable.btn_jubao_select,R.drawable.btn_jubao_default );
			break;
		case R.id.other_reason:
			// An empty reasonDialog makes httpWhistleBlow fall through to the typed text instead
			// of a preset label.
			reasonDialog = "";
			hintText.setVisibility(View.VISIBLE);
			contentEt.setVisibility(View.VISIBLE);
			setColor(R.color.blue,R.color.blue,R.color.blue,R.color.white);
			setBackground(R.drawable.btn_jubao_default,R.drawable.btn_jubao_default,R.drawable.btn_jubao_default,R.drawable.btn_jubao_select);
			break;
		case R.id.submit_content:
			httpWhistleBlow();
			break;
		default:
			break;
		}
	}
	/*************************************************************************************************
	 * 判断有无网络
	 **************************************************************************************************/
	private boolean noWifi() {
		// Returns true when a network is available, despite the method name; when none is
		// available it shows a message and returns false.
		boolean flag = true;
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
			flag = false;
		}
		return flag;
	}
	
	/**网络请求集************************************************************************************************/
	private void httpWhistleBlow() {
		if(noWifi()){
		// A preset wins over typed text: after tapping salary_no, its label is sent even if the
		// edit box has text. After tapping other_reason with an empty box, or before any tap
		// (reasonDialog still null), it shows "原因不能为空" and returns without sending.
		if(!TextUtils.isEmpty(reasonDialog)){
			reason = reasonDialog;
		}else if(TextUtils.isEmpty(contentEt.getText().toString())){
			application.showMsg("原因不能为空");
			return;
		}else{
			reason = contentEt.getText().toString();
		}
		
		// Token and user id are read from SharedUtils at submit time, and the activity itself is
		// passed as the callback for the result.
		WhistleBlowingNet net = new WhistleBlowingNet(SharedUtils.getInstance().readString("token"), 
				SharedUtils.getInstance().readString("user_id"), 
				jobId, 
				reason, 
				this);
		// The request runs on the thread pool rather than in the click handler; its result arrives
		// later through onInterfaceActionComplete or onInterfaceErrorComplete.
		CommonTools.ThreadPool(net);
		}
	}
	/**回调集************************************************************************************************/
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet result) {
		// Only results tagged with this command type are handled; any other cmdType is ignored.
		if (cmdType == 8201) {
			WhistleBlowingNet whistleBlowingNet = (WhistleBlowingNet) result;
			application.showMsg(whistleBlowingNet.getMsg());
			// Status "0" closes the screen after showing the server message; any other status
			// shows the message and leaves the screen open so the user can submit again.
			if("0".equals(whistleBlowingNet.getStatus())){
				finishActivity();
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			// A response with status 500 gets a server-error message; any other response, or an
			// error with no response, gets a generic failure message, and a null error gets a
			// connection message.
			if ((error.networkResponse != null)&& (error.networkResponse.statusCode == 500)) {
				application.showMsg("服务器出错");
			} 
			else{
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}
}
