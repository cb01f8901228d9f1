/*
 * Role picker with two pulsing images for roles "2" and "1". A tap stores the role locally,
 * reports it as an analytics event, uploads it when logged in, then opens the home screen and
 * closes itself.
 */
package com.fenratro.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

public class ChooseRoleActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	ImageView img_leader, img_worker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_role);
		initview();
		addlistener();
		initanimation();
		setSwipeBackEnable(false);
	}

	private void initview() {
		img_leader = (ImageView) findViewById(R.id.img_leader);
		img_worker = (ImageView) findViewById(R.id.img_worker);
	}

	private void addlistener() {
		img_leader.setOnClickListener(this);
		img_worker.setOnClickListener(this);
	}

	private void initanimation() {

		// One 2000 ms fade-in is shared by both sets; it runs once while the scale animations
		// repeat.
		AlphaAnimation al = new AlphaAnimation(0, 1);
		al.setDuration(2000);

		// The worker scales 0.9 to 1.0 and the leader 1.0 to 0.9 around their centres, each over
		// 1000 ms and reversing forever, so the two images pulse in opposite phase.
		Animation anim_logo = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim_logo.setDuration(1000);
		anim_logo.setRepeatCount(Animation.INFINITE);
		anim_logo.setRepeatMode(Animation.REVERSE);
		AnimationSet as_l = new AnimationSet(true);
		as_l.addAnimation(anim_logo);
		as_l.addAnimation(al);
		img_worker.startAnimation(as_l);

		Animation anim_name = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim_name.setDuration(1000);
		anim_name.setRepeatCount(Animation.INFINITE);
		anim_name.setRepeatMode(Animation.REVERSE);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(anim_name);
		as.addAnimation(al);
		img_leader.startAnimation(as);
	}

	// 点击back不退出app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's own key handling never
		// runs here.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the two images have this listener, so each real click sets "2" or "1"; the default
		// branch would leave the role unset.
		UserConfigEntity entity = new UserConfigEntity();
		switch (v.getId()) {
		case R.id.img_leader:
			// 本地设置用户角色
			SharedUtils.getInstance().writeString("user_role", "2");
			entity.setMy_role_type("2");
			break;
		case R.id.img_worker:
			SharedUtils.getInstance().writeString("user_role", "1");
			entity.setMy_role_type("1");
			break;
		default:
			break;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("角色", entity.getMy_role_type());
		MobclickAgent.onEvent(mContext, "用户角色选择", map);
		// 如果登录了，记录
		if (Utils.isLogin()) {
			UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
			CommonTools.ThreadPool(net);
		}
		toActivity(HomeActivity.class);
		finishActivity();
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {

	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {

	}
}
