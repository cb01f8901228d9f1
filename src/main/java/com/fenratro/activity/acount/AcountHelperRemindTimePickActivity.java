/*
 * Lets the user pick a daily reminder time with three pickers (half of day, hour 0–11, minute
 * 0–59), then schedules a repeating daily broadcast through AlarmManager or cancels it. The chosen
 * Calendar is stored under the shared key "setremindtime". If that key holds a value on entry, the
 * screen opens in edit mode with a delete button. Setting and cancelling both build a broadcast
 * PendingIntent with action "ELITOR_CLOCK" and request code 0, so the cancel call matches the
 * alarm that the set path registered.
 */
package com.fenratro.activity.acount;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.ui.NumberPicker;
import com.fenratro.utils.SharedUtils;

import java.util.Calendar;
import java.util.HashMap;

public class AcountHelperRemindTimePickActivity extends BaseActivity implements View.OnClickListener,MessageDialog.MessageDialogClick{

	/**
	 * Labels for picker 1: index 0 is before noon and index 1 is after, and both hour conversions
	 * below rely on that order.
	 */
	String time[] = {"上午", "下午"};
	NumberPicker numberpick1,numberpick2,numberpick3;
	AlarmManager alarm;
	MessageDialog messagedialog;
	
	Button btn_settime,btn_deletetime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_helper_remind);
		initview();
		initdialog();
		initdata();
		addlistender();
	}
	
	private void initdialog() {
		messagedialog = new MessageDialog(mContext, this);
	}

	private void initdata() {
		alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
		
		// Null when no reminder is saved, which selects the create-mode button state below.
		Calendar cal = (Calendar) SharedUtils.getInstance().getObject("setremindtime", Calendar.class);
		numberpick1.setDisplayedValues(time);
		numberpick1.setMaxValue(time.length - 1);
		numberpick2.setMaxValue(11);
		numberpick2.setMinValue(0);
		numberpick3.setMaxValue(59);
		numberpick3.setMinValue(0);
		if (cal != null)
		{
			btn_deletetime.setVisibility(View.VISIBLE);
			btn_settime.setText("保存");
		}else
		{
			cal = Calendar.getInstance();
			btn_deletetime.setVisibility(View.GONE);
			btn_settime.setText("设置提醒");
		}
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// Splits the 24-hour value across the half-day and 0–11 pickers: 15 gives half 1 and hour
		// 3, while 0 (midnight) gives half 0 and hour 0.
		if (hour > 11)
		{
			numberpick1.setValue(1);
			numberpick2.setValue(hour - 12);
		}else
		{
			numberpick1.setValue(0);
			numberpick2.setValue(hour);
		}
		numberpick3.setValue(cal.get(Calendar.MINUTE));
	}

	private void addlistender() {
		btn_settime.setOnClickListener(this);
		btn_deletetime.setOnClickListener(this);
	}

	private void initview() {
		setTitle("提醒");
		numberpick1 = (NumberPicker) findViewById(R.id.numberPicker1);
		numberpick2 = (NumberPicker) findViewById(R.id.numberPicker2);
		numberpick3 = (NumberPicker) findViewById(R.id.numberPicker3);
		btn_settime = (Button) findViewById(R.id.btn_settime);
		btn_deletetime = (Button) findViewById(R.id.btn_deletetime);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_deletetime:
			messagedialog.setMainMessage("关闭每天提醒吗?");
			messagedialog.setDetailMessage("安心记工会每天提醒你记账，\n关闭提醒之后有可能漏记账，是否还要关闭?");
			messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
			messagedialog.setLeft("不关闭");
			messagedialog.setRight("关闭");
			messagedialog.show();
			break;
		case R.id.btn_settime:
			Calendar cal = Calendar.getInstance();
			// Inverse of the mapping in initdata: half 1, hour 3 and minute 30 give 15:30:00
			// today.
			if (numberpick1.getValue() == 0)
			{
				cal.set(Calendar.HOUR_OF_DAY, numberpick2.getValue());
			}else
			{
				cal.set(Calendar.HOUR_OF_DAY, numberpick2.getValue() + 12);
			}
			cal.set(Calendar.MINUTE, numberpick3.getValue());
			cal.set(Calendar.SECOND, 0);
			Intent setintent = new Intent("ELITOR_CLOCK");
			// Same action and request code as the cancel path in OnMessageDialogClick, so the two
			// PendingIntents compare equal and the cancel reaches this alarm.
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, setintent, 0);
			
			long defined_time = 0;
			// A time already past today moves the first trigger one day (86,400,000 ms) ahead: at
			// 16:00, a 15:30 choice first fires tomorrow at 15:30. The repeat interval is that
			// same day length.
			if (System.currentTimeMillis() > cal.getTimeInMillis())
			{
				defined_time = cal.getTimeInMillis() + 24*3600*1000;
			}else
			{
				defined_time = cal.getTimeInMillis();
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, defined_time, 24*3600*1000, pi);
			// Stores today's date along with the time, but initdata reads back only the hour and
			// minute.
			SharedUtils.getInstance().setObject("setremindtime", cal);
			application.showMsg("时间设置成功");
			finishActivity();
			
			HashMap<String,String>mapb=new HashMap<String, String>();
			mapb.put("位置","设置提醒");
			MobclickAgent.onEvent(mContext, "记工助手_设置提醒",mapb);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		// Only the right button cancels the reminder; the left button just dismisses the dialog.
		if (dialog_position == MessageDialog.DIALOG_RIGHT)
		{
			Intent cancelintent = new Intent("ELITOR_CLOCK");
			PendingIntent cancelpi = PendingIntent.getBroadcast(this, 0, cancelintent, 0);
			alarm.cancel(cancelpi);
			// Clearing the key makes the next visit open in create mode.
			SharedUtils.getInstance().setObject("setremindtime", null);
			finishActivity();
		}
	}
}
