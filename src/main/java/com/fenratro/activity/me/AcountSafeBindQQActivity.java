/*
 * Lets the user bind or change a QQ account through the Umeng social SDK and shows the currently
 * bound account. A click starts OAuth, which returns an access token and openid; a second SDK call
 * then fetches the nickname and avatar. The combined entity is saved under the "qqentity" key, and
 * the screen redraws from that stored copy. The openid and token are uploaded, and the avatar may
 * also be uploaded as the profile picture. When the profile-update result arrives, the returned
 * picture and username are written to shared storage and an EventBus message is posted.
 */
package com.fenratro.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ChangeUserInfoNet;
import com.fenratro.network.QQBindNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AcountSafeBindQQActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	Button btn_confirm;

	ImageView img_qqheader;
	TextView tv_qqname;
	UMShareAPI mShareAPI;
	ViewSwitcher vsw;
	TextView tv_tips;

	/**
	 * Replaced in refreshui by whatever is stored under "qqentity"; a null value there means no QQ
	 * account is bound yet.
	 */
	QQBindEntity qqentity = new QQBindEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_qq);
		initView();
		initdata();
		addlistener();
		// refreshui must run after initView because it writes into the views found there.
		refreshui();
	}

	private void initView() {
		setTitle("绑定QQ");
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		img_qqheader = (ImageView) findViewById(R.id.img_qqheader);
		tv_qqname = (TextView) findViewById(R.id.tv_qqname);
		vsw = (ViewSwitcher) findViewById(R.id.vsw);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
	}

	private void initdata() {
		mShareAPI = UMShareAPI.get(this);

	}

	private void addlistener() {
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * Chooses the layout from stored state. With no entity it shows child 1, the bind label and
	 * the tips. With an entity it shows child 0 with the nickname and avatar, and hides the tips.
	 * It runs once at creation and again after each successful authorization.
	 */
	private void refreshui() {
		qqentity = (QQBindEntity) application.sharedUtils.getObject("qqentity",
				QQBindEntity.class);

		if (qqentity == null) {
			vsw.setDisplayedChild(1);
			btn_confirm.setText("立即绑定QQ");
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			vsw.setDisplayedChild(0);
			btn_confirm.setText("更换QQ");
			tv_qqname.setText(qqentity.getScreen_name());
			application.mImageLoader.displayImage(
					qqentity.getProfile_image_url(), img_qqheader);
			tv_tips.setVisibility(View.GONE);
		}

	}

	/**
	 * 绑定QQ号，上传openid和access_token
	 */
	private void bindQQ() {
		// Reads the entity back from storage instead of taking a parameter, so the caller must
		// save the entity first; if nothing is stored, no request is sent.
		QQBindEntity entity = (QQBindEntity) application.sharedUtils
				.getObject("qqentity", QQBindEntity.class);
		if (entity != null) {
			QQBindNet net = new QQBindNet(entity.getOpenid(),
					entity.getAccess_token(), this);
			CommonTools.ThreadPool(net);
		}

	}

	void AuthQQ() {

		setMessage("数据加载中");
		// Hands the activity's progress dialog to the SDK so that dialog is shown while
		// authorization runs.
		Config.dialog = myProgressDialog;

		mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
	}

	/**
	 * Authorization completes in two steps. Token and openid come from this callback, and nickname
	 * and avatar come from getPlatformInfo. The entity is stored only when that second call
	 * completes. An error or cancel in the second step is ignored silently, so nothing is saved
	 * and no message is shown.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			final QQBindEntity entity = new QQBindEntity();
			entity.setAccess_token(data.get("access_token").toString());
			entity.setOpenid(data.get("openid").toString());
			mShareAPI.getPlatformInfo(AcountSafeBindQQActivity.this, platform,
					new UMAuthListener() {

						@Override
						public void onError(SHARE_MEDIA arg0, int arg1,
								Throwable arg2) {

						}

						@Override
						public void onComplete(SHARE_MEDIA arg0, int arg1,
								Map<String, String> data) {

							entity.setProfile_image_url(data.get(
									"profile_image_url").toString());
							entity.setScreen_name(data.get("screen_name")
									.toString());

							// Saving has to happen before refreshui and bindQQ, because both of
							// them read the stored object rather than this local one.
							application.sharedUtils.setObject("qqentity",
									entity);

							refreshui();
							bindQQ();
							// Name and gender are null, so the only value offered for update is
							// the QQ avatar URL.
							httpChangeUserInfo(null, null,
									entity.getProfile_image_url());

							application.showMsg("授权成功");

						}

						@Override
						public void onCancel(SHARE_MEDIA arg0, int arg1) {

						}
					});

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			application.showMsg("授权错误");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			application.showMsg("授权取消");

		}

	};

	/**
	 * @param profile_pic
	 *            QQ头像的地址，仅在本地尚无头像时上传
	 */
	private void httpChangeUserInfo(String name, String gender,
			String profile_pic) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("位置", "绑定或更换qq成功");
		// Logs an analytics event on every call, even when no upload follows.
		MobclickAgent.onEvent(mContext, "我的页面_账户", map);

		// Uploads only when no profile picture is stored locally, so an existing avatar is not
		// overwritten by the QQ one. The progress dialog appears only in this branch.
		if (TextUtils.isEmpty(application.sharedUtils
				.readString("profile_pic"))) {
			showProgress("正在保存");
			ChangeUserInfoNet changeUserInfoNet = new ChangeUserInfoNet(name,
					gender, null, null, null, null, null, null, null, null,
					null, null, null, null, null, profile_pic, this);
			CommonTools.ThreadPool(changeUserInfoNet);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the SDK; without this the QQ login result would not reach
		// umAuthListener.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			AuthQQ();
			break;

		default:
			break;
		}

	}

	/**
	 * Posts message type 3 on the default EventBus so other screens can learn that user info
	 * changed.
	 */
	private void sendBroadcastChangeUserInfo() {
		EventBusMessageEntity eventmsg = new EventBusMessageEntity();
		eventmsg.setType(3);
		EventBus.getDefault().post(eventmsg);
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress is dismissed for every command type; only 8211, the profile-update result,
		// gets further handling.
		dismissProgress();
		switch (cmdType) {

		case 8211: {
			ChangeUserInfoNet changeUserInfoNet = (ChangeUserInfoNet) object;
			application.showMsg(changeUserInfoNet.getMsg());
			// Stores the server's picture and username when an entity is returned, so a later
			// httpChangeUserInfo call sees a stored picture and skips the upload. The event is
			// posted even without an entity.
			if (changeUserInfoNet.getPersonalDataEntity() != null) {
				SharedUtils.getInstance().writeString(
						"profile_pic",
						changeUserInfoNet.getPersonalDataEntity()
								.getProfile_pic());
				SharedUtils.getInstance().writeString(
						"username",
						changeUserInfoNet.getPersonalDataEntity()
								.getUsername());
			}
			sendBroadcastChangeUserInfo();
		}
			break;
		}

	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		application.showMsg("保存失败");
	}

}
