package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's message (not served; the chat service is Easemob's): a text
 * from one chat id to another, with the time it was made.
 */
public class EMMessage {

	private final String from;
	private final String to;
	private final String text;
	private final long msgTime = System.currentTimeMillis();

	public EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
