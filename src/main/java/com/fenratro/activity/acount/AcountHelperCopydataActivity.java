/*
 * Lets the user switch automatic backup on or off and start a backup at once. The switch state is
 * saved under "switcher_state" through SharedUtils and drives the description text and an
 * analytics event. Tapping the row starts AutoBackUpUpLoadNet and a thread that posts progress
 * ticks 0 to 1000 to the handler while the row stays unclickable. After a successful upload,
 * AutoBackUpGetTimeNet fetches the latest backup time. That time is shown at once if the animation
 * has finished, and otherwise it is kept in time until the handler shows it on the final tick.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.AutoBackUpGetTimeNet;
import com.fenratro.network.AutoBackUpUpLoadNet;
import com.fenratro.network.BaseNet;
import com.fenratro.ui.togglebutton.ToggleButton;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AcountHelperCopydataActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	boolean switcher_state = false;
	LinearLayout li_copy_data;
	TextView tv_auto_copy_data, tv_copy_oldtime;
	/**
	 * Formatted backup time, written by the time callback and read by the handler on the final
	 * progress tick.
	 */
	String time;
	ProgressBar progressBar;
	AutoBackUpUpLoadNet autoBackUpUpLoadNet;
	AutoBackUpGetTimeNet autoBackUpGetTimeNet;
	ToggleButton toggleButton;
	/**
	 * Created as a field of the activity, so it is bound to the main thread and may touch views;
	 * messages with what 0 carry a progress value in arg1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 == 0) {
					progressBar.setVisibility(View.VISIBLE);
				}
				// Tick 1000 ends the animation: it shows the stored time, hides the bar and makes
				// the row clickable again.
				if (msg.arg1 != 1000) {
					progressBar.setProgress(msg.arg1);
				} else {
					// 设置复制文字
					tv_copy_oldtime.setText(time);
					progressBar.setVisibility(View.GONE);
					li_copy_data.setClickable(true);
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_helper_copydata);
		initview();
		initdata();
		addlistender();
		// 请求最近复制时间网络请求
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			autoBackUpGetTimeNet = new AutoBackUpGetTimeNet(this);
			CommonTools.ThreadPool(autoBackUpGetTimeNet);
		}
	}

	private void addlistender() {
		li_copy_data.setOnClickListener(this);
	}

	private void initdata() {
		progressBar.setVisibility(View.GONE);
	}

	private void initview() {
		setTitle("自动备份");
		li_copy_data = (LinearLayout) findViewById(R.id.li_copy_data);
		tv_auto_copy_data = (TextView) findViewById(R.id.tv_auto_copy_data);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_copy_oldtime = (TextView) findViewById(R.id.tv_copy_oldtime);

		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				SharedUtils.getInstance().writeBoolean(
						"switcher_state", on);
				showOrhide();
			}
		});
		// Restores the switch from the saved preference so the description below matches the
		// stored state.
		if (SharedUtils.getInstance().readBoolean(
				"switcher_state")) {
			toggleButton.setToggleOn();
		} else {
			toggleButton.setToggleOff();
		}
		showOrhide();
	}

	/**
	 * Reads the saved preference rather than the toggle, so it must run after writeBoolean; every
	 * call also logs an analytics event, including the one at startup.
	 */
	private void showOrhide() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (SharedUtils.getInstance().readBoolean(
				"switcher_state")) {
			tv_auto_copy_data.setText("自动将你的工资单加密并保存到服务器，确保每笔记账都不丢失，建议打开。");
			map.put("位置", "备份开");
			MobclickAgent.onEvent(mContext, "记工助手", map);
		} else {
			tv_auto_copy_data
					.setText("已关闭，现在不会将你的工资单加密保存到服务器，更换手机后数据可能会丢失，建议打开。");
			map.put("位置", "备份关");
			MobclickAgent.onEvent(mContext, "记工助手", map);
		}
	}

	/**
	 * Compares the first 11 characters (the date plus the following space) with today's and with
	 * the time 24 hours ago, and replaces them with 今天 or 昨天 on a match; any other date is
	 * returned unchanged. Input shorter than 11 characters throws StringIndexOutOfBoundsException.
	 */
	private String DatetoShow(String old_date_str) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date now_date= new Date(System.currentTimeMillis());
		Date previous_date=new Date(System.currentTimeMillis()-86400000L);
		String now_date_str=formatter.format(now_date);
		String privous_date_str=formatter.format(previous_date);
		if(old_date_str.subSequence(0, 11).equals(now_date_str.subSequence(0, 11))){
			old_date_str=old_date_str.replace(old_date_str.subSequence(0, 11), "今天");
		}
		else if (old_date_str.subSequence(0, 11).equals(privous_date_str.subSequence(0, 11))) {
			old_date_str=old_date_str.replace(old_date_str.subSequence(0, 11),"昨天");
		}
		return old_date_str;
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.li_copy_data:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("位置", "立即备份");
			MobclickAgent.onEvent(mContext, "记工助手", map);
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				autoBackUpUpLoadNet = new AutoBackUpUpLoadNet(
						AcountHelperCopydataActivity.this);
				CommonTools.ThreadPool(autoBackUpUpLoadNet);
				// An unclickable row marks an animation in progress, which the time callback
				// checks to decide whether to show the new time now or leave it for the handler.
				li_copy_data.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Sends 1001 ticks, 0 through 1000, with a 1 ms sleep before each, so the
						// animation lasts at least about a second whatever the upload does.
						for (int i = 0; i <= 1000; i++) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg1 = new Message();
							msg1.what = 0;
							msg1.arg1 = i;
							handler.sendMessage(msg1);
						}
					}
				}).start();
			} else {
				application.showMsg("网络不可用");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		if (cmdType == 24580) {
			autoBackUpUpLoadNet = (AutoBackUpUpLoadNet) object;
			// The backup time is fetched again only after a successful upload; on failure the old
			// label stays.
			if (autoBackUpUpLoadNet.getStatus().equals("0")) {
				autoBackUpGetTimeNet = new AutoBackUpGetTimeNet(this);
				CommonTools.ThreadPool(autoBackUpGetTimeNet);
			}
		} else if (cmdType == 24579) {
			autoBackUpGetTimeNet = (AutoBackUpGetTimeNet) object;
			// A time of "-1" is skipped, so the label is left unchanged.
			if (autoBackUpGetTimeNet.getStatus().equals("0")&&!autoBackUpGetTimeNet.getTime().equals("-1")) {
				time = DatetoShow(autoBackUpGetTimeNet.getTime());
				// A clickable row means no animation is running, so the time is shown at once.
				if (li_copy_data.isClickable()) {
					tv_copy_oldtime.setText(time);
				} else {
					time = DatetoShow(autoBackUpGetTimeNet.getTime());
				}
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Errors are only logged; the progress thread still reaches 1000 and makes the row
		// clickable again.
		Log.d("Error", "it is error");
	}

}
