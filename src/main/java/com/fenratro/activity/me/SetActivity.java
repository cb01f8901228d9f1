/*
 * Settings screen with three text buttons: about page, update check and logout. initView labels
 * the buttons once from the current version and login state, and onClick dispatches on the view
 * id. Logout clears the stored session keys, starts chat logout, broadcasts the "loginout" action
 * and closes the screen.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	private TextView aboutUs, version_upgrade, clearStore;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initView();
		addListenr();
	}

	private void addListenr() {
		aboutUs.setOnClickListener(this);
		version_upgrade.setOnClickListener(this);
		clearStore.setOnClickListener(this);
	}

	private void initView() {
		setTitle("设置");
		aboutUs = (TextView) findViewById(R.id.tv_about_us);
		version_upgrade = (TextView) findViewById(R.id.tv_version_upgrade);
		// The label is built once here, so it shows the version name read when the screen was
		// created.
		version_upgrade.setText("版本升级(当前版本V"
				+ application.getVersionName(mContext) + ")");
		clearStore = (TextView) findViewById(R.id.tv_login_out);
		// Login state is read only at creation; the last button's label here and its click
		// behaviour both depend on it.
		if (Utils.isLogin()) {
			clearStore.setText("退出账号");
		} else {
			clearStore.setText("未登录");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_about_us:
			Intent intent = new Intent(SetActivity.this, WebviewActivity.class);
			intent.putExtra("navColor", "#00aced");
			intent.putExtra("titleColor", "#ffffff");
			intent.putExtra("url", "http://www.jobsite.example/about.html");
			startActivity(intent);
			break;
		case R.id.tv_version_upgrade:
			// Status codes handled below: 1 shows the already-latest message, 2 the no-wifi
			// message, 3 the timeout message; any other code shows nothing.
			UmengUpdateAgent.forceUpdate(mContext);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 1:
						application.showMsg("您的版本是最新版");
						break;
					case 2:
						application.showMsg("没有wifi连接， 只在wifi下更新");
						break;
					case 3:
						application.showMsg("检测超时，请重试");
						break;
					default:
						break;
					}
				}
			});
			break;
		case R.id.tv_login_out:
			// When not logged in the click does nothing. Otherwise four stored session keys are
			// deleted and chat logout is started. The broadcast and finish run right after that
			// call, not inside its callback, whose methods only log.
			if (Utils.isLogin()) {
				SharedUtils.getInstance().delete("token");
				SharedUtils.getInstance().delete("username");
				SharedUtils.getInstance().delete("user_id");
				SharedUtils.getInstance().delete("profile_pic");

				FenraTroApplication.getInstance().logout(new EMCallBack() {

					@Override
					public void onSuccess() {
						Log.e("onSuccess", "onSuccess");

					}

					@Override
					public void onProgress(int progress, String status) {
						Log.e("onProgress", "onProgress");

					}

					@Override
					public void onError(int code, String message) {
						Log.e("onError", "onError");

					}
				});
				sendBroadcastLoginOut();
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends an implicit broadcast with action "loginout" for any receiver registered for that
	 * action.
	 */
	private void sendBroadcastLoginOut() {
		Intent intent = new Intent();
		intent.setAction("loginout");
		sendBroadcast(intent);
	}

}
