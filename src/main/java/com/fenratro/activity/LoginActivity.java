/*
 * Drives sign-in in two stages: the typed account and password go to the app's own server through
 * a LoginNet run on a new thread, and the reply comes back through onInterfaceActionComplete or
 * onInterfaceErrorComplete. On status "0" the returned profile fields and the password are written
 * to SharedUtils, and then the chat SDK login is tried with a username built from the stored user
 * id. Only when that login succeeds and contacts, blacklist and groups have been fetched does the
 * screen open HomeActivity and finish. The isFromLaunchaPage intent extra decides which header
 * views show and where the back key leads.
 */
package com.fenratro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.fenratro.BaseActivity;
import com.fenratro.R;
import com.fenratro.FenraTroApplication;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		BaseNet.InterfaceCallback {
	private EditText etAccount;
	private EditText etPwd;
	private TextView forgetPwd;
	private Button btnLogin;
	/**
	 * Password from the tap that started the current request, kept so onInterfaceActionComplete
	 * can store it once the server accepts the login.
	 */
	private String pwd;
	private TextView toRegister;
	/**
	 * Read once in onCreate. It picks the header layout in initView and whether back opens
	 * HomeActivity in onKeyDown.
	 */
	private boolean isFromLaunchaPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// Defaults to false when the extra is absent, so a plain launch takes the non-launch-page
		// branches.
		isFromLaunchaPage = getIntent().getBooleanExtra("isFromLaunchaPage", false);
		initView();
	}

	private void initView() {
		if(!isFromLaunchaPage){
			//隐藏返回键
			hideOrShowView(View.GONE,View.VISIBLE, View.VISIBLE);
		}else{
			//隐藏右边文字
			hideOrShowView(View.GONE,View.VISIBLE, View.GONE);
		}
		setTitle(getString(R.string.login));
		//设置右边文字
		setRightText(getString(R.string.jump_login));
		etAccount = (EditText) findViewById(R.id.login_account_et);
		etPwd = (EditText) findViewById(R.id.login_password_pwd);
		forgetPwd = (TextView) findViewById(R.id.login_forget_pwd);
		btnLogin = (Button) findViewById(R.id.login_btn_login);
		toRegister = (TextView) findViewById(R.id.login_toregister);
		forgetPwd.setOnClickListener(this);
		toRegister.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		
		// Prefills the form. "phone" is written on every login attempt in sendRequest, but
		// "password" is written only after the server accepts a login.
		if (!TextUtils.isEmpty(SharedUtils.getInstance()
				.readString("phone"))) {
			etAccount.setText(SharedUtils.getInstance()
					.readString("phone"));
		}
		if (!TextUtils.isEmpty(SharedUtils.getInstance()
				.readString("password"))) {
			etPwd.setText(SharedUtils.getInstance()
					.readString("password"));

		}
		((TextView)findViewById(R.id.right_tv)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_tv://跳过
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_forget_pwd://忘记密码
			toActivity(FindPasswordActivity.class);
			break;
		case R.id.login_btn_login://登陆
			// Values are trimmed before the checks, so input made only of spaces counts as empty.
			String account = etAccount.getText().toString().trim();
			if (account == null || account.length() == 0) {
				application.showMsg("账号不能为空");
				return;
			}
			pwd = etPwd.getText().toString().trim();
			if (pwd == null || pwd.length() == 0) {
				application.showMsg("密码不能为空");
				return;
			}
			// When offline, no request is sent and no progress is shown; only the message appears.
			if(NetworkUtils.isNetworkAvailable(mContext)){
				sendRequest(account, pwd);
			}else{
				application.showMsg("没有网络");
			}
			break;
		case R.id.login_toregister://注册
			toActivity(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	public void sendRequest(String account, String pwd) {
		// The phone is saved before the request, so even a failed attempt prefills the account
		// field next time.
		SharedUtils.getInstance().writeString("phone", account);
		// LoginNet receives this activity as its callback. Its outcome returns through one of the
		// two interface methods below.
		LoginNet ln = new LoginNet(account, pwd, LoginActivity.this);
		new Thread(ln).start();
		// This progress is dismissed on a non-"0" status, on a network error, in the chat login's
		// onError, and at the end of the chat login's onSuccess.
		showProgress("正在登陆");
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet net) {
		if (cmdType == 4096) {// 登陆接口
			LoginNet loginNet = (LoginNet) net;
			String status = loginNet.getStatus();
			String msg = loginNet.getMsg();
			// Any other status only shows the server's msg and ends the attempt without the chat
			// login.
			if ("0".equals(status)) {
				PersonalDataEntity info = loginNet.getInfo();
				SharedUtils.getInstance().writeString("token",
						info.getTokencode());
				SharedUtils.getInstance().writeString("user_id",
						info.getUser_id());
				SharedUtils.getInstance().writeString("username",
						info.getUsername());//姓名
				SharedUtils.getInstance().writeString("profile_pic",
						info.getProfile_pic());
				SharedUtils.getInstance().writeString("avedesscore",
						info.getAvedesscore());
				SharedUtils.getInstance().writeString("password",
						pwd );
				loginHuanXinInterface();
			} else {
				application.showMsg(msg);
				dismissProgress();
			}
		}
	}

	/**
	 * 调用环信的登陆接口
	 */
	private void loginHuanXinInterface() {

		// The chat account name is the user id with a fixed prefix, for example user_id "57" gives
		// "huanxin_57". The chat password is the same stored password the user typed.
		final String currentUsername = "huanxin_"
				+ SharedUtils.getInstance().readString("user_id");
		final String currentPassword = SharedUtils.getInstance().readString(
				"password");

		// 调用sdk登陆方法登陆聊天服务器
		if (currentUsername != null && currentPassword != null) {
			EMChatManager.getInstance().login(currentUsername,
					currentPassword, new EMCallBack() {

						// Credentials are put in the application singleton first. Conversations
						// and contacts are then loaded, and HomeActivity opens only if none of
						// that throws.
						@Override
						public void onSuccess() {

							// 登陆成功，保存用户名密码
							FenraTroApplication.getInstance().setUserName(
									currentUsername);
							FenraTroApplication.getInstance().setPassword(
									currentPassword);

							try {
								// 加载所有本地会话
								EMChatManager.getInstance().getAllConversations(); 
								// If this throws, the catch logs out of chat, shows the failure
								// text and returns, so the user stays on the login screen.
								processContactsAndGroups();
							} catch (Exception e) {
								e.printStackTrace();
								// 取好友或者群聊失败，不让进入主页面
								runOnUiThread(new Runnable() {
									public void run() {
										FenraTroApplication.getInstance()
												.logout(null);
										application
												.showMsg(getResources()
														.getString(
																R.string.login_failure_failed));
									}
								});
								return;
							}

							// 更新当前用户的nickname
							String nickname = SharedUtils.getInstance()
									.readString("username");
							// A failed nickname update is only logged and does not stop the move
							// to HomeActivity.
							boolean updatenick = EMChatManager
									.getInstance()
									.updateCurrentUserNick(nickname.trim());
							if (!updatenick) {
								Log.e("LoginActivity",
										"update current user nick fail");
							}
							System.out.println("state-->"+nickname+updatenick);
							dismissProgress();
							toActivity(HomeActivity.class);
							finish();
						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(int code, String message) {
							// The failure toast and the progress dismissal are posted with
							// runOnUiThread.
							Log.e("onError",message);
							runOnUiThread(new Runnable() {
								public void run() {
									dismissProgress();
									application
											.showMsg(getResources()
													.getString(
															R.string.login_failure_failed));
								}
							});
						}
					});

		}
	}

	/**
	 * 
	 * process contacts and groups
	 * 
	 * @throws EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 每次登陆都去获取好友username
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		// Keyed by username, so a name listed twice yields a single User entry.
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		// Adds a pseudo-contact with a fixed key and a localized nick. It is stored in memory and
		// in the database alongside the real contacts.
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 存入内存
		FenraTroApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		// The database receives the map's values, including the pseudo-contact entry.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);

		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When not opened from the launch page, back leads to HomeActivity. From the launch
			// page, back only closes this screen.
			if(!isFromLaunchaPage){
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
			}
			finish();
		}
		return true;
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Maps failures to messages: an HTTP 500 response gives the server-error text, any other
		// error gives the request-failed text, and a null error gives the connection text.
		dismissProgress();
		if (error != null) {
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}
}
