package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener (not served): told the result of an update check,
 * with status 1 for "no update".
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
