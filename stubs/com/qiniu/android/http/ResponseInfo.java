package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu upload SDK's answer (not served): the status (200 when stored) and the
 * error text of a failed upload.
 */
public class ResponseInfo {

	public final int statusCode;
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}
}
