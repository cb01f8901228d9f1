/*
 * Handles JPush broadcasts: it logs the registration id and connection changes, and stores each
 * received push's extra JSON as an unread system message. It then tells the running app through
 * EventBus, or, when the app is in the background and the user is logged in, fetches red-dot
 * counts and updates the launcher badge. Opening a notification while the app is in the background
 * relaunches it at LaunchPageActivity. The context field set in onReceive is shared with
 * printBundle and the network callback.
 */
package com.fenratro.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.activity.other.LaunchPageActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.entity.SystemMsgEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetRedDotSystemNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 本Receiver扩展 BroadcastReceiver， 接收JPush相关的广播。
 */
public class PushMessageReceiver extends BroadcastReceiver implements BaseNet.InterfaceCallback{
	
	private static final String TAG = "JPush";
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 接收Registration Id
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		}
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())
				|| JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
				|| JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// Runs before the foreground check so the message is saved whichever path follows.
			printBundle(bundle);
			// In the foreground the app is told through EventBus; otherwise the badge is refreshed
			// over the network.
			if(isRunningForeground(context))
			{
				EventBusMessageEntity entity=new EventBusMessageEntity();
				entity.setType(65);
				EventBus.getDefault().post(entity);
			}else {
				checkRedDot();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
		    if(!isRunningForeground(context))
			{
		    	// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context,
		    	// and the push extras are forwarded to LaunchPageActivity. If the app is already
		    	// in front, nothing is started.
		    	Intent intent2 = new Intent(context, LaunchPageActivity.class);
				intent2.putExtras(bundle);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void checkRedDot()
	{
		// Without a login no request is made and the badge stays as it was.
		if(Utils.isLogin())
		{
			GetRedDotSystemNet net=new GetRedDotSystemNet(Utils.getRole(),this);
			// Runs off the receiver thread; the result arrives in onInterfaceActionComplete
			// because this receiver is the callback.
			CommonTools.ThreadPool(net);
		}
	}
	
	private void printBundle(Bundle bundle) {
		String push=bundle.getString(JPushInterface.EXTRA_EXTRA);
		// Empty extras and the literal "{}" or "[]" are skipped, since they carry no message.
		if(!TextUtils.isEmpty(push) && !push.equals("{}") && !push.equals("[]"))
		{
			try {
				SystemMsgEntity entity=JSONObject.parseObject(push,SystemMsgEntity.class);
				entity.setRead(false);
				DBExecutor database=DBExecutor.getInstance(context);
				List<SystemMsgEntity> lists=new ArrayList<SystemMsgEntity>();
				// Rewrites the whole table: the new message goes to index 0 ahead of all stored
				// ones, the table is cleared and the list is reinserted, so the newest message
				// comes first. Any parse or database exception is printed and the message is lost.
				lists=database.findAll(SystemMsgEntity.class);
				lists.add(0,entity);
				database.deleteAll(SystemMsgEntity.class);
				database.insertAll(lists);
			} catch (Exception e) {
				System.out.println("error-->" + e.getMessage() + "    push-->" + push);
			}
		}
	}

	Context context;
	
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks for this app's own process and checks whether it is in the foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Matches only the process whose name equals the package name, so other processes of
			// the app are not counted.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& context.getPackageName().equals(process.processName))
				return true;
		}
		return false;
	}

	// 更新桌面角标
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Only responses tagged 24586 with status "0" update RedDotSystem and the badge; anything
		// else is ignored.
		if(cmdType == 24586)
		{
			GetRedDotSystemNet net=(GetRedDotSystemNet) object;
			if(net.getStatus().equals("0"))
			{
				List<RedDotSystemEntity> lists=net.getRedDotSystemEntity();
				RedDotSystem.getInstance().setRedDotSystemEntityList(lists);
				try {
					// The badge count is read from RedDotSystem after the new list is set; a
					// ShortcutBadgeException is only printed.
					ShortcutBadger.setBadge(context, RedDotSystem.getInstance().getAll_Number_Count(context));
				} catch (ShortcutBadgeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Network errors are ignored, leaving the badge unchanged.
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError volleyerror) {
		
	}
}
