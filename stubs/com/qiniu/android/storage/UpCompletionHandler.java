package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu upload SDK's callback (not served): the key stored under, the answer,
 * and on success a body {"key": ..., "hash": ...}.
 */
public interface UpCompletionHandler {

	void complete(String key, ResponseInfo info, JSONObject response);
}
