package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

/**
 * Stand-in for the Easemob chat SDK's session (not served; the chat service is Easemob's). This
 * version of the app signs in to no chat account, so logging out always succeeds, answered on the
 * main thread.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void logout(final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess();
				}
			}
		});
	}
}
