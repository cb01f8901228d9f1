package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platforms (not served): those the app names.
 */
public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
