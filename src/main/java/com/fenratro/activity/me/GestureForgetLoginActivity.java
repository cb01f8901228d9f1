/*
 * Lets a user who has forgotten the gesture password sign in with the account password instead,
 * and clears the stored gesture when that login succeeds. The phone number saved in shared storage
 * is shown formatted. It is sent through LoginNet, with the typed password and the device IMEI, on
 * the common thread pool. The callback dismisses the progress indicator, then either deletes the
 * gesture keys and opens HomeActivity or shows a failure dialog. Dialog tag 2 marks network
 * failures and tag 1 a rejected password.
 */
package com.fenratro.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

/**
 * 这里使用密码登陆界面
 * 用于使用密码登陆
 * 从而从新设置密码，用于忘记手势密码的时候的处理
 *
 */
public class GestureForgetLoginActivity extends BaseActivity implements MessageDialog.MessageDialogClick{

	private TextView tv_phone;
	private EditText et_password;
	private Button btn_login;
	private MessageDialog messagedialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_forget_login);
		setTitle("密码登陆");
		initView();
		addlistener();
	}
	
	private void initView(){
		btn_login = (Button) findViewById(R.id.btn_login);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// The phone comes from shared storage rather than user input, so the login always targets
		// the saved account number shown here.
		tv_phone.setText(CommonTools.formatPhone(application.sharedUtils.readString("phone")));
		messagedialog = new MessageDialog(mContext, this);
	}
	
	private void addlistener(){
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked before any request is built, so this path returns
				// without ever showing the progress indicator.
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					messagedialog.setMainMessage("登录失败");
					messagedialog.setDetailMessage("网络不可用");
					messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
					messagedialog.setTag(2);
					messagedialog.setLeft("确定");
					messagedialog.show();
					return;
				}
				/**
				 * 登陆接口
				 */
				LoginNet loginnet = new LoginNet(
						application.sharedUtils.readString("phone"),
						et_password.getText().toString(),
						application.getIMEI(),
						new BaseNet.InterfaceCallback() {
							
							@Override
							public void onInterfaceErrorComplete(VolleyError error) {
								// The indicator was shown right after the request was submitted,
								// so every callback path must dismiss it first.
								dismissProgress();
								messagedialog.setMainMessage("登录失败");
								messagedialog.setDetailMessage("网络请求失败");
								messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
								messagedialog.setTag(2);
								messagedialog.setLeft("确定");
								messagedialog.show();
								
							}
							
							@Override
							public void onInterfaceActionComplete(int cmdType, BaseNet object) {
								dismissProgress();
								LoginNet net = (LoginNet) object;
								// Only status "0" counts as success; any other status is reported
								// to the user as a wrong password.
								if(net.getStatus().equals("0")){
									String user_id = SharedUtils.getInstance().readString("user_id");
									// Removing both the stored gesture and its main toggle flag
									// under the user_id prefix puts GesturePasswordActivity back
									// into create mode; the three feature flags are not touched
									// here.
									SharedUtils.getInstance().delete(user_id + "PSWGESTURE");
									SharedUtils.getInstance().delete(user_id + "TBGESTURE");
									application.showMsg("清空手势密码成功");
									toActivity(HomeActivity.class);
								}else{
									messagedialog.setMainMessage("登陆失败");
									messagedialog.setDetailMessage("密码错误");
									messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
									messagedialog.setTag(1);
									messagedialog.setLeft("重新登录");
									messagedialog.show();
								}
							}
						});
				CommonTools.ThreadPool(loginnet);
				showProgress("正在登陆");
			}
		});
	}
	
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		// Both known tags only dismiss the dialog: tag 2 follows a network failure, tag 1 a
		// rejected password.
		switch (tag) {
		case 2:
			messagedialog.dismiss();
			break;
		case 1:
			messagedialog.dismiss();
			break;
			default:
				break;
		}
	}

}
