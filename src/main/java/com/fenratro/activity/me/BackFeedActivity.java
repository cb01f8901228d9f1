/*
 * Provides a feedback screen, plus buttons to call support, open a QQ contact link and run an
 * update check. Feedback text is capped at 140 characters, and a counter shows how many remain.
 * Submitting checks the network and rejects empty text. It then sends the stored token and user id
 * along with device and app-version details on the shared thread pool. A response with status "0"
 * closes the screen. Update-check messages are shown only while the activity is between onStart
 * and onStop, as tracked by isRun.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.FeedBackNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

//意见反馈
@SuppressWarnings("deprecation")
public class BackFeedActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback {
	private EditText describe;
	private Button submitBackFeed;
	private TextView tvNum;
	LinearLayout li_phone;
    LinearLayout li_QQ;
	LinearLayout li_version_update;
	TextView tv_now_version;
	TextView tv_version_update;
	
	/**
	 * True only between onStart and onStop, so update-check replies that arrive after the screen
	 * is hidden produce no toast.
	 */
	private boolean isRun=false;

	@Override
	 @SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_feed);
		initView();
		initdata();
		addlistener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isRun=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isRun=false;
	}

	private void initView() {
		setTitle("意见反馈");
		describe = (EditText) findViewById(R.id.et_describe);
		submitBackFeed = (Button) findViewById(R.id.submit_back_feed_botton);
		tvNum = (TextView) findViewById(R.id.tv_num);
	    
		tv_now_version = (TextView) findViewById(R.id.tv_now_version);
		tv_version_update = (TextView) findViewById(R.id.tv_version_update);
		li_phone = (LinearLayout) findViewById(R.id.li_phone);
		li_QQ = (LinearLayout) findViewById(R.id.li_QQ);
		li_version_update = (LinearLayout) findViewById(R.id.li_version_update);

		// The 140-character cap must stay equal to the constant in onTextChanged, or the counter
		// will be wrong.
		describe.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });
		describe.addTextChangedListener(mTextWatcher);
	}

	private void initdata() {
		tv_now_version.setText("(当前版本V"+application.getVersionName(mContext)+")");
	}

	private void addlistener() {
		li_phone.setOnClickListener(this);
		li_QQ.setOnClickListener(this);
		li_version_update.setOnClickListener(this);
		submitBackFeed.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_phone://打电话
			CallNumber();
			break;
		case R.id.li_version_update://版本检查更新
			// The listener is set again on every click. Status 1 also greys the row even when the
			// screen is hidden, and any status other than 1–3 is ignored.
			UmengUpdateAgent.forceUpdate(mContext);  
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {  
			    @Override  
			    @SuppressLint("NewApi") 
			    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {        
			        switch (updateStatus) {  
			        case 1: // has no update  
			        	if(isRun){
			        		application.showMsg("您的版本是最新版");
			        	}  
			        	li_version_update.setBackgroundResource(R.drawable.selector_wane_grey);
			            break;  
			        case 2: // none wifi  
			        	if(isRun){
			        		application.showMsg("没有wifi连接， 只在wifi下更新");
			        	}  
			            break;  
			        case 3: // time out  
			        	if(isRun){
			        		application.showMsg("检测超时，请重试");
			        	}  
			            break;  
			        }  
			    }  
			});
			break;
		case R.id.submit_back_feed_botton://发送反馈信息
			// httpBackFeed checks the network again through noWifi, but this first check already
			// stops the offline case with a single message.
			if(NetworkUtils.isNetworkAvailable(this)) {
				httpBackFeed();
			}else{
				application.showMsg("没有网络");
			}
			break;
		case R.id.li_QQ:
            AddQQ();
			break;
		}
	}

	/**
	 *拨打电话
	 */
	private void CallNumber(){
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "010-55501234"));
		startActivity(intent);
	}
    /**
     *添加QQ
     */
	private void AddQQ(){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=10000001&site=qq&menu=yes"));
		startActivity(intent);
	}
	/**
	 * 网络是否可用
	 */
	private boolean noWifi() {
		boolean flag = true;
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
			flag = false;
		}
		return flag;
	}

	private void httpBackFeed() {
		if (noWifi()) {
			// isEmpty only rejects zero-length text, so text made only of whitespace is still
			// sent.
			if(TextUtils.isEmpty(describe.getText().toString())) {
				 application.showMsg(getResources().getString(R.string.feed_back_is_null));
			}else{
				showDefaultProgress();
				sendRequest(SharedUtils.getInstance().readString("token"),SharedUtils.getInstance().readString("user_id"),describe.getText().toString());
			}
		}
	}

	private void sendRequest(String token, String user_id, String content) {
		// The version field combines OS release, app version name and code; for example, release
		// "9", name "2.1" and code 21 give "9_V2.1_CODE21".
		FeedBackNet feedBackNet = new FeedBackNet(token, user_id, content,application.getBrand(), application.getModel(),application.getVersionRelease() + "_V" + application.getVersionName(mContext) + "_CODE" + application.getVersionCode(mContext),application.getSDK(), this);
		CommonTools.ThreadPool(feedBackNet);
		showProgress("正在发送请求");
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		switch (cmdType) {
		case 8192:// 意见
			FeedBackNet feedBackNet = (FeedBackNet) object;
			String status = feedBackNet.getStatus();// 反馈的状态值
			String msg = feedBackNet.getMsg();// 提示信息
			application.showMsg(msg);
			// Only status "0" closes the screen; any other status just shows the server message
			// and keeps the typed text for another try.
			if (status.equals("0")) {// 意见反馈成功
				finishActivity();
			}else if (status.equals("-1")){
			}
			break;
			

		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			// HTTP 500 shows a server-error message, and any other response or a missing response
			// shows "request failed". A null error object shows the connection-error text.
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Shows the characters left; for example, 25 typed characters display "115".
			tvNum.setText(140 - s.length() + "");
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
