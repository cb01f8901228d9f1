package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's session (not served; the chat service is Easemob's). This
 * version of the app signs in to no chat account, so logging out always succeeds, answered on the
 * main thread. Messages sent are kept in memory, one conversation per chat id; no other party
 * answers.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The conversation with a chat id, made empty the first time. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** Keeps the message in the conversation with its receiver; answered on the main thread. */
	public void sendMessage(EMMessage message, final EMCallBack callback) {
		getConversation(message.getTo()).addMessage(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// This stub always succeeds and never reports progress, unlike the real SDK, which
				// can call onError.
				callback.onSuccess();
			}
		});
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
