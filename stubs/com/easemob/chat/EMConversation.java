package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's conversation (not served): the messages exchanged with one
 * chat id, oldest first, kept in memory.
 */
public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
