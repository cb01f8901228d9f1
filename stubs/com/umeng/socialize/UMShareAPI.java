package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's sign-in entry (not served; QQ sign-in is a service that is
 * not rebuilt): every sign-in and profile request answers on the main thread through onError,
 * saying the service is unavailable, after closing the dialog handed over in {@link Config#dialog}.
 */
public class UMShareAPI {

	/** The action numbers the callbacks carry. */
	private static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		unavailable(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		unavailable(platform, ACTION_GET_PROFILE, listener);
	}

	/** No other app is opened for a sign-in, so no result comes back to hand on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void unavailable(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				closeDialog();
				if (listener != null) {
					listener.onError(platform, action, new IllegalStateException(platform + " 登录服务不可用"));
				}
			}
		});
	}

	static void closeDialog() {
		if (Config.dialog != null && Config.dialog.isShowing()) {
			Config.dialog.dismiss();
		}
	}
}
