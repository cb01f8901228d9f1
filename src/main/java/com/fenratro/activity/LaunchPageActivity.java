/*
 * Shows a splash image for imageshowtime ms and then routes to the next screen: WelcomeActivity
 * when "firststart" is false, LoginActivity when offline, otherwise HomeActivity after starting
 * login. The image is a banner URL from SharedUtils loaded through BitmapCache and Volley, or the
 * bundled launch drawable. Each onResume fetches banner data in the background, and
 * onInterfaceActionComplete stores the URL and show time for the next launch, evicting the
 * previous URL's bitmap. Login runs LoginNet on a thread alongside the chat SDK login, whose
 * success loads conversations, contacts, the blacklist and groups. A failed server login clears
 * the stored identity through LogOut.
 */
package com.fenratro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.fenratro.BaseActivity;
import com.fenratro.R;
import com.fenratro.FenraTroApplication;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetBannerImageNet;
import com.fenratro.network.LoginNet;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchPageActivity extends BaseActivity implements BaseNet.InterfaceCallback {
    /**
     * Memory cache that Volley's ImageLoader reads before the network and fills afterwards;
     * onInterfaceActionComplete removes stale URLs from this same instance.
     */
    BitmapCache bitmapcache;//启动广告图片的缓存
    /**
     * Delay in ms before leaving the splash; readInt yielding 0, which is also what a banner
     * failure writes, falls back to 2000.
     */
    int imageshowtime = 2000;//设置时间，默认2s
    LinearLayout launchpage;
    String imageurl;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avctivity_launch_page);
        launchpage = (LinearLayout) findViewById(R.id.launchpage);
        final String pwd = SharedUtils.getInstance().readString("password");
        final String account = SharedUtils.getInstance().readString("phone");
        bitmapcache = new BitmapCache();//用于存放imageurl
        imageurl = SharedUtils.getInstance().readString("imageurl");
        imageshowtime = SharedUtils.getInstance().readInt("imageshowtime");
        // A stored show time of 3000 gives a 3000 ms splash; a stored 0 gives the 2000 ms default.
        if (imageshowtime == 0) imageshowtime = 2000;
        // Only null selects the bundled drawable directly; any stored URL string goes to
        // LaunchImage, whose error path sets the same drawable.
        if (imageurl != null) {//如果有广告界面，就展示广告
            LaunchImage();
        } else {
            // setBackground exists from JELLY_BEAN (API 16); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                launchpage.setBackground(getResources().getDrawable(R.drawable.launch));
            } else {
                launchpage.setBackgroundDrawable(getResources().getDrawable(R.drawable.launch));
            }
        }
        //设定时间到时进入下一个页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each branch calls finish after starting the next screen, so Back from that
                // screen does not return to the splash.
                if (!SharedUtils.getInstance().readBoolean("firststart")) {
                    Intent intent = new Intent();
                    intent.setClass(LaunchPageActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    //没网时直接进入登录界面，判断是否是快速登陆
                    application.showMsg("没有网络");
                    Intent it = new Intent(LaunchPageActivity.this, LoginActivity.class);
                    it.putExtra("isFromLaunchaPage", true);
                    startActivity(it);
                    finish();
                } else {
                    //登录，并进入主界面
                    Login(account, pwd);
                    // HomeActivity starts right away; Login only begins background work, and its
                    // results come back through this activity's callbacks after finish has been
                    // called.
                    Intent intentH = new Intent(LaunchPageActivity.this, HomeActivity.class);
                    startActivity(intentH);
                    finish();
                }
            }
        }, imageshowtime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the result only changes what the next launch shows, because the
        // image for this launch was chosen in onCreate.
        GetBanner();//更新广告界面缓存
    }


    /**
     * 用户登录到环信
     */
    private void loginHuanXinInterface() {
        // For user id "42" the chat account is "huanxin_42"; the chat password is the same stored
        // password used for the app login.
        final String currentUsername = "huanxin_" + SharedUtils.getInstance().readString("user_id");
        final String currentPassword = SharedUtils.getInstance().readString("password");

        // 调用sdk登陆方法登陆聊天服务器
        if (currentUsername != null && currentPassword != null) {
            // On success the name and password are kept in the application and local data is
            // loaded; the catch hands logout and the failure message to runOnUiThread.
            EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

                @Override
                public void onSuccess() {

                    // 登陆成功，保存用户名密码
                    FenraTroApplication.getInstance().setUserName(currentUsername);
                    FenraTroApplication.getInstance().setPassword(currentPassword);
                    try {
                        // ** 第一次登录或者之前logout后，加载所有本地群和回话
                        // ** manually load all local groups and conversations in case we are auto login
                        EMChatManager.getInstance().getAllConversations();
                        // 处理好友和群组
                        processContactsAndGroups();
                    } catch (Exception e) {
                        // Any exception while loading conversations, contacts, the blacklist or
                        // groups ends in a chat logout and a failure message.
                        e.printStackTrace();
                        // 取好友或者群聊失败，退出聊天服务器
                        runOnUiThread(new Runnable() {
                            public void run() {
                                FenraTroApplication.getInstance().logout(null);
                                application.showMsg(getResources().getString(R.string.login_failure_failed));
                            }
                        });
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    // Chat login errors are only logged; the LoginNet result is handled separately
                    // in onInterfaceActionComplete.
                    Log.e("onError", message);
                }

            });
        }
    }

    /**
     * 获取群组和好友列表
     *
     * @throws EaseMobException
     */
    private void processContactsAndGroups() throws EaseMobException {
        // 每次登陆都去获取好友username
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        // Keyed by username, so the extra "item_new_friends" entry added below occupies a single
        // slot.
        Map<String, User> userlist = new HashMap<String, User>();
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);

            userlist.put(username, user);
        }
        // 添加user"申请与通知"
        User newFriends = new User();
        // Pseudo-contact holding the application-and-notify label, stored with the real contacts
        // both in memory and in the database.
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 存入内存
        FenraTroApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        // Built from the map's values, so the saved order follows HashMap iteration, not the
        // server's order.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        //保存黑名单
        EMContactManager.getInstance().saveBlackList(blackList);
        // 获取群聊列表（群聊里只有groupid和groupname等简单信息，不包含members），sdk会把群组存入到内存和db中
        EMGroupManager.getInstance().getGroupsFromServer();
    }


    /**
     * Does nothing unless Utils.isLogin() is true; otherwise the LoginNet thread and the chat
     * login start together, and the chat login does not wait for LoginNet.
     */
    public void Login(final String account, final String pwd) {
        if (Utils.isLogin()) {
            LoginNet ln = new LoginNet(account, pwd, this);
            new Thread(ln).start();
            //登录环信接口
            loginHuanXinInterface();
        }
    }

    public void GetBanner() {
        // The argument "1" is passed through as given; the result returns as cmdType 4100 in
        // onInterfaceActionComplete.
        GetBannerImageNet get = new GetBannerImageNet("1", this);
        new Thread(get).start();
    }

    public void LogOut() {
        // Clears token, username, user_id and profile_pic, while phone and password stay stored,
        // then logs out of chat with a callback that only logs.
        SharedUtils.getInstance().delete("token");
        SharedUtils.getInstance().delete("username");
        SharedUtils.getInstance().delete("user_id");
        SharedUtils.getInstance().delete("profile_pic");
        FenraTroApplication.getInstance().logout(new EMCallBack() {


            @Override
            public void onSuccess() {
                Log.e("onSuccess", "onSuccess");

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("onProgress", "onProgress");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("onError", "onError");

            }
        });
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // 4096 is read as a LoginNet result and 4100 as a GetBannerImageNet result; any other type
        // is ignored.
        if (cmdType == 4096) {
            LoginNet loginNet = (LoginNet) object;
            String status = loginNet.getStatus();
            String msg = loginNet.getMsg();
            if ("0".equals(status)) {
                PersonalDataEntity info = loginNet.getInfo();
                // Status "0" stores the returned token; any other status shows the server message
                // and runs LogOut.
                SharedUtils.getInstance().writeString("token", info.getTokencode());
            } else {
                application.showMsg(msg);
                LogOut();
            }

        } else if (cmdType == 4100) {
            GetBannerImageNet net = (GetBannerImageNet) object;
            // The URL is checked for null before status, and both must pass to keep a banner.
            if (net.getImageurl() != null && net.getStatus().equals("0")) {
                String temp = SharedUtils.getInstance().readString("imageurl");
                // If "a.png" is stored and the server now returns "b.png", the cached "a.png"
                // bitmap is removed; an unchanged URL keeps its cached bitmap.
                if (temp != null && !temp.equals(net.getImageurl())) {//本来存在启动广告且与现在的不同，清除第一个，换成新的
                    bitmapcache.reMoveCache(temp);
                }
                SharedUtils.getInstance().writeString("imageurl", net.getImageurl());
                SharedUtils.getInstance().writeInt("imageshowtime", net.getShowTime());
            } else {
                // No usable banner stores an empty URL and a show time of 0, so the next launch
                // waits the 2000 ms default.
                SharedUtils.getInstance().writeString("imageurl", "");
                SharedUtils.getInstance().writeInt("imageshowtime", 0);
            }
        }

    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // After dismissing progress, three messages are possible: one for an HTTP 500 response,
        // one for any other failure, and one when error itself is null.
        dismissProgress();
        if (error != null) {
            if (error.networkResponse != null
                    && error.networkResponse.statusCode == 500) {
                application.showMsg("服务器出错");
            } else {
                application.showMsg("请求失败");
            }
        } else {
            application.showMsg("连接出错");
        }
    }

    //利用volley的缓存，取得启动广告的图片
    @SuppressLint("NewApi")
    public void LaunchImage() {
        // A new RequestQueue is made on each call; the ImageLoader checks bitmapcache first and
        // only goes to the network on a miss.
        RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
        ImageLoader imageLoader = new ImageLoader(mQueue, bitmapcache);
        imageLoader.get(imageurl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call this immediately with a null bitmap when the image
                // is not cached and again once it loads, so the second call sets the real image.
                Drawable drawable = new BitmapDrawable(response.getBitmap());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    launchpage.setBackground(drawable);
                } else {
                    launchpage.setBackgroundDrawable(drawable);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load falls back to the bundled launch drawable, the same one used when
                // no URL is stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    launchpage.setBackground(getResources().getDrawable(R.drawable.launch));
                } else {
                    launchpage.setBackgroundDrawable(getResources().getDrawable(R.drawable.launch));
                }
            }
        });
    }

    public class BitmapCache implements ImageLoader.ImageCache {
        /**
         * Capacity is 8 * 1024 * 1024 = 8388608 bytes as counted by sizeOf; a 1080x1920 ARGB_8888
         * bitmap takes 4320 * 1920 = 8294400 bytes, so roughly one full-screen image fits.
         */
        private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (8 * 1024 * 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

        /**
         * Called when the banner URL changes so the old bitmap does not hold cache space.
         */
        public void reMoveCache(String url) {
            cache.remove(url);
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A null return on a miss makes ImageLoader fetch the image and then call putBitmap.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
