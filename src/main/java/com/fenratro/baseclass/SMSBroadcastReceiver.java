package com.fenratro.baseclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Registered by the screens that wait for an SMS code: hands the text of each SMS that comes in to
 * the screen's listener, which takes the code out of it.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public interface MessageListener {
		void onReceived(String message);
	}

	private MessageListener mMessageListener;

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A message too long for one SMS comes as several PDUs. Their bodies are joined in order
		// to give the whole text.
		Bundle extras = intent.getExtras();
		Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
		// Nothing is delivered when the intent has no PDUs or no listener has been set.
		if (pdus == null || mMessageListener == null) {
			return;
		}
		String format = intent.getStringExtra("format");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			// The format extra tells createFromPdu how to decode each PDU.
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
			if (message != null) {
				body.append(message.getMessageBody());
			}
		}
		mMessageListener.onReceived(body.toString());
	}
}
