/*
 * Runs the four-tab home screen: a ViewPager of four fragments kept in step with a bottom bar of
 * four tab cells through the shared index viewPagerCurrentPageIndex. The swipe listener and
 * onClick both set that index and then call updateButtonDrawable. onCreate must run setupView
 * before addListener and setData, because both read the arrays and pager it fills. Tabs 1 and 2
 * open LoginActivity when Utils.isLogin() is false. New chat messages reach the relationship
 * fragment through onEvent, and that fragment reports unread counts back through setMsgCount to
 * drive a badge, while mHandler and mAliasCallback register a JPush alias built from the stored
 * user id.
 */
package com.fenratro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.FriendsDao;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.Friend;
import com.umeng.update.UmengUpdateAgent;
import com.fenratro.BaseActivity;
import com.fenratro.R;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.fragment.MeFragment;
import com.fenratro.fragment.RelationshipFragment;
import com.fenratro.fragment.SalaryReleaseFragment;
import com.fenratro.fragment.FenraTroFragment;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetFriendInfoNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.JPushUtil;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.Set;

public class HomeActivity extends BaseActivity implements View.OnClickListener, EMEventListener, BaseNet.InterfaceCallback, RelationshipFragment.RelationShipFragmentCallBack {

    /**
     * Value of msg.what that mHandler treats as "register this alias"; the first attempt and the
     * delayed retry both post it.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static final String TAG = "HomeActivity";

    /**
     * Fragments in tab order; a fragment's position here is the page index used by onClick, the
     * page listener and the 0..3 slots of rlArray, ivArray and tvArray.
     */
    ArrayList<Fragment> list = new ArrayList<Fragment>();
    /**
     * Kept as its own field, besides being in list, so onEvent and the message badge work with the
     * same instance the pager displays.
     */
    private RelationshipFragment RelationshipFragment;
    public static boolean BOARD_IS_SHOWED = false;
    ViewPager viewPager;
    /**
     * Selected tab, 0 to 3; updateButtonDrawable recolours every label and icon from this one
     * value.
     */
    int viewPagerCurrentPageIndex = 0;
    /**
     * Filled by setupView in the order fenratro, manager, message, me; the length of 4 matches the
     * number of fragments added in setData.
     */
    private RelativeLayout[] rlArray = new RelativeLayout[4];
    private ImageView[] ivArray = new ImageView[4];
    private TextView[] tvArray = new TextView[4];
    /**
     * Time of the last Back press that showed the exit toast; starting at 0 makes the first press
     * always show it, since currentTime - 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Attached to ivArray[2], the message tab icon, and only shown by setMsgCount with a non-zero
     * count.
     */
    private BadgeView badge;

    //极光接口   UserID作为别名
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj carries the alias string; tags are passed as null, and the outcome
                    // is delivered to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

            }
        }
    };

    /**
     * Code 0 stores "success" under "jpushalias", which makes the onCreate check skip registration
     * on later launches; 6002 reposts the same alias after 60000 ms if connected; every other code
     * is dropped without a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SharedUtils.getInstance().writeString("jpushalias", "success");
                    break;
                case 6002:
                    // 设置失败且有网络时，一分钟后重试
                    if (JPushUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    private FriendsDao friendDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's forced update check is started before any layout is set.
        UmengUpdateAgent.forceUpdate(mContext);
        setContentView(R.layout.activity_home);
        // Order matters: addListener loops over rlArray and setData ends in updateButtonDrawable,
        // which both need the views that setupView looks up first.
        setupView();
        addListener();
        setData();

        //初始化极光推送的userId
        if (!TextUtils.isEmpty(SharedUtils.getInstance().readString("user_id"))
                && TextUtils.isEmpty(SharedUtils.getInstance().readString("jpushalias"))
                && SharedUtils.getInstance().readString("user_id").equals(SharedUtils.getInstance().readString("tempUserId"))) {
            // Registration happens only when a user id is stored, no successful alias is recorded,
            // and user_id equals tempUserId; tempUserId is then written with the current user_id.
            initJPushAlias();
            SharedUtils.getInstance().writeString("tempUserId", SharedUtils.getInstance().readString("user_id"));
        }

        // The DAOs are created after the pager is set up; friendDao is what
        // onInterfaceActionComplete uses to store a fetched friend list.
        inviteMessgeDao = new InviteMessgeDao(this);
        userDao = new UserDao(this);
        friendDao = new FriendsDao(this);
    }

    /**
     * 初始化极光推送的Alias
     */
    private void initJPushAlias() {
        // For a stored user id of "42" the alias is "jiguang_42"; it goes through sendMessage, not
        // a direct call, so handleMessage performs the registration on the handler's next turn.
        String alias = "jiguang_" + SharedUtils.getInstance().readString("user_id");
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private void setData() {
        // The add order fixes the page indices: 0 FenraTroFragment, 1 SalaryReleaseFragment, 2
        // RelationshipFragment, 3 MeFragment.
        RelationshipFragment = new RelationshipFragment();
        list.add(new FenraTroFragment());
        list.add(new SalaryReleaseFragment());
        list.add(RelationshipFragment);
        list.add(new MeFragment());
        HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // With four pages a limit of 4 keeps every fragment's page retained, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // First render uses the initial index 0, so the first tab starts highlighted.
        updateButtonDrawable();
    }

    private void addListener() {
        for (RelativeLayout rl : rlArray) {
            rl.setOnClickListener(this);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pageIndex) {
                // On a swipe to tab 1 or 2 while logged out, login opens, yet the pager has
                // already moved and the index below still follows it.
                if ((pageIndex == 1 || pageIndex == 2) && !Utils.isLogin()) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                viewPagerCurrentPageIndex = pageIndex;
                updateButtonDrawable();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    private void setupView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_home);
        tvArray[0] = (TextView) findViewById(R.id.tv_zhao_huo);
        tvArray[1] = (TextView) findViewById(R.id.tv_manager);
        tvArray[2] = (TextView) findViewById(R.id.tv_connection);
        tvArray[3] = (TextView) findViewById(R.id.tv_me);
        rlArray[0] = (RelativeLayout) findViewById(R.id.rl_fenratro);
        rlArray[1] = (RelativeLayout) findViewById(R.id.rl_manager);
        rlArray[2] = (RelativeLayout) findViewById(R.id.rl_message);
        rlArray[3] = (RelativeLayout) findViewById(R.id.rl_me);
        ivArray[0] = (ImageView) findViewById(R.id.iv_fenratro);
        ivArray[1] = (ImageView) findViewById(R.id.iv_manager);
        ivArray[2] = (ImageView) findViewById(R.id.iv_message);
        ivArray[3] = (ImageView) findViewById(R.id.iv_me);

        // The badge is only created here; it stays hidden until setMsgCount receives a count other
        // than 0.
        badge = new BadgeView(this, ivArray[2]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes this activity only to new-message events; they are delivered to onEvent.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped cell to its tab index; an unknown id leaves the index as it was.
        switch (v.getId()) {
            case R.id.rl_fenratro:
                viewPagerCurrentPageIndex = 0;
                break;
            case R.id.rl_manager:
                viewPagerCurrentPageIndex = 1;
                break;
            case R.id.rl_message:
                viewPagerCurrentPageIndex = 2;
                break;
            case R.id.rl_me:
                viewPagerCurrentPageIndex = 3;
                break;
            default:
                break;
        }
        // A logged-out tap on tab 1 or 2 opens LoginActivity without moving the pager, while the
        // index keeps the tapped value for the recolour below.
        if (((viewPagerCurrentPageIndex == 1) || (viewPagerCurrentPageIndex == 2)) && (!Utils.isLogin())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            viewPager.setCurrentItem(viewPagerCurrentPageIndex);
        }
        updateButtonDrawable();
    }

    @SuppressLint("NewApi")
    private void updateButtonDrawable() {
        // The label whose index matches turns blue and every other label is set to black.
        for (int i = 0; i < tvArray.length; i++) {
            if (i == viewPagerCurrentPageIndex) {
                tvArray[i].setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvArray[i].setTextColor(Color.BLACK);
            }
        }
        // Each branch passes the "select" drawable only for the current slot; an index outside
        // 0..3 leaves the icons unchanged.
        if (viewPagerCurrentPageIndex == 0) {
            selectTv(R.drawable.btn_job_select, R.drawable.btn_manage_default, R.drawable.btn_message_default,
                    R.drawable.btn_me_default);
        } else if (1 == viewPagerCurrentPageIndex) {
            selectTv(R.drawable.btn_job_default, R.drawable.btn_manage_select, R.drawable.btn_message_default,
                    R.drawable.btn_me_default);
        } else if (2 == viewPagerCurrentPageIndex) {
            selectTv(R.drawable.btn_job_default, R.drawable.btn_manage_default, R.drawable.btn_message_select,
                    R.drawable.btn_me_default);
        } else if (3 == viewPagerCurrentPageIndex) {
            selectTv(R.drawable.btn_job_default, R.drawable.btn_manage_default, R.drawable.btn_message_default,
                    R.drawable.btn_me_select);
        }
    }

    @SuppressLint("NewApi")
    private void selectTv(int job, int manager, int message, int me) {
        // The arguments map to ivArray slots in order: job to 0, manager to 1, message to 2 and me
        // to 3.
        ivArray[0].setBackgroundDrawable(getResources().getDrawable(job));
        ivArray[1].setBackgroundDrawable(getResources().getDrawable(manager));
        ivArray[2].setBackgroundDrawable(getResources().getDrawable(message));
        ivArray[3].setBackgroundDrawable(getResources().getDrawable(me));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();// 获得系统时间
            // Two presses less than 2000 ms apart exit: a press at 10000 stores exitTime, a press
            // at 11500 (gap 1500) finishes and calls AppExit, and a press at 12500 (gap 2500)
            // would show the toast again and reset exitTime.
            if ((currentTime - exitTime) >= 2000) {
                CommonTools.showShortToast(this, "再按一次返回键退出找活");
                exitTime = currentTime;
            } else {
                finish();
                application.AppExit(mContext);
            }
            return true;
        }
        // Back is consumed here; every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only EventNewMessage is handled: the message is passed to the SDK notifier and then the
        // relationship fragment is told through onComeNewMsg.
        switch (event.getEvent()) {// 新消息
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                RelationshipFragment.onComeNewMsg();
                break;
            default:
                break;
        }

    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // Only cmdType 4119 is handled, and its object is cast to GetFriendInfoNet; other command
        // types are ignored.
        if (cmdType == 4119) {
            GetFriendInfoNet gfin = (GetFriendInfoNet) object;
            String status = gfin.getStatus();

            if ("0".equals(status)) {

                ArrayList<Friend> friendList = gfin.getFriendList();
                if (CommonTools.isNotBlank(friendList)) {
                    // The list is saved only when it is not blank, so an empty result leaves the
                    // stored friends as they are.
                    friendDao.saveContactList(friendList);
                }
            } else {
                Log.e("GetFriendInfoNet", "获取好友信息失败");
            }
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {

    }

    @Override
    public void setMsgCount(int count) {
        // A count of 0 hides the badge; any other count is shown as text, so 3 becomes "3".
        if (count == 0) {
            badge.hide();
        } else {
            badge.setText(String.valueOf(count));
            badge.show();
        }
    }

}
