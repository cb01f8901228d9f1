/*
 * Screen for inviting friends to the app, which shares an invite message through the share SDK or
 * the system SMS app and lists the friends who responded. onCreate binds the views and click
 * handlers, then starts two background requests whose results come back through
 * onInterfaceActionComplete. The share request replaces the default title, description, thumbnail,
 * link and SMS text fields that share and send read, so a share made before it returns uses the
 * defaults. The friend list response fills the inner adapter and totals the received and pending
 * coins shown above the list.
 */
package com.fenratro.activity.life;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.InventResponseListEntity;
import com.fenratro.network.AppShareNet;
import com.fenratro.network.BaseNet;
import com.fenratro.network.InventResponseListNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

public class InventFriendActivity extends BaseActivity implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	private TextView qqOpen;
	private TextView qqFriend;
	private TextView weChatFriend;
	private TextView weChat;
	private TextView tv_sms;
	private TextView tv_main_msg;
	private TextView tv_detail_msg;
	private TextView tv_received_code;// 已到账金币
	private TextView tv_unreceived_code;// 未到账金币
	Button btn_use_coin;
	private Context mContext;
	private ListView lv_invent_msg;
	private InVentMsgAdapter adapter;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inv_friend);
		mContext = this;
		initView();
		addListener();
		initDate();
	}

	/**
	 * The coin amount stored under INVENT_COIN_NUMS fills both headline texts only when it is
	 * non-empty; otherwise the layout's own texts stay. The progress dialog is shown only when the
	 * share request is started, yet the friend list request is queued either way, and every
	 * completion or error callback dismisses the progress.
	 */
	private void initDate() {
		if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("INVENT_COIN_NUMS"))) {
			tv_main_msg.setText("白拿"+SharedUtils.getInstance().readString("INVENT_COIN_NUMS")+"金币");
			tv_detail_msg.setText("每次邀请朋友，你和他都能拿"+SharedUtils.getInstance().readString("INVENT_COIN_NUMS")+"金币");
		}
		if(NetworkUtils.isNetworkAvailable(mContext)){
			showDefaultProgress();
			AppShareNet net = new AppShareNet(this);
			CommonTools.ThreadPool(net);
		}
		CommonTools.ThreadPool(new InventResponseListNet(this));// 获取好友响应列表
	}

	private void addListener() {
		qqOpen.setOnClickListener(this);
		qqFriend.setOnClickListener(this);
		weChatFriend.setOnClickListener(this);
		weChat.setOnClickListener(this);
		tv_sms.setOnClickListener(this);
		btn_use_coin.setOnClickListener(this);
	}

	/**
	 * Its View parameter is unused; it only opens the rules page in WebviewActivity.
	 */
	public void SCAN_COIN_RULE(View v) {
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", "http://rs.company.example/qa/qa.html");
		startActivity(intent);
	}

	private void initView() {
		setTitle("推荐有奖");
		tv_main_msg = (TextView) findViewById(R.id.tv_main_msg);
		tv_detail_msg = (TextView) findViewById(R.id.tv_detail_msg);
		qqOpen = (TextView) findViewById(R.id.tv_qq_open);
		qqFriend = (TextView) findViewById(R.id.tv_qq_friend);
		weChatFriend = (TextView) findViewById(R.id.tv_we_chat_friend);
		weChat = (TextView) findViewById(R.id.tv_we_chat);
		tv_sms = (TextView) findViewById(R.id.tv_sms);
		btn_use_coin = (Button) findViewById(R.id.btn_use_coin);
		lv_invent_msg = (ListView) findViewById(R.id.lv_invent_msg);
		tv_received_code = (TextView) findViewById(R.id.tv_received_code);
		tv_unreceived_code = (TextView) findViewById(R.id.tv_unreceived_code);
		adapter = new InVentMsgAdapter(this);
		lv_invent_msg.setAdapter(adapter);
		// Disabling the list makes its rows display-only, so taps on responses do nothing.
		lv_invent_msg.setEnabled(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qq_friend:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.tv_we_chat:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.tv_sms:
			send(sms_message);
			break;
		case R.id.tv_qq_open:
			share(SHARE_MEDIA.QZONE);
			break;
		case R.id.tv_we_chat_friend:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.btn_use_coin://使用金币

			Intent intent = new Intent(mContext, WebviewActivity.class );
			// The shop page is given the stored yyyg_uid and yyyg_ushell values as query
			// parameters, plus a navigation bar color for WebviewActivity.
			intent.putExtra("url", "https://shop.company.example/?/mobile/mobile/glist/&uid="+SharedUtils.getInstance().readString("yyyg_uid")+"&ushell="+SharedUtils.getInstance().readString("yyyg_ushell"));
			intent.putExtra("navColor", "#E15149");
			toActivity(intent);	
			break;

		default:
			break;
		}
	}
	/**
	 * 调用系统发送短信
	 */
	private void send(String message){
		// An empty smsto: address opens the messaging app with only the body filled, leaving the
		// recipient for the user to choose.
		Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(
            android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        startActivity(intent);    
    }

	/**
	 * Defaults used until a successful share response replaces them; an empty thumb makes share
	 * fall back to the launcher icon.
	 */
	private String title = "安心记工";
	private String desc = "工资清单,一目了然,还可以找活招人哦~";
	private String thumb = "";
	private String link_url = "";
	/**
	 * This initializer joins link_url once, while it is still empty, which is why the share
	 * response rebuilds the message after setting link_url.
	 */
	private String sms_message = "我正在使用安心记工给你记工,你的工分全在这里,你可以看看!" + link_url;

	public void share(SHARE_MEDIA qq) {
		// Hands the base activity's progress dialog to the share SDK's global config before each
		// share.
		Config.dialog = myProgressDialog;
		// Descriptions of 200 or more characters are shortened before being wedged between the
		// bracketed title and the link.
		String text = "《" + title + "》" + (desc.length() >= 200 ? desc.substring(1, desc.length() / 2) : desc)
				+ "." + link_url;

		UMImage image;
		if (TextUtils.isEmpty(thumb))
			image = new UMImage(mContext, R.drawable.ic_launcher);
		else
			image = new UMImage(mContext, thumb);
		new ShareAction(this).setPlatform(qq).setCallback(umShareListener)
				.withText(text).withTitle(title).withTargetUrl(link_url)
				.withMedia(image).share();
	}

	private UMShareListener umShareListener = new UMShareListener() {

		// On success the platform name is logged as an analytics event alongside the toast.
		public void onResult(SHARE_MEDIA platform) {
			application.showMsg("分享成功");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("位置", platform.toString());
			MobclickAgent.onEvent(mContext, "邀请好友_分享", map);
		}

		public void onError(SHARE_MEDIA platform, Throwable t) {
			application.showMsg("分享失败 ");
		}

		public void onCancel(SHARE_MEDIA platform) {
			application.showMsg("取消分享");
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share SDK finish its flow and call umShareListener once
		// the QQ or WeChat client returns.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		if (cmdType == 4101) {// 分享内容
			// Share fields change only when status is "0"; any other status keeps the current
			// values.
			AppShareNet net = (AppShareNet) object;
			if (net.getStatus().equals("0")) {
				title = net.getTitle();
				desc = net.getDesc();
				thumb = net.getThumb();
				link_url = net.getLink_url();
				sms_message = "我正在使用安心记工给你记工,你的工分全在这里,你可以看看!" + link_url;
			}
		} else if (cmdType == 12298) {// 好友响应列表
			InventResponseListNet net = (InventResponseListNet) object;
			// A non-"0" status, a null list or an empty list leaves the adapter and both totals
			// untouched.
			if (net.getStatus().equals("0") && net.getList() != null && net.getList().size() != 0) {
				adapter.setList(net.getList());
				try {
					int has_sign = 0;
					int unhas_sign = 0;
					// Each entry's integral_cnt goes to the received total when have_sign is "1"
					// and to the pending total otherwise; for entries (1, 5), (0, 3), (1, 2) the
					// labels read 7 and 3.
					for (int i = 0; i < net.getList().size(); i++) {
						if (net.getList().get(i).getHave_sign().equals("1")) {
							has_sign += Integer.valueOf(net.getList().get(i).getIntegral_cnt());
						} else {
							unhas_sign += Integer.valueOf(net.getList().get(i).getIntegral_cnt());
						}
					}
					tv_received_code.setText("已到帐：" + String.valueOf(has_sign));
					tv_unreceived_code.setText("未到账：" + String.valueOf(unhas_sign));
				} catch (Exception e) {
				}
			}
		}

	}
	/**
	 * Rows are inflated once and reused through a ViewHolder stored in the view's tag, so
	 * findViewById runs only for new rows.
	 */
	public class InVentMsgAdapter extends BaseListAdapter<InventResponseListEntity> {
		public InVentMsgAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invent_msg, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_invent_phone = (TextView) convertView.findViewById(R.id.tv_invent_phone);// 邀请手机号
				viewHolder.tv_invent_time = (TextView) convertView.findViewById(R.id.tv_invent_time);// 时间
				viewHolder.tv_received_or_not = (TextView) convertView.findViewById(R.id.tv_received_or_not);// 是否已领取
				viewHolder.tv_received_code = (TextView) convertView.findViewById(R.id.tv_received_code);// 金币数
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The formatted phone number always shows; the inviter name is appended in parentheses
			// only when present.
			if (TextUtils.isEmpty(mList.get(position).getInviter_name())) {
				viewHolder.tv_invent_phone.setText(CommonTools.formatPhone(mList.get(position).getInviter_phonenum()));
			} else {
				viewHolder.tv_invent_phone.setText(CommonTools.formatPhone(mList.get(position).getInviter_phonenum())+"（"+mList.get(position).getInviter_name()+"）");
			}
			viewHolder.tv_received_code.setText(mList.get(position).getIntegral_cnt());
			viewHolder.tv_invent_time.setText(mList.get(position).getAddtime());
			// Comparing from the literal keeps a null have_sign from throwing and shows it as not
			// yet received.
			if ("1".equals(mList.get(position).getHave_sign())) {
				viewHolder.tv_received_or_not.setText("已到账");
			} else {
				viewHolder.tv_received_or_not.setText("未登录领取");
			}
			viewHolder.tv_received_code.setText(mList.get(position).getIntegral_cnt());
			return convertView;
		}

		public class ViewHolder {
			TextView tv_invent_phone;
			TextView tv_invent_time;
			TextView tv_received_or_not;
			TextView tv_received_code;
		}
	}

	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
	}

}
