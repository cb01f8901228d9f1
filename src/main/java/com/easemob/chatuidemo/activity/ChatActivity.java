/*
 * Shows one chat conversation and sends the text typed in. onCreate reads the extras, binds the
 * views and sets an adapter over the messages field, then refresh loads the conversation from the
 * chat manager and scrolls to its end. onClick sends a text message from the app's user to
 * toChatUsername; only on success does it clear the input and refresh. The adapter reads the
 * messages field on every call, so when refresh swaps in a new list, notifyDataSetChanged is
 * enough to show it.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one person through the chat service: the extra "userId" is the other side's chat id
 * ("huanxin_" + user id), "username" the name shown as the title. Lists the messages of the
 * conversation and sends the text typed in.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private EditText etMessage;
	private Button btnSend;

	private String toChatUsername;
	/**
	 * Starts empty so the adapter can count rows before the first refresh; refresh replaces the
	 * whole list rather than adding to it.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		String username = getIntent().getStringExtra("username");
		// A missing or empty name falls back to a fixed title.
		setTitle(TextUtils.isEmpty(username) ? "聊天" : username);
		listView = (ListView) findViewById(R.id.list);
		etMessage = (EditText) findViewById(R.id.et_sendmessage);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// Must come after the adapter and listView are set, because refresh uses both.
		refresh();
	}

	private void refresh() {
		messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
		adapter.notifyDataSetChanged();
		// Scrolls to the last row, e.g. 5 messages select position 4.
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces count as empty, so it is refused.
		String content = etMessage.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			application.showMsg("请输入消息内容");
			return;
		}
		// The sender is the app's user name and the receiver is the chat id taken from the extra.
		EMMessage message = new EMMessage(application.getUserName(), toChatUsername, content);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The input is cleared only after success, so text that fails to send stays in the
				// box for another try.
				etMessage.setText("");
				refresh();
			}

			@Override
			public void onError(int code, String msg) {
				application.showMsg("发送失败");
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids shift when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given; both text views are set on every call,
			// so a reused row never shows old content.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
			}
			EMMessage message = getItem(position);
			((TextView) convertView.findViewById(R.id.timestamp)).setText(TimeUtils.timpStampToDate(
					"yyyy-MM-dd HH:mm", message.getMsgTime()));
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(message.getText());
			return convertView;
		}
	}
}
