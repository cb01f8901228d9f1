/*
 * Shows the user's profile tab: an avatar, name and phone read from shared preferences, plus rows
 * that open account screens. onCreateView finds the views, wires every row to this fragment's
 * onClick and builds the image options. onStart and event-bus messages then refresh the header
 * through initData or clearData. Clicks are routed by view id, and logged-out users are sent to
 * ChooseActionActivity for the rows that need an account. The guide row runs a QQ authorization
 * through the social SDK and stores the service in mController; on success it calls getUserInfo,
 * which relies on that field being set first.
 */
package com.fenratro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.fenratro.R;
import com.fenratro.activity.me.BackFeedActivity;
import com.fenratro.activity.me.CompanyIdentificationActivity;
import com.fenratro.activity.life.InventFriendActivity;
import com.fenratro.activity.me.PersonIdentificationActivity;
import com.fenratro.activity.me.MyDataActivity;
import com.fenratro.activity.me.ZZSetActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.ChooseRoleActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.Map;
import java.util.Set;

public class ZZMeFragment extends BaseFragment implements View.OnClickListener {

	private TextView tvMyAuth;
	private TextView tvInvFriendDownLoad;
	private TextView tvFeedBack;
	private TextView tvSet;
	private TextView tvMyChooseRole;
	private TextView tvMyMsg;
	private RelativeLayout re_mydata;
	private ImageView imgMyPhoto;
	private TextView tvMycount;
	private TextView tvMyname;
	private TextView tvUserGuide;

	/**
	 * Shared by initData and clearData for every avatar load. It decodes as RGB_565 (2 bytes per
	 * pixel instead of 4), downsamples by an integer factor, fades in over 200 ms and caches in
	 * memory and on disk. It shows default_header while loading, for an empty URI or on failure.
	 * It is built in onCreateView, which runs before onStart, so it is set before the first
	 * initData call.
	 */
	private DisplayImageOptions options;// 图片显示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container; passing true would attach it twice.
		View v = inflater.inflate(R.layout.fragment_me, container, false);
		initView(v);
		addListener();

		// 网络加载图片
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.default_header)
				.showImageForEmptyUri(R.drawable.default_header)
				.showImageOnFail(R.drawable.default_header).cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(200)).cacheOnDisk(true)
				.build();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		initData();
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		if (1 == entity.getType()) {
			clearData();
		} else if (3 == entity.getType()) {
			initData();
		}
	}

	/**
	 * The avatar is reloaded whether or not the user is logged in; only the name and phone rows
	 * depend on Utils.isLogin().
	 */
	private void initData() {

		// 图片的加载
		application.mImageLoader.displayImage(SharedUtils.getInstance()
				.readString("profile_pic"), imgMyPhoto, options);

		if (Utils.isLogin()) {
			tvMyname.setText(SharedUtils.getInstance().readString("username"));
			tvMycount.setVisibility(View.VISIBLE);
			tvMycount.setText(SharedUtils.getInstance().readString("phone"));
		} else {
			// GONE, not INVISIBLE, so the hidden phone row also gives up its space in the layout.
			tvMyname.setText("未登录");
			tvMycount.setVisibility(View.GONE);
		}

	}

	/**
	 * Unlike initData it does not check the login state: the header always shows the log-in prompt
	 * and hides the phone, while the avatar still follows whatever profile_pic is stored.
	 */
	private void clearData() {
		application.mImageLoader.displayImage(SharedUtils.getInstance()
				.readString("profile_pic"), imgMyPhoto, options);
		tvMyname.setText("点击登陆");
		tvMycount.setVisibility(View.GONE);
	}

	/**
	 * All rows share this fragment as their listener, so a row added to the layout needs both a
	 * line here and a case in onClick.
	 */
	private void addListener() {

		tvMyAuth.setOnClickListener(this);
		tvInvFriendDownLoad.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);
		tvSet.setOnClickListener(this);
		tvMyChooseRole.setOnClickListener(this);
		tvMyMsg.setOnClickListener(this);
		re_mydata.setOnClickListener(this);
		tvUserGuide.setOnClickListener(this);

	}

	/**
	 * Must run before addListener and initData, which dereference these fields.
	 */
	private void initView(View v) {
		tvMyAuth = (TextView) v.findViewById(R.id.tvMyAuth);
		tvInvFriendDownLoad = (TextView) v
				.findViewById(R.id.tvInvFriendDownLoad);
		tvFeedBack = (TextView) v.findViewById(R.id.tvFeedBack);

		tvMyChooseRole = (TextView) v.findViewById(R.id.tvMyChooseRole);
		tvMyMsg = (TextView) v.findViewById(R.id.tvMyMsg);
		tvSet = (TextView) v.findViewById(R.id.tvSet);
		re_mydata = (RelativeLayout) v.findViewById(R.id.re_my_data);
		imgMyPhoto = (ImageView) v.findViewById(R.id.img_my_photo);
		tvMycount = (TextView) v.findViewById(R.id.tv_my_count);
		tvMyname = (TextView) v.findViewById(R.id.tv_my_name);
		tvUserGuide = (TextView) v.findViewById(R.id.tvUserGuide);

	}

	/**
	 * Reuses a generic two-row choice layout: both row icons are hidden and the texts are set
	 * here. Each row opens one identification screen and then closes the dialog, which can also be
	 * dismissed with back or by touching outside it.
	 */
	private void dialogChoiceModel() {
		View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_my_choice, null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(viewType);
		TextView tv_title = (TextView) dialog.findViewById(R.id.title);
		TextView tv_item1 = (TextView) dialog.findViewById(R.id.tv_item1);
		TextView tv_item2 = (TextView) dialog.findViewById(R.id.tv_item2);
		ImageView img_item1 = (ImageView) dialog.findViewById(R.id.img_item1);
		ImageView img_item2 = (ImageView) dialog.findViewById(R.id.img_item2);
		RelativeLayout re_item1 = (RelativeLayout) dialog
				.findViewById(R.id.re_item1);
		RelativeLayout re_item2 = (RelativeLayout) dialog
				.findViewById(R.id.re_item2);

		img_item1.setVisibility(View.INVISIBLE);
		img_item2.setVisibility(View.INVISIBLE);

		tv_title.setText("我的认证");
		tv_item1.setText("个人认证");
		tv_item2.setText("企业认证");

		re_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentID = new Intent(getActivity(),
						PersonIdentificationActivity.class);
				getActivity().startActivity(intentID);
				dialog.dismiss();
			}
		});

		re_item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentID = new Intent(getActivity(),
						CompanyIdentificationActivity.class);
				getActivity().startActivity(intentID);
				dialog.dismiss();
			}
		});
		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0, true,
				false, false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The no-network notice does not return, so the switch below still handles the click.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			application.showMsg("没有网络");
		}
		switch (v.getId()) {
		// The message row and the profile block share one case and open the same screen.
		case R.id.tvMyMsg:
		case R.id.re_my_data:
			if (Utils.isLogin()) {
				toActivity(MyDataActivity.class);
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.tvMyAuth:
			if (Utils.isLogin()) {
				dialogChoiceModel();
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.tvMyChooseRole:
			Intent intents = new Intent(mContext, ChooseRoleActivity.class);
			// With CLEAR_TOP, if ChooseRoleActivity is already in the task, the activities above
			// it are closed and that instance is brought forward instead of a new one being
			// stacked.
			intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toActivity(intents);
			break;
		case R.id.tvUserGuide:

			// Assigned on every click of this row; getUserInfo reads this field, so it must be set
			// before any authorization completes.
			mController = UMServiceFactory.getUMSocialService("com.umeng.login");

			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),
					"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			// Registered before doOauthVerify so the QQ platform has a handler when authorization
			// starts.
			qqSsoHandler.addToSocialSDK();

			mController.doOauthVerify(mContext, SHARE_MEDIA.QQ,
					new SocializeListeners.UMAuthListener() {

						@Override
						public void onStart(SHARE_MEDIA platform) {

						}

						@Override
						public void onError(SocializeException e,
								SHARE_MEDIA platform) {

						}

						@Override
						public void onComplete(Bundle value, SHARE_MEDIA platform) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = value.keySet();
							for (String key : keys) {
								value.get(key);
								sb.append(key + "=" + value.get(key).toString()
										+ "\r\n");
							}
							// After a successful authorization, the profile of the same platform
							// is requested.
							getUserInfo(platform);
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {

						}
					});
			break;
		case R.id.tvInvFriendDownLoad:
			toActivity(InventFriendActivity.class);
			break;
		case R.id.tvFeedBack:
			if (Utils.isLogin()) {
				toActivity(BackFeedActivity.class);
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.tvSet:
			toActivity(ZZSetActivity.class);
			break;
		}
	}

	UMSocialService mController;

	/**
	 * Requests the platform profile through mController, which the guide-row click must already
	 * have assigned; only a status of 200 is handled, and any other status is ignored.
	 */
	private void getUserInfo(SHARE_MEDIA platform) {
		mController.getPlatformInfo(getActivity(), platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (status == 200) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								sb.append(key + "=" + info.get(key).toString()
										+ "\r\n");
							}
						}
					}
				});
	}
}
