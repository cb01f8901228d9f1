/*
 * Menu screen of bookkeeping helper tools, with rows that open the auto-calculation,
 * reconciliation, reminder, contacts and data-copy screens. onCreate binds views, sets
 * role-dependent labels and attaches listeners. onResume refreshes the auto-calculation and
 * reminder status text, the red-dot badge from RedDotSystem and the "new" badges. The "new" badges
 * depend on shared preference flags that onClick sets when their row is tapped, so each badge is
 * gone on the first resume after its screen is opened. Most row taps also log an analytics event
 * through MobclickAgent.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AcountHelperActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout li_auto_cal,li_friends_list,li_copy_data,li_auto_cal_all,li_remind,li_auto_balance;
    ViewPager viewpager;
    TextView tv_friend_manager,tv_tips,tv_auto_statues,tv_remind_status,tv_banlance_tips;
    BadgeView badge0,badgeviewremind,badgeviewbanlance;

    /**
     * Mirrors the application's auto-calculation setting as of the last SwitcherState call.
     */
    boolean switcher_state=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_helper);
        initview();
        initdata();
        addlistender();
    }

    @Override
    public void onResume() {
        // Re-read on each resume so the status text follows stored settings that changed while
        // this screen was in the background.
        SwitcherState();
        super.onResume();
        showRedSystem(RedDotSystem.getInstance().getRedDotSystemEntityList());
        initNew();
    }

    private void initNew(){
        // While the flag reads false the row shows a "新" (new) badge; tapping the row in onClick
        // stores true, which hides the badge from then on.
        if(!application.sharedUtils.readBoolean("banlance_new")){
            badgeviewbanlance.setText("新");
            badgeviewbanlance.show();
        }else{
            badgeviewbanlance.hide();
        }
        if(!application.sharedUtils.readBoolean("remind_new")){
            badgeviewremind.setText("新");
            badgeviewremind.show();
        }else{
            badgeviewremind.hide();
        }
    }

    private void showRedSystem(List<RedDotSystemEntity> lists) {
        // Clears the badge and label first, so an empty list leaves the plain "工资对账" label with no
        // badge.
        badge0.hide();
        badge0.setText("");
        tv_banlance_tips.setText("工资对账");
        // Each entry flagged "1" adds one to the badge, and the label takes the message of the
        // last flagged entry. With two flagged entries the badge shows 2.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getDot_flag().equals("1")) {
                tv_banlance_tips.setText(lists.get(i).getMessage().getInfo());
                badge0.increment(1);
                badge0.show();
            }
        }
    }

    private void initdata() {
        // Role "1" shows the extra auto-calculation row and labels the contacts row as foreman
        // management. Any other role hides that row and labels it worker management.
        if(Utils.getRole().equals("1")){
            li_auto_cal_all.setVisibility(View.VISIBLE);
            tv_friend_manager.setText("工头管理");
        }else{
            li_auto_cal_all.setVisibility(View.GONE);
            tv_friend_manager.setText("工人管理");
        }
        SwitcherState();
    }

    private void addlistender() {
        li_auto_cal.setOnClickListener(this);
        li_friends_list.setOnClickListener(this);
        li_copy_data.setOnClickListener(this);
        li_auto_balance.setOnClickListener(this);
        li_remind.setOnClickListener(this);
    }

    private void initview() {
        setTitle("记工助手");
        li_auto_cal = (LinearLayout) findViewById(R.id.li_auto_cal);
        li_auto_cal_all = (LinearLayout) findViewById(R.id.li_auto_cal_all);
        li_friends_list = (LinearLayout) findViewById(R.id.li_friends_list);
        li_copy_data = (LinearLayout) findViewById(R.id.li_copy_data);
        tv_friend_manager = (TextView) findViewById(R.id.tv_friend_manger);
        tv_tips = (TextView)findViewById(R.id.tv_tips);
        tv_auto_statues = (TextView)findViewById(R.id.tv_auto_statues);
        li_auto_balance= (LinearLayout)findViewById(R.id.li_auto_balance);
        li_remind= (LinearLayout)findViewById(R.id.li_remind);
        tv_remind_status= (TextView)findViewById(R.id.tv_remind_status);
        tv_banlance_tips = (TextView)findViewById(R.id.tv_banlance_tips);
        badge0 = new BadgeView(mContext, tv_banlance_tips);
        badge0.setBadgePosition(6);
        badgeviewremind = new BadgeView(mContext, findViewById(R.id.tv_remind));
        badgeviewbanlance = new BadgeView(mContext, findViewById(R.id.tv_banlance));
        badgeviewbanlance.setBadgePosition(5);
        badgeviewremind.setBadgePosition(5);
    }


    private void SwitcherState(){
        switcher_state=application.getIsAutoCal();
        if(switcher_state){
            tv_auto_statues.setText("打开");
            tv_tips.setText("已开启,每天只需要确认开工时间,就能一键记工");
        }else{
            tv_auto_statues.setText("关闭");
            tv_tips.setText("已关闭，每天只需要确认开工时间,就能一键记工");
        }
        // A stored reminder time means reminders are on; with none stored the status reads 关闭
        // (off).
        Calendar cal = application.sharedUtils.getObject("setremindtime", Calendar.class);
        if(cal==null){
            tv_remind_status.setText("关闭");
        }else{
            String time ="每天";
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Builds a 12-hour label. For 14:05, hour 14 is over 11, so the text becomes 每天下午2点5分;
            // minutes are not zero-padded.
            if(hour>11){
                time = time +"下午";
                hour = hour -12;
            }else{
                time=time+"上午";
            }
            tv_remind_status.setText(time+String.valueOf(hour)+"点"+String.valueOf(cal.get(Calendar.MINUTE))+"分");
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // This is the only row that opens its screen without logging an event.
            case R.id.li_auto_cal:
                toActivity(AcountHelperAutoCalSalaryActivity.class);
                break;
            case R.id.li_auto_balance:
                application.sharedUtils.writeBoolean("banlance_new", true);
                toActivity(AcountHelperBalanceActivity.class);
                HashMap<String, String> mapb = new HashMap<String, String>();
                mapb.put("位置", "对账");
                MobclickAgent.onEvent(mContext, "记工助手_对账", mapb);
                break;
            case R.id.li_friends_list:
                toActivity(FriendsListActivity.class);
                HashMap<String, String> map = new HashMap<String, String>();
                // Logs the row's current label, so the event value differs by role.
                map.put("位置", tv_friend_manager.getText().toString());
                MobclickAgent.onEvent(mContext, "记工助手", map);
                break;
            case R.id.li_remind:
                application.sharedUtils.writeBoolean("remind_new", true);
                toActivity(AcountHelperRemindTimePickActivity.class);
                HashMap<String, String> mapa = new HashMap<String, String>();
                mapa.put("位置", "提醒");
                MobclickAgent.onEvent(mContext, "记工助手_提醒", mapa);
                break;
            case R.id.li_copy_data:
                toActivity(AcountHelperCopydataActivity.class);
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("位置", "数据备份");
                MobclickAgent.onEvent(mContext, "记工助手", maps);
                break;
            default:
                break;
        }
    }
}
