/*
 * Shows search results as avatar, name and an add-friend button, and sends chat contact requests
 * for them. Each button carries its row position as a tag, and the adapter itself is the click
 * listener. addContact rejects the current user and existing contacts, otherwise sends the request
 * on a new thread. Every resulting message is posted through the supplied handler.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.R;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.entity.FriendInfo;
import com.fenratro.ui.CircleImageView;

public class SearchAdapter extends BaseListAdapter<FriendInfo> implements
		View.OnClickListener {
	private DisplayImageOptions options;
	/**
	 * All user messages from addContact, including those raised on the worker thread, are posted
	 * through this handler.
	 */
	private Handler handler;

	public SearchAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.default_header)
				// 加载图片时显示的图片,下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_header)
				// 图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_header)
				// 图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(200))
				.cacheOnDisk(true).build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.search_adapter, null);
			holder = new ViewHolder();
			holder.portrait = (CircleImageView) convertView
					.findViewById(R.id.sa_iv_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.sa_tv_name);
			holder.addFriends = (Button) convertView
					.findViewById(R.id.sa_btn_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		application.mImageLoader.displayImage(mList.get(position).getProfile(),
				holder.portrait, options);
		holder.name.setText(mList.get(position).getName());
		// One shared listener serves every button; the position stored as the tag is how
		// addContact finds this row's friend.
		holder.addFriends.setOnClickListener(this);
		holder.addFriends.setTag(position);
		return convertView;
	}

	class ViewHolder {
		CircleImageView portrait;
		TextView name;
		Button addFriends;
	}

	@Override
	public void onClick(View arg0) {
		addContact(arg0);
	}

	public void addContact(View view) {
		// The contact id is "huanxin_" plus the user id, e.g. 7 gives huanxin_7; it is compared
		// with the current user name and the contact list keys.
		final String HX_id = "huanxin_"
				+ mList.get((Integer) view.getTag()).getUser_id();
		// Adding yourself is refused with the not_add_myself message, and no request is sent.
		if (FenraTroApplication.getInstance().getUserName().equals(HX_id)) {
			final String str = FenraTroApplication.getInstance().getString(
					R.string.not_add_myself);
			handler.post(new Runnable() {
				public void run() {	
					application.showMsg(str);
				}
			});
			return;
		}

		// An id already in the contact list gets the already-friend message, and no request is
		// sent.
		if (FenraTroApplication.getInstance().getContactList().containsKey(HX_id)) {
			// 提示已在好友列表中，无需添加
			final String strin = FenraTroApplication.getInstance().getString(
					R.string.This_user_is_already_your_friend);
			handler.post(new Runnable() {
				public void run() {
					application.showMsg(strin);
				}
			});

			return;
		}

		// The request runs off the calling thread. On success the send_successful text is posted,
		// and on any exception the failure text with the exception's message appended.
		new Thread(new Runnable() {
			public void run() {
				try {
					String s = FenraTroApplication.getInstance().getResources().getString(R.string.Add_a_friend);
					// The Add_a_friend string is passed as the request's reason text.
					EMContactManager.getInstance().addContact(HX_id, s);
					String s1 = FenraTroApplication.getInstance().getResources().getString(R.string.send_successful);
					handler.post(new Runnable() {
						public void run() {
							application.showMsg(s1);
						}
					});
				} catch (final Exception e) {
					String s2 = FenraTroApplication.getInstance().getResources()
							.getString(R.string.Request_add_buddy_failure);
					handler.post(new Runnable() {
						public void run() {
							application.showMsg(s2 + e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
