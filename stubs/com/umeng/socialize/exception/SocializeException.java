package com.umeng.socialize.exception;

/**
 * Stand-in for the older Umeng social SDK's error (not served).
 */
public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
