/*
 * Handles sign-in with phone and password: the fields are filled from the stored phone and
 * password, and the login button is styled and made clickable only while both are non-empty. A tap
 * trims and checks the input, then sendRequest stores the phone and runs LoginNet on the thread
 * pool. onInterfaceActionComplete saves the profile, posts an EventBus event of type 3, opens
 * HomeActivity and sends the role config on status "0". Status "-10606" opens a dialog whose tag-1
 * click leads to RegisterActivity, and other failures show the server message.
 */
package com.fenratro.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback,
		MessageDialog.MessageDialogClick {
	/*-------登陆--------*/
	private EditText etAccount;
	private EditText etPwd;
	private TextView forgetPwd;
	private Button btnLogin;
	private TextView tv_tip_phone;
	private TextView tv_tip_password;
	MessageDialog messagedialog;
	/**
	 * Read from the "isFromLaunchaPage" extra; it only changes the first value passed to
	 * hideOrShowView.
	 */
	private boolean isFromLaunchaPage;
	/**
	 * Kept from the click so the success callback can save the password that was actually used.
	 */
	private String pwd;
	private View view_line1;
	private View view_line2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_in);
		isFromLaunchaPage = getIntent().getBooleanExtra("isFromLaunchaPage", false);
		initView();
		addlistener();
		initdialog();
		ShowOrHideButton();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Asks for the keyboard to be shown each time the screen resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	private void initdialog() {
		messagedialog = new MessageDialog(mContext, this);
	}

	private void initView() {
		if (!isFromLaunchaPage) {
			hideOrShowView(0, 0, View.GONE);
		} else {
			hideOrShowView(View.GONE, 0, View.GONE);
		}
		setTitle(getString(R.string.login));
		etAccount = (EditText) findViewById(R.id.login_account_et);
		etPwd = (EditText) findViewById(R.id.login_password_pwd);
		forgetPwd = (TextView) findViewById(R.id.login_forget_pwd);
		btnLogin = (Button) findViewById(R.id.login_btn_login);
		tv_tip_password = (TextView) findViewById(R.id.tv_tip_password);
		tv_tip_phone = (TextView) findViewById(R.id.tv_tip_phone);
		view_line1 = findViewById(R.id.view_line1);
		view_line2 = findViewById(R.id.view_line2);
		forgetPwd.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		etAccount.requestFocus();

		// The text is prefilled before addlistener attaches the watchers, so no watcher fires for
		// it; the explicit ShowOrHideButton calls cover that.
		if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("phone"))) {
			etAccount.setText(SharedUtils.getInstance().readString("phone"));
		}

		if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("password"))) {
			etPwd.setText(SharedUtils.getInstance().readString("password"));
		}
		((TextView) findViewById(R.id.right_tv)).setOnClickListener(this);
	}

	private void addlistener() {
		// On focus the underline turns blue and the label dark; on blur the label goes gray only
		// if the field is empty.
		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_line2.setBackgroundColor(getResources().getColor(R.color.blue));
					tv_tip_password.setTextColor(getResources().getColor(R.color.black_deep));

				} else {
					view_line2.setBackgroundColor(getResources().getColor(R.color.line));
					if (TextUtils.isEmpty(etPwd.getText())) {
						tv_tip_password.setTextColor(getResources().getColor(R.color.gray));
					} else {
						tv_tip_password.setTextColor(getResources().getColor(R.color.black_deep));
					}
				}

			}
		});

		etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_line1.setBackgroundColor(getResources().getColor(R.color.blue));
					tv_tip_phone.setTextColor(getResources().getColor(R.color.black_deep));
				} else {
					view_line1.setBackgroundColor(getResources().getColor(R.color.line));
					if (TextUtils.isEmpty(etAccount.getText())) {
						tv_tip_phone.setTextColor(getResources().getColor(R.color.gray));
					} else {
						tv_tip_phone.setTextColor(getResources().getColor(R.color.black_deep));
					}
				}

			}
		});

		etPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				ShowOrHideButton();

			}
		});
		etAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				ShowOrHideButton();
				// Moves focus to the password once the trimmed account has 13 or more characters,
				// e.g. an 11-digit number typed with two spaces.
				if (s.toString().trim().length() >= 13) {
					etPwd.requestFocus();
				}

			}
		});

		ShowOrHideButton();
	}

	/**
	 * The button is always visible; only its background and clickability change with whether both
	 * fields have text.
	 */
	private void ShowOrHideButton() {
		if (!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
			btnLogin.setBackgroundResource(R.drawable.selector_click_btn_blue);
			btnLogin.setVisibility(View.VISIBLE);
			btnLogin.setClickable(true);
		} else {
			btnLogin.setBackgroundResource(R.drawable.selector_wane_grey);
			btnLogin.setVisibility(View.VISIBLE);
			btnLogin.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_btn_login:
			// All spaces are removed from the account, while the password is only trimmed at its
			// ends.
			String account = etAccount.getText().toString().replace(" ", "");
			if (account == null || account.length() == 0) {
				this.application.showMsg("账号不能为空");
				return;
			}
			pwd = etPwd.getText().toString().trim();
			if (pwd == null || pwd.length() == 0) {
				this.application.showMsg("密码不能为空");
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("没有网络");
				return;
			}
			sendRequest(account, pwd);

			break;
		case R.id.right_tv:

			// The right title-bar text opens HomeActivity with no login.
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finishActivity();

			break;
		case R.id.login_forget_pwd:
			toActivity(FindPasswordActivity.class);
			break;
		}
	}

	public void sendRequest(String account, String pwd) {

		// The network-error dialog uses tag 2, which OnMessageDialogClick only dismisses; the
		// request is still sent afterwards.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			messagedialog.setMainMessage("登录失败");
			messagedialog.setDetailMessage("网络不可用");
			messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
			messagedialog.setTag(2);
			messagedialog.setLeft("确定");
			messagedialog.show();
		}
		// The phone is saved before the result arrives, so a failed login still prefills it next
		// time.
		SharedUtils.getInstance().writeString("phone", account);
		LoginNet net = new LoginNet(account, pwd, application.getIMEI(), this);
		CommonTools.ThreadPool(net);
		showProgress("正在登陆");
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// Only LoginNet results are handled here; progress was already dismissed above.
		if (cmdType == 4096) {
			LoginNet loginNet = (LoginNet) object;
			String status = loginNet.getStatus();
			String msg = loginNet.getMsg();
			if ("0".equals(status)) {
				PersonalDataEntity info = loginNet.getInfo();
				SharedUtils.getInstance().writeString("token", info.getTokencode());
				SharedUtils.getInstance().writeString("user_id", info.getUser_id());
				SharedUtils.getInstance().writeString("username", info.getUsername());
				SharedUtils.getInstance().writeString("profile_pic", info.getProfile_pic());
				SharedUtils.getInstance().writeString("avedesscore", info.getAvedesscore());
				// The password is saved only on success; LaunchPageActivity uses it with the
				// stored phone to log in again at startup.
				SharedUtils.getInstance().writeString("password", pwd);
				if (!TextUtils.isEmpty(info.getMy_role_type())) {
					SharedUtils.getInstance().writeString("user_role", info.getMy_role_type());
				}
				dismissProgress();
				EventBusMessageEntity evententity = new EventBusMessageEntity();
				// Type 3 is posted on the default EventBus so subscribed screens can react to the
				// new login.
				evententity.setType(3);
				EventBus.getDefault().post(evententity);
				toActivity(HomeActivity.class);
				UserConfigEntity entity = new UserConfigEntity();
				// The role sent is "2" only when the stored role is "2", otherwise "1"; the
				// request still runs after finishActivity.
				if (Utils.isLogin()&&!TextUtils.isEmpty(Utils.getRole())) {
					if (Utils.getRole().equals("2")) {
						entity.setMy_role_type("2");
					} else {
						entity.setMy_role_type("1");
					}
					UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
					CommonTools.ThreadPool(net);
				}
				finishActivity();

			} else if (status.equals("-10606")) {
				// Tag 1 marks the unregistered-number dialog, the only tag that leads anywhere in
				// OnMessageDialogClick.
				messagedialog.setMainMessage("号码未注册");
				messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
				messagedialog.setTag(1);
				messagedialog.setDetailMessage("通过手机号码快速注册,15秒钟即可体验完整功能");
				messagedialog.setRight("去注册");
				messagedialog.show();
			} else {
				// Tag 3 shows the server message for any other failure status.
				messagedialog.setMainMessage("登录失败");
				messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
				messagedialog.setTag(3);
				messagedialog.setDetailMessage(msg);
				messagedialog.setLeft("重新输入");
				messagedialog.show();
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			// A null error means no response at all; an HTTP 500 gets its own message, and every
			// other error is shown as a failed request.
			if ((error.networkResponse != null) && (error.networkResponse.statusCode == 500)) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		// For tag 1 the account text is passed on as the "phone" extra, with its spaces kept.
		if (tag == 1) {
			Intent i = new Intent(this, RegisterActivity.class);
			i.putExtra("phone", etAccount.getText().toString());
			toActivity(i);
		}
	}
}
