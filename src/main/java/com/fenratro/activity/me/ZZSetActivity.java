/*
 * Settings screen that opens an about page in a web view, starts an update check, and logs the
 * user out. onCreate binds the views and registers the activity as click listener for all three,
 * and onClick dispatches by view id. Logging out deletes the stored session values, posts an event
 * on the default EventBus and closes the screen. isRun is set in onStart and cleared in onStop,
 * and it gates the update-result messages so they appear only while the screen is visible.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

public class ZZSetActivity extends BaseActivity implements View.OnClickListener
{
	private TextView aboutUs, version_upgrade;
	private Button clearStore;
	/**
	 * True only between onStart and onStop; the update callback reads it because the result can
	 * arrive after the user has left the screen.
	 */
	private boolean isRun = false;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initView();
		addListenr();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		isRun = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isRun = false;
	}

	private void addListenr()
	{
		aboutUs.setOnClickListener(this);
		version_upgrade.setOnClickListener(this);
		clearStore.setOnClickListener(this);
	}

	private void initView()
	{
		setTitle("设置");
		aboutUs = (TextView) findViewById(R.id.tv_about_us);
		version_upgrade = (TextView) findViewById(R.id.tv_version_upgrade);
		// The label is built once at creation from the application's version name and is not
		// refreshed later.
		version_upgrade.setText("版本升级(当前版本V"
				+ application.getVersionName(mContext) + ")");
		clearStore = (Button) findViewById(R.id.tv_login_out);
		// The label is chosen from the login state at creation only; when logged out, onClick
		// ignores this button, so it shows "not logged in" and does nothing.
		if (Utils.isLogin())
		{
			clearStore.setText("退出账号");
		} else
		{
			clearStore.setText("未登录");
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.tv_login_out:

			if (Utils.isLogin())
			{
				// Deletes all four session values before the event is posted, so they are already
				// gone when the logout message goes out.
				SharedUtils.getInstance().delete("token");
				SharedUtils.getInstance().delete("username");
				SharedUtils.getInstance().delete("user_id");
				SharedUtils.getInstance()
						.delete("profile_pic");
				sendBroadcastLoginOut();
				finishActivity();
			}
			break;
		case R.id.tv_about_us:

			Intent intent = new Intent(this, WebviewActivity.class);
			intent.putExtra("url", "http://rs.sample-host.example/qa/about.html");

			startActivity(intent);
			break;
		case R.id.tv_version_upgrade:
			// The check runs asynchronously; its result reaches the listener registered just
			// below, which maps status codes 1 to 3 to messages and ignores any other code.
			UmengUpdateAgent.forceUpdate(mContext);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
			{
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo)
				{
					switch (updateStatus)
					{
					case 1: // has no update
						if (isRun)
						{
							application.showMsg("您的版本是最新版");
						}

						break;
					case 2: // none wifi
						if (isRun)
						{
							application.showMsg("没有wifi连接， 只在wifi下更新");
						}

						break;
					case 3: // time out
						if (isRun)
						{
							application.showMsg("检测超时，请重试");
						}

						break;
					default:
						break;
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 发送登录退出广播
	 */
	private void sendBroadcastLoginOut()
	{
		// Subscribers tell this message apart by its type value of 1.
		EventBusMessageEntity messageEntity = new EventBusMessageEntity();
		messageEntity.setType(1);
		EventBus.getDefault().post(messageEntity);
	}
}
