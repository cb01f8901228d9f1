package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's contacts (not served; the chat service is Easemob's): the
 * friend requests sent are kept in memory, one per chat id, with the reason given.
 */
public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final Map<String, String> requests = new LinkedHashMap<String, String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public void addContact(String username, String reason) throws EaseMobException {
		if (TextUtils.isEmpty(username)) {
			throw new EaseMobException("没有对方的聊天账号");
		}
		synchronized (requests) {
			requests.put(username, reason);
		}
	}

	/** The friend requests sent so far: chat id to reason. */
	public Map<String, String> getRequests() {
		synchronized (requests) {
			return new LinkedHashMap<String, String>(requests);
		}
	}
}
