/*
 * Runs the splash screen: it shows either a server-supplied image or a local day-counter panel,
 * then after a delay sends the user to a start screen chosen from stored flags. onStart fetches
 * the next splash image and re-logs in the saved user in the background, and
 * onInterfaceActionComplete stores what comes back in SharedUtils. The image URL, link URL and
 * show time saved here are read by onCreate, so a fetched banner only appears on a later launch.
 * Tapping the page when a link URL is stored opens it in WebviewActivity and sets isToWeb, which
 * cancels the delayed navigation.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenratro.R;
import com.fenratro.activity.me.GesturePasswordActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ChangeUserInfoNet;
import com.fenratro.network.GetBannerImageNet;
import com.fenratro.network.LoginNet;
import com.fenratro.network.QQLoginNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DateToJQ;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LaunchPageActivity extends BaseActivity implements BaseNet.InterfaceCallback {

	ImageView img_header;
	TextView tv_time;
	TextView tv_date;
	RelativeLayout re_launch;
	/**
	 * Image URL read from SharedUtils in onCreate; empty selects the default day-counter panel
	 * instead of a remote image.
	 */
	String imageurl;
	/**
	 * Delay before navigating, in milliseconds; a stored 0 (also what a failed banner fetch
	 * writes) falls back to 2000.
	 */
	int imageshowtime = 2000;
	LinearLayout launchpage;
	/**
	 * Set when the page is tapped and a link URL opens; the delayed Runnable checks it so the user
	 * is not also navigated away from the web page.
	 */
	boolean isToWeb = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avctivity_launch_page);
		setSwipeBackEnable(false);
		initview();
		launchpage = (LinearLayout) findViewById(R.id.launchpage);
		// These values were saved by the banner callback during an earlier run, not by the
		// GetBanner call of this one.
		imageurl = SharedUtils.getInstance().readString("imageurl");
		imageshowtime = SharedUtils.getInstance().readInt("imageshowtime");
		if (imageshowtime == 0) {
			imageshowtime = 2000;
		}
		// With a remote image the counter panel is hidden and the bitmap becomes the page
		// background once it loads.
		if (!TextUtils.isEmpty(imageurl)) {
			re_launch.setVisibility(View.GONE);
			LaunchImage();
		} else {
			LaunchImageDefault();
		}
		// The timer starts right away and does not wait for the image; if loading takes longer
		// than imageshowtime, navigation happens without it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 延时跳转
				if (!isToWeb) {
					activity();
				}
			}
		}, imageshowtime);
		launchpage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing unless a link URL was stored with the banner.
				if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("linkurl"))) {
					isToWeb = true;
					Intent intent = new Intent(mContext, WebviewActivity.class);
					intent.putExtra("url", SharedUtils.getInstance().readString("linkurl"));
					intent.putExtra("isFromLaunchPage", true);
					toActivity(intent);
				}

			}
		});
	}

	private void initview() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		img_header = (ImageView) findViewById(R.id.img_header);
		re_launch = (RelativeLayout) findViewById(R.id.re_launch);

	}

	/**
	 * Chooses the next screen: WelcomeActivity if the firststart flag is not set, otherwise
	 * ChooseRoleActivity when there is no role, GesturePasswordActivity when both per-user gesture
	 * flags are on, else HomeActivity; each branch then finishes this page.
	 */
	private void activity() {
		// 判断是不是首次启动该应用
		if (!SharedUtils.getInstance().readBoolean("firststart")) {
			// The city defaults to the stored Beijing value only on this first-start route.
			SharedUtils.getInstance().writeString("city", "北京");
			Intent intent = new Intent();
			intent.setClass(this, WelcomeActivity.class);
			toActivity(intent);
			finishActivity();
		} else {
			if (Utils.getRole() == null) {
				toActivity(ChooseRoleActivity.class);
				finishActivity();
			} else {
				// 判断是否开启手势密码
				if (SharedUtils.getInstance().readBoolean(SharedUtils.getInstance().readString("user_id") + "TBGESTURE")
						&& SharedUtils.getInstance().readBoolean(SharedUtils.getInstance().readString("user_id") + "TBAPPLICATION")) {
					// Both flags are keyed by the stored user_id followed by a fixed suffix, so
					// they are read per account.
					toActivity(GesturePasswordActivity.class);
					finishActivity();
				} else {
					toActivity(HomeActivity.class);
					finishActivity();
				}

			}
		}
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Only type 37 events are handled: list items 0 and 1 are used as province and city, and
		// the message as the address text.
		if (entity.getType() == 37) {
			if (Utils.isLogin()) {
				updateUserAddr((String) entity.getList().get(0), (String) entity.getList().get(1), entity.getMsg());
			}
		}
	}

	/**
	 * Sends only province, city and address; every other ChangeUserInfoNet argument is null.
	 */
	private void updateUserAddr(String province, String city, String addrstr) {
		ChangeUserInfoNet net = new ChangeUserInfoNet(null, null, province, city, addrstr, null, null, null, null, null, null, null, null,
				null, null, null, this);
		CommonTools.ThreadPool(net);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both requests run on the thread pool and report back through onInterfaceActionComplete.
		GetBanner();
		Login();
		application.reFreshLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Re-authenticates only if Utils.isLogin(): with a stored phone and password it uses LoginNet,
	 * otherwise QQLoginNet with the stored QQ openid and token.
	 */
	public void Login() {
		String pwd = SharedUtils.getInstance().readString("password");
		String account = SharedUtils.getInstance().readString("phone");
		if (Utils.isLogin()) {
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
				LoginNet net = new LoginNet(account, pwd, application.getIMEI(), this);
				CommonTools.ThreadPool(net);
			} else {
				QQLoginNet net = new QQLoginNet(application.sharedUtils.readString("qqopenid"), application.sharedUtils.readString("qqtoken"),
						this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 获取闪屏页图片
	public void GetBanner() {
		GetBannerImageNet net = new GetBannerImageNet("1", this);
		CommonTools.ThreadPool(net);
	}

	/**
	 * Clears the session keys; the stored phone and password are left untouched.
	 */
	public void LogOut() {
		SharedUtils.getInstance().delete("token");
		SharedUtils.getInstance().delete("username");
		SharedUtils.getInstance().delete("user_id");
		SharedUtils.getInstance().delete("profile_pic");
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The LoginNet and QQLoginNet branches do the same work: on status "0" they save the new
		// token and role and push the role to the server, otherwise they show the message and log
		// out.
		if (cmdType == 4096) {
			LoginNet loginNet = (LoginNet) object;
			String status = loginNet.getStatus();
			String msg = loginNet.getMsg();
			if ("0".equals(status)) {
				PersonalDataEntity info = loginNet.getInfo();
				SharedUtils.getInstance().writeString("token", info.getTokencode());
				if (!TextUtils.isEmpty(info.getMy_role_type())) {
					SharedUtils.getInstance().writeString("user_role", info.getMy_role_type());
				}
				// The role sent is "2" only when the stored role is "2"; any other non-empty role
				// is sent as "1".
				UserConfigEntity entity = new UserConfigEntity();
				if (Utils.isLogin() && !TextUtils.isEmpty(Utils.getRole())) {
					if (Utils.getRole().equals("2")) {
						entity.setMy_role_type("2");
					} else {
						entity.setMy_role_type("1");
					}
					UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
					CommonTools.ThreadPool(net);
				}
			} else {
				application.showMsg(msg);
				LogOut();
			}
		} else if (cmdType == 32770) {
			QQLoginNet loginNet = (QQLoginNet) object;
			String status = loginNet.getStatus();
			String msg = loginNet.getMsg();
			if ("0".equals(status)) {
				PersonalDataEntity info = loginNet.getInfo();
				SharedUtils.getInstance().writeString("token", info.getTokencode());
				if (!TextUtils.isEmpty(info.getMy_role_type())) {
					SharedUtils.getInstance().writeString("user_role", info.getMy_role_type());
				}
				UserConfigEntity entity = new UserConfigEntity();
				if (Utils.isLogin() && !TextUtils.isEmpty(Utils.getRole())) {
					if (Utils.getRole().equals("2")) {
						entity.setMy_role_type("2");
					} else {
						entity.setMy_role_type("1");
					}
					UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
					CommonTools.ThreadPool(net);
				}
			} else {
				application.showMsg(msg);
				LogOut();
			}
		} else if (cmdType == 4100) {
			// A banner counts only with a non-null URL and status "0"; otherwise all three keys
			// are reset, so the next launch uses the default panel and the 2000 ms delay.
			GetBannerImageNet net = (GetBannerImageNet) object;
			if (net.getImageurl() != null && net.getStatus().equals("0")) {
				SharedUtils.getInstance().writeString("imageurl", net.getImageurl());
				SharedUtils.getInstance().writeString("linkurl", net.getLinkurl());
				SharedUtils.getInstance().writeInt("imageshowtime", net.getShowTime());
			} else {
				SharedUtils.getInstance().writeString("imageurl", "");
				SharedUtils.getInstance().writeString("linkurl", "");
				SharedUtils.getInstance().writeInt("imageshowtime", 0);
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
	}

	/**
	 * Counts the distinct calendar days the app is opened, using the stored "day" and the
	 * timestamp "oldday", and shows the count with the avatar and a converted date.
	 */
	private void LaunchImageDefault() {
		long newday = System.currentTimeMillis();
		long oldday = 0;
		int day = 0;
		try {
			// A stored day of 0 means no count yet: the panel stays hidden and the count becomes
			// 1.
			if (application.sharedUtils.readInt("day") != 0) {
				day = application.sharedUtils.readInt("day");
				if (application.sharedUtils.readString("oldday") != null) {
					oldday = Long.valueOf(application.sharedUtils.readString("oldday"));
				}
				Calendar nowcalendar = Calendar.getInstance();
				Calendar oldcalendar = Calendar.getInstance();
				nowcalendar.setTime(new Date(newday));
				oldcalendar.setTime(new Date(oldday));
				// Example: day 3 with oldday yesterday gives 4 and saves it; a second opening on
				// the same date leaves it at 3.
				if (oldcalendar.get(Calendar.YEAR) == nowcalendar.get(Calendar.YEAR) && oldcalendar.get(Calendar.MONTH) == nowcalendar.get(Calendar.MONTH)
						&& oldcalendar.get(Calendar.DAY_OF_MONTH) == nowcalendar.get(Calendar.DAY_OF_MONTH)) {
				} else {
					day += 1;
					application.sharedUtils.writeInt("day", day);
				}

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				re_launch.setVisibility(View.VISIBLE);
				tv_time.setText("这是你记工的第" + String.valueOf(day) + "天");
				// The date is formatted as yyyy-MM-dd before DateToJQ converts it.
				tv_date.setText(new DateToJQ(mContext).getNLString(str));
				application.mImageLoader.displayImage(application.sharedUtils.readString("profile_pic"), img_header);
			} else {
				re_launch.setVisibility(View.GONE);
				day = day + 1;
				application.sharedUtils.writeInt("day", day);
			}

			// The current time is saved in both branches so the next launch compares against
			// today; an exception such as a bad oldday skips this write.
			application.sharedUtils.writeString("oldday", String.valueOf(newday));
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void LaunchImage() {
		// Only onLoadingComplete acts; if loading fails or is cancelled, the page keeps its layout
		// background.
		application.mImageLoader.loadImage(imageurl, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				// Both SDK branches call the same setter, so the background is set on every API
				// level.
				Drawable drawable = new BitmapDrawable(loadedImage);
				if (Build.VERSION.SDK_INT >= 16) {
					launchpage.setBackgroundDrawable(drawable);
				} else {
					launchpage.setBackgroundDrawable(drawable);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
}
