/*
 * Builds the profile tab. initView finds the views and attaches two badges, addListener routes
 * each clickable row to onClick, and the lifecycle callbacks fill them in. onStart and a type-3
 * event fill the name and phone from SharedUtils, a type-1 event resets them, and a type-64 event
 * refreshes the badges from RedDotSystem. onResume recomputes the account-safety label from the
 * stored verification status and a stored QQ binding each time the tab is shown. Clicks open other
 * activities, and rows that need an account send logged-out users to ChooseActionActivity.
 */
package com.fenratro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.me.AcountSafeActivity;
import com.fenratro.activity.me.BackFeedActivity;
import com.fenratro.activity.me.CompanyIdentificationActivity;
import com.fenratro.activity.me.PersonIdentificationActivity;
import com.fenratro.activity.me.MyDataActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.ChooseRoleActivity;
import com.fenratro.activity.other.SystemMsgActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

/**
 * The fragment is its own View.OnClickListener, so a single onClick that switches on the view id
 * handles every view that addListener registers.
 */
public class FragmentMe extends BaseFragment implements View.OnClickListener {
    private ImageView iv_pic_user;
    private TextView tv_user_name;
    private TextView tv_user_phone;
    private LinearLayout li_personal_data;
    private TextView tv_person_data;
    private TextView tv_change_role;
    private TextView tv_person_auth;
    private LinearLayout li_sys_msg;
    private TextView tv_use_guide;
    private TextView tv_sys_msg;
    private TextView tv_safe_status;
    private LinearLayout li_account_safe;
    private TextView tv_feed_back;
    TextView tv_new_num;
    /**
     * Shows the unread system-message count. It is anchored to tv_new_num, not to the message row
     * itself.
     */
    BadgeView system_msg_badge;
    /**
     * Shows the red-dot count for flag "13" on the authentication row. Clicking that row deletes
     * the flag.
     */
    BadgeView identify_badge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        // The views are looked up and the listeners attached before the view is returned, so
        // onStart and onResume can assume these fields are set.
        initView(view);
        addListener();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The arrow drawable goes on the right of the safety label in both branches.
        // setCompoundDrawables draws nothing without bounds, so each drawable is first given
        // bounds from its own minimum size.
        Drawable drawable = getResources().getDrawable(R.drawable.details_jiantou);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Starts as the low-safety icon, so the branch where neither check passes needs no
        // reassignment.
        Drawable light = getResources().getDrawable(R.drawable.pic_safe_low);
        if (Utils.isLogin()) {
            Boolean isAuth = false, isQQ = false;
            /*个人认证*/
            if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("verifystatus"))) {
                isAuth = application.sharedUtils.readString("verifystatus").equals("1") ||
                        application.sharedUtils.readString("verifystatus").equals("2");
            }
            /*qq绑定*/
            QQBindEntity qqEntity = (QQBindEntity) SharedUtils.getInstance().getObject("qqentity", QQBindEntity.class);
            isQQ = qqEntity == null ? false : true;
            // The two checks give three levels. Both true gives the high icon and label, exactly
            // one gives the normal ones, and neither keeps the low icon with the unsafe label. For
            // example, a verifystatus of "2" with no stored entity lands in the middle branch.
            if (isAuth && isQQ) {
                light = getResources().getDrawable(R.drawable.pic_safe_hight);
                tv_safe_status.setText("很安全");
            } else if (isAuth || isQQ) {
                light = getResources().getDrawable(R.drawable.pic_safe_normal);
                tv_safe_status.setText("一般安全");
            } else {
                tv_safe_status.setText("不安全");
            }
            light.setBounds(0, 0, light.getMinimumWidth(), light.getMinimumHeight());
            tv_safe_status.setCompoundDrawables(light, null, drawable, null);
        } else {
            // When logged out, the label loses its left icon and its text but keeps the arrow.
            tv_safe_status.setCompoundDrawables(null, null, drawable, null);
            tv_safe_status.setText("");
        }


    }

    /**
     * Every registered row and text item funnels into onClick. tv_sys_msg and tv_safe_status are
     * not registered here.
     */
    private void addListener() {
        li_sys_msg.setOnClickListener(this);
        li_personal_data.setOnClickListener(this);
        li_account_safe.setOnClickListener(this);
        tv_person_data.setOnClickListener(this);
        tv_change_role.setOnClickListener(this);
        tv_person_auth.setOnClickListener(this);
        tv_use_guide.setOnClickListener(this);
        tv_feed_back.setOnClickListener(this);
    }

    private void initView(View view) {
        setTitle(view, "我");
        hideOrShowView(view, View.GONE, View.VISIBLE, View.GONE);
        iv_pic_user = (ImageView) view.findViewById(R.id.iv_pic_user); // 头像（用户头像）
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);// 用户名
        tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);// 手机号

        li_personal_data = (LinearLayout) view.findViewById(R.id.li_personal_data);
        tv_person_data = (TextView) view.findViewById(R.id.tv_person_data);
        tv_change_role = (TextView) view.findViewById(R.id.tv_change_role);
        tv_person_auth = (TextView) view.findViewById(R.id.tv_person_auth);
        li_sys_msg = (LinearLayout) view.findViewById(R.id.li_sys_msg);
        tv_use_guide = (TextView) view.findViewById(R.id.tv_use_guide);
        tv_sys_msg = (TextView) view.findViewById(R.id.tv_sys_msg);
        tv_safe_status = (TextView) view.findViewById(R.id.tv_safe_status);
        li_account_safe = (LinearLayout) view.findViewById(R.id.li_account_safe);
        tv_feed_back = (TextView) view.findViewById(R.id.tv_feed_back);
        tv_new_num = (TextView) view.findViewById(R.id.tv_new_num);
        system_msg_badge = new BadgeView(mContext, tv_new_num);
        // The system badge is positioned with the value 5. identify_badge keeps its default
        // position and is shifted with margins instead.
        system_msg_badge.setBadgePosition(5);
        identify_badge = new BadgeView(mContext, tv_person_auth);
        // The margins are given in dp and converted to pixels. The right margin is passed first
        // and the top margin second.
        int margin_top = 10;
        int margin_right = 20;
        identify_badge.setBadgeMargin(CommonTools.dip2px(mContext, margin_right),
                CommonTools.dip2px(mContext, margin_top));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart rereads the name and phone from storage every time the fragment
        // starts, not only when its view is created.
        initData();
    }

    @Override
    protected void onEvent(EventBusMessageEntity entity) {
        super.onEvent(entity);
        // Event types 1 and 3 reset or reload the header, and type 64 redraws both badges. Other
        // types reach only the base handler.
        if (1 == entity.getType()) {
            clearData();
        } else if (3 == entity.getType()) {
            initData();
        } else if (entity.getType() == 64) {
            showRedSystem();
        }

    }

    private void showRedSystem() {
        // Both counts come straight from RedDotSystem. The badges show what it holds when a
        // type-64 event arrives, and nothing here refreshes them on resume.
        system_msg_badge.ShowBadge(RedDotSystem.getInstance().getSystem_Msg_Unread(mContext));
        identify_badge.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("13"));
    }

    private void initData() {
        // The avatar is loaded whether or not the user is logged in, from whatever profile_pic
        // value is stored.
        application.mImageLoader.displayImage(SharedUtils.getInstance().readString("profile_pic"),
                iv_pic_user);
        if (Utils.isLogin()) {
            tv_user_name.setText(SharedUtils.getInstance().readString("username"));
            tv_user_phone.setVisibility(View.VISIBLE);
            // The phone line is made visible again here because the logged-out branch and
            // clearData both hide it.
            tv_user_phone.setText(CommonTools.formatPhone(SharedUtils.getInstance().readString("phone")));
        } else {
            tv_user_name.setText("未登录");
            tv_user_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the logged-out branch of initData, this sets the name to the login prompt "点击登陆"
     * rather than "未登录".
     */
    private void clearData() {
        application.mImageLoader.displayImage(SharedUtils.getInstance().readString("profile_pic"),
                iv_pic_user);
        tv_user_name.setText("点击登陆");
        tv_user_phone.setVisibility(View.GONE);
    }


    /**
     * Reuses a generic two-choice dialog layout. The check images are hidden, the title and both
     * items are relabelled, and each item starts its own identification activity and then
     * dismisses the dialog. Cancelling is allowed by back press and by a touch outside.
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
        RelativeLayout re_item1 = (RelativeLayout) dialog.findViewById(R.id.re_item1);
        RelativeLayout re_item2 = (RelativeLayout) dialog.findViewById(R.id.re_item2);
        img_item1.setVisibility(View.INVISIBLE);
        img_item2.setVisibility(View.INVISIBLE);
        tv_title.setText("我的认证");
        tv_item1.setText("个人认证");
        tv_item2.setText("企业认证");
        re_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentID = new Intent(getActivity(), PersonIdentificationActivity.class);
                getActivity().startActivity(intentID);
                dialog.dismiss();

            }
        });
        re_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentID = new Intent(getActivity(), CompanyIdentificationActivity.class);
                getActivity().startActivity(intentID);
                dialog.dismiss();

            }
        });
        DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0, true, false, false);
        dialog.show();


    }


    @Override
    public void onClick(View v) {
        // The guide, role change and system messages open without a login check. Personal data,
        // authentication, account safety and feedback each send logged-out users to
        // ChooseActionActivity instead.
        switch (v.getId()) {
            case R.id.tv_use_guide:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                // The guide page loads in WebviewActivity from a fixed address passed as the "url"
                // extra.
                intent.putExtra("url", "http://rs.worksite.example/guide/index.html");
                toActivity(intent);
                break;
            case R.id.li_personal_data:
            case R.id.tv_person_data:
                if (Utils.isLogin()) {
                    toActivity(MyDataActivity.class);
                } else {
                    toActivity(ChooseActionActivity.class);
                }
                break;
            case R.id.tv_change_role:
                //切换身份
                Intent intents = new Intent(mContext, ChooseRoleActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a ChooseRoleActivity is already in the task,
                // the activities above it are finished and the intent goes to it instead of to a
                // new copy.
                intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toActivity(intents);
                break;
            case R.id.tv_person_auth:
                // The red dot is deleted before the login check, so even a logged-out tap removes
                // it. The badge on screen is redrawn only by the next type-64 event.
                RedDotSystem.getInstance().deleteRedDotbyDotFlag("13");
                if (Utils.isLogin()) {
                    dialogChoiceModel();
                } else {
                    toActivity(ChooseActionActivity.class);
                }
                break;
            case R.id.li_sys_msg:
                //公告消息
                toActivity(SystemMsgActivity.class);
                // After navigating, an analytics event is logged with a single key-value attribute
                // through the imported MobclickAgent.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("位置", "广播站");
                MobclickAgent.onEvent(mContext, "我的页面_广播站", map);
                break;
            case R.id.li_account_safe:
                if (Utils.isLogin()) {
                    toActivity(AcountSafeActivity.class);
                } else {
                    toActivity(ChooseActionActivity.class);
                }

                break;
            case R.id.tv_feed_back:
                if (Utils.isLogin()) {
                    toActivity(BackFeedActivity.class);
                } else {
                    toActivity(ChooseActionActivity.class);
                }


                break;
            default:
                break;
        }
    }

}
