package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's kinds of service (not served): the one the app asks for.
 */
public enum RequestType {
	SOCIAL
}
