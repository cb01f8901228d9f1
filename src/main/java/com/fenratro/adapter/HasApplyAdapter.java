/*
 * Lists applicants with avatar, username and a chat button. Each row's views are cached in a
 * ViewHolder kept as the row tag. On every bind the avatar is loaded through the application's
 * image loader with shared display options, and new click listeners are attached. The chat button
 * opens a chat with that user, or the login screen when logged out. The avatar opens the user's
 * profile page.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.R;
import com.fenratro.activity.other.LoginActivity;
import com.fenratro.entity.HasApplyPersonEntity;
import com.fenratro.message.PersonPageActivity;
import com.fenratro.ui.CircleImageView;
import com.fenratro.utils.Utils;

public class HasApplyAdapter extends BaseListAdapter<HasApplyPersonEntity> {

	private DisplayImageOptions options;

	public HasApplyAdapter(Context context) {
		super(context);
		initOption();
	}

	private void initOption() {
		// Built once per adapter and reused for every row: RGB_565 bitmaps, default_header while
		// loading, for an empty URI and on failure, a 200 ms fade-in, and memory plus disk
		// caching.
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.has_apply_item, null);
			viewHolder = new ViewHolder();
			viewHolder.circleImageView = (CircleImageView) convertView
					.findViewById(R.id.header_pic);
			viewHolder.userNameTv = (TextView) convertView
					.findViewById(R.id.username_tv);
			viewHolder.chatBt = (Button) convertView.findViewById(R.id.chat);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the listeners below capture this position's item; they are replaced on every
		// bind, so a recycled row gets handlers for its current item.
		final HasApplyPersonEntity hasApplyPersonEntity = mList.get(position);
		application.mImageLoader.displayImage(hasApplyPersonEntity.getUrl(),
				viewHolder.circleImageView, options);
		viewHolder.userNameTv.setText(hasApplyPersonEntity.getUsername());
		viewHolder.chatBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The chat target id is "huanxin_" plus the user id (user 42 becomes huanxin_42),
				// the same prefix SearchAdapter uses for contacts.
				if (Utils.isLogin()) {
					mContext.startActivity(new Intent(mContext,
							ChatActivity.class)
							.putExtra("userId",
									"huanxin_"
											+ hasApplyPersonEntity.getUser_id())
							.putExtra("username",
									hasApplyPersonEntity.getUsername())
							.putExtra("pic", hasApplyPersonEntity.getUrl()));
				} else {
					mContext.startActivity(new Intent(mContext,
							LoginActivity.class));
				}
			}
		});
		viewHolder.circleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, PersonPageActivity.class);
				// The profile page gets the raw user id under "userid", without the chat prefix.
				intent.putExtra("userid", hasApplyPersonEntity.getUser_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView circleImageView;
		TextView userNameTv;
		Button chatBt;
	}
}
