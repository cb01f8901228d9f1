/*
 * Entry screen that routes to login or registration, or signs the user in through QQ. The QQ path
 * is a chain of callbacks: AuthQQ starts OAuth verification, umAuthListener.onComplete copies the
 * token and openid into a QQBindEntity, a nested getPlatformInfo callback adds avatar and screen
 * name and stores the entity, and LogInQQ queues a QQLoginNet on the thread pool. The server reply
 * returns through onInterfaceActionComplete, which saves the profile, posts an EventBus message,
 * may upload the stored role and opens the home screen.
 */
package com.fenratro.activity.other;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.QQLoginNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class ChooseActionActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	Button btn_login, btn_register;
	TextView tv_qq;
	UMShareAPI mShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_aciton);
		initview();
		initdata();
		// Listeners are attached last, after the views are found and mShareAPI exists, so a tap on
		// tv_qq always finds an initialized API.
		addlistener();
	}

	private void addlistener() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_qq.setOnClickListener(this);
	}

	private void initdata() {
		mShareAPI = UMShareAPI.get(this);
	}

	private void initview() {

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_qq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			toActivity(LoginActivity.class);
			break;
		case R.id.btn_register:
			toActivity(RegisterActivity.class);
			break;
		case R.id.tv_qq:
			AuthQQ();
			break;

		default:
			break;
		}
	}
	/**
	 * qq登录
	 */
	void LogInQQ(QQBindEntity entity) {
		// This activity is the callback for QQLoginNet, so the dialog shown here is dismissed by
		// onInterfaceActionComplete or onInterfaceErrorComplete.
		showProgress("正在登录..");
		QQLoginNet net = new QQLoginNet(entity.getOpenid(), entity.getAccess_token(), this);
		CommonTools.ThreadPool(net);
	}

	void AuthQQ() {
		setMessage("数据加载中");
		// The progress dialog whose message was just set goes to the SDK Config before
		// verification starts; umAuthListener dismisses it on error or cancel.
		Config.dialog = myProgressDialog;
		mShareAPI.doOauthVerify(ChooseActionActivity.this, SHARE_MEDIA.QQ, umAuthListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets mShareAPI see the results of screens it launches from this activity
		// during QQ authorization.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
	private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
    public void onComplete(SHARE_MEDIA platform, int action, final Map<String,String> data) {

			final QQBindEntity entity = new QQBindEntity();
			entity.setAccess_token(data.get("access_token").toString());
			entity.setOpenid(data.get("openid").toString());
			// Only this inner onComplete continues the login, so the entity reaches LogInQQ with
			// token, openid, avatar and screen name all set.
			mShareAPI.getPlatformInfo(ChooseActionActivity.this, platform, new UMAuthListener() {
				@Override
				public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

				}

				@Override
				public void onComplete(final SHARE_MEDIA arg0, int arg1, final Map<String, String> arg2) {
					entity.setProfile_image_url(arg2.get("profile_image_url").toString());
					entity.setScreen_name(arg2.get("screen_name").toString());
					// The openid, token and whole entity are stored before the login request, so
					// they stay stored whatever the server answers.
					application.sharedUtils.writeString("qqopenid", entity.getOpenid());
					application.sharedUtils.writeString("qqtoken", entity.getAccess_token());
					application.sharedUtils.setObject("qqentity",entity);
					LogInQQ(entity);
				}

				@Override
				public void onCancel(SHARE_MEDIA arg0, int arg1) {

				}
			});

		}

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            application.showMsg( "授权错误");
			dismissProgress();
		}

		@Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            application.showMsg(  "授权取消");
			dismissProgress();
		}
    };

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// Only cmdType 32770 is handled, with its object cast to QQLoginNet; the dialog is
		// dismissed first for every callback.
		if (cmdType == 32770) {
			QQLoginNet net = (QQLoginNet) object;
			if (net.getStatus().equals("0")) {
				PersonalDataEntity info = net.getInfo();

				SharedUtils.getInstance().writeString("token", info.getTokencode());
				SharedUtils.getInstance().writeString("user_id", info.getUser_id());
				SharedUtils.getInstance().writeString("username", info.getUsername());
				SharedUtils.getInstance().writeString("profile_pic", info.getProfile_pic());
				SharedUtils.getInstance().writeString("avedesscore", info.getAvedesscore());
				SharedUtils.getInstance().writeString("phone", info.getPhonenum());


				// The role is written only when non-empty, so an empty value keeps any role
				// already stored.
				if (!TextUtils.isEmpty(info.getMy_role_type()))
					SharedUtils.getInstance().writeString("user_role", info.getMy_role_type());
				EventBusMessageEntity evententity = new EventBusMessageEntity();
				evententity.setType(3);
				EventBus.getDefault().post(evententity);
				// 更新用户配置文件
				UserConfigEntity entity = new UserConfigEntity();
				// 如果选择了角色
				if (Utils.isLogin()
						&& !TextUtils.isEmpty(Utils.getRole())) {
					// Any stored role other than "2" is sent as "1", so a stored "3" is uploaded
					// as "1"; the upload is only queued and the home screen opens without waiting.
					if (Utils.getRole().equals("2")) {
						entity.setMy_role_type("2");
					} else {
						entity.setMy_role_type("1");
					}
					UserUpdateConfigNet nets = new UserUpdateConfigNet(entity, this);
					CommonTools.ThreadPool(nets);
				}
				toActivity(HomeActivity.class);
			} else if (net.getStatus().equals("-10001")) {
				application.showMsg("账号未绑定QQ");
				toActivity(RegisterActivity.class);
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Network failures only close the dialog, with no message.
		dismissProgress();
	}
}
