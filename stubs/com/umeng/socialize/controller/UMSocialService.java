package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the older Umeng social SDK's service (not served; QQ sign-in and sharing are
 * services that are not rebuilt): no share board opens, a sign-in answers onStart then onError,
 * and a profile request answers with a status other than 200, all on the main thread.
 */
public class UMSocialService {

	/** The status of a profile request the service could not answer. */
	private static final int UNAVAILABLE = 503;

	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	/** Nothing is shared, so the content is not kept. */
	public void setShareContent(String content) {
	}

	public void setShareMedia(UMImage media) {
	}

	public void openShare(Activity activity, boolean forceSso) {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				listener.onError(new SocializeException(platform + " 登录服务不可用"), platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(UNAVAILABLE, null);
			}
		});
	}
}
