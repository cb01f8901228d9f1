/*
 * Shows and edits the saved auto-salary settings: the daily salary, the regular daily hours, the
 * overtime hours counted as one day, and an on/off switch. onCreate loads the config stored under
 * "user_config". If that config is absent, or any of the three values is empty, it opens
 * AcountHelperAutoCalSalaryTempActivity and finishes. Each dialog writes its choice to a text view
 * and to the same entity field. The switch writes its state to the application and to the entity's
 * flag. onPause stores the entity locally and passes it to a UserUpdateConfigNet run through
 * CommonTools.ThreadPool.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.EditDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.ui.togglebutton.ToggleButton;
import com.fenratro.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：记账助手-自动算工资
 */

public class AcountHelperAutoCalSalaryActivity extends BaseActivity
        implements View.OnClickListener, EditDialog.EditContent, GridViewDialog.GridViewClick,
        BaseNet.InterfaceCallback, ToggleButton.OnToggleChanged {
    LinearLayout li_cal, li_day_hour, li_day_salary, li_overduty_salary;
    GridViewDialog gvDialog_day_hour, gvDialog_overduty_salary;
    EditDialog editdialog;
    TextView tv_auto_cal, tv_day_hour, tv_day_salary, tv_overtime_standard;
    /**
     * Reassigned in initdata to the stored object, which is null when nothing was saved;
     * skipActivity redirects in that case.
     */
    UserConfigEntity entity = new UserConfigEntity();
    // 开关状态
    boolean switcher_state = false;
    ToggleButton toggleButton;

    /**
     * Views must be bound before initdata fills them and before listeners attach, and skipActivity
     * runs last because it tests the entity initdata loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_helper_autocalsalary_default);
        initview();
        initdialog();
        initdata();
        addlistender();
        skipActivity();

    }

    private void addlistender() {
        li_day_hour.setOnClickListener(this);
        li_day_salary.setOnClickListener(this);
        li_overduty_salary.setOnClickListener(this);
        toggleButton.setOnToggleChanged(this);
    }

    private void initdialog() {
        editdialog = new EditDialog(mContext, this);
    }

    /**
     * When no config is stored, the views keep their layout text and the entity field becomes
     * null.
     */
    private void initdata() {
        entity = application.sharedUtils.getObject("user_config", UserConfigEntity.class);
        if (entity != null) {
            tv_day_salary.setText(entity.getDaily_salary());
            tv_day_hour.setText(entity.getDaily_worktime());
            tv_overtime_standard.setText(entity.getOvertime_standard());
        }
    }

    /**
     * Redirects when any one value is empty, so a stored config with salary "200" but a blank
     * worktime still opens the setup screen.
     */
    private void skipActivity() {
        if (null == entity) {
            toActivity(AcountHelperAutoCalSalaryTempActivity.class);
            finishActivity();
        } else if (TextUtils.isEmpty(entity.getDaily_salary()) || TextUtils.isEmpty(entity.getOvertime_standard())
                || TextUtils.isEmpty(entity.getDaily_worktime())) {
            toActivity(AcountHelperAutoCalSalaryTempActivity.class);
            finishActivity();

        }
    }

    private void initview() {
        setTitle("自动算工资");
        li_cal = (LinearLayout) findViewById(R.id.li_cal);
        tv_auto_cal = (TextView) findViewById(R.id.tv_auto_cal);
        li_day_hour = (LinearLayout) findViewById(R.id.li_day_hour);
        li_day_salary = (LinearLayout) findViewById(R.id.li_day_salary);
        li_overduty_salary = (LinearLayout) findViewById(R.id.li_overduty_salary);
        tv_day_hour = (TextView) findViewById(R.id.tv_day_hour);
        tv_day_salary = (TextView) findViewById(R.id.tv_day_salary);
        tv_overtime_standard = (TextView) findViewById(R.id.tv_overtime_standard);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
    }

    /**
     * Keeps the detail block, the status text and the entity's auto flag ("1" on, "0" off) in step
     * with switcher_state; the flag reaches storage only in onPause.
     */
    private void showOrhide() {
        if (switcher_state) {
            li_cal.setVisibility(View.VISIBLE);
            tv_auto_cal.setText("已开启，每天只需要确认开工时间,就能一键记工");
            entity.setAuto_caculate_salary("1");
        } else {
            li_cal.setVisibility(View.GONE);
            tv_auto_cal.setText("已关闭，每天只需要确认开工时间,就能一键记工");
            entity.setAuto_caculate_salary("0");
        }
    }

    // edit callback
    @Override
    public void onEditContent(String content, int tag) {
        // The tag is not checked because the single edit dialog is opened only from the
        // daily-salary row; the text is stored as typed.
        editdialog.dismiss();
        tv_day_salary.setText(content);
        entity.setDaily_salary(content);
    }

    // 网格列表callback
    @Override
    public void onGridItemClick(int position, String content, int tag) {
        // Tag 0 is the daily-hours picker and tag 1 the overtime picker, matching the values given
        // to their constructors in onClick; other tags are ignored.
        switch (tag) {
            case 0:
                tv_day_hour.setText(content);
                gvDialog_day_hour.dismiss();
                entity.setDaily_worktime(content);
                break;
            case 1:
                tv_overtime_standard.setText(content);
                gvDialog_overduty_salary.dismiss();
                entity.setOvertime_standard(content);
                break;
        }
    }

    /**
     * Re-reads the switch state from the application on every return, so the setup screen's
     * setIsAutoCal(true) shows here; showOrhide then rewrites the entity flag to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        switcher_state = application.getIsAutoCal();
        if (switcher_state){
            toggleButton.setToggleOn();
        }else {
            toggleButton.setToggleOff();
        }
        showOrhide();
    }

    /**
     * Stores locally first, then queues the same entity for upload; both network callbacks below
     * are empty, so the outcome is not shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        application.sharedUtils.setObject("user_config", entity);
        UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
        CommonTools.ThreadPool(net);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_day_hour:
                // A new dialog is built on each click, and the field keeps the latest one so
                // onGridItemClick can dismiss it.
                gvDialog_day_hour = new GridViewDialog(mContext, 0, this);
                String stringt_day_hour = tv_day_hour.getText().toString();
                if (stringt_day_hour.length() > 0) {
                    gvDialog_day_hour.setDefaultSelecteItem(stringt_day_hour);
                }
                gvDialog_day_hour.setTitleMain("每天规定上班几小时？");
                gvDialog_day_hour.setTitleMore("");
                List<String> list_day_hour = new ArrayList<String>();
                // i runs from 14 to 28, and halving gives 15 options, "7.0" through "14.0" in
                // half-hour steps; String.valueOf of a double always keeps the decimal.
                for (int i = 14; i < 29; i++) {
                    list_day_hour.add(String.valueOf(i * 0.5));
                }
                gvDialog_day_hour.setList(list_day_hour);
                gvDialog_day_hour.show();
                break;
            case R.id.li_day_salary:
                editdialog.setTips("上班一天工资");
                // Allows digits with an optional decimal point, e.g. 250.5.
                editdialog.setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editdialog.setUnit("元");
                editdialog.show();
                break;
            case R.id.li_overduty_salary:
                gvDialog_overduty_salary = new GridViewDialog(mContext, 1, this);
                String stringt_overduty_salary = tv_overtime_standard.getText().toString();
                if (stringt_overduty_salary.length() > 0) {
                    gvDialog_overduty_salary.setDefaultSelecteItem(stringt_overduty_salary);
                }
                gvDialog_overduty_salary.setTitleMain("加班多少小时算一天？");
                gvDialog_overduty_salary.setTitleMore("");
                List<String> list_overduty_salary = new ArrayList<String>();
                // i runs from 6 to 28, giving 23 options, "3.0" through "14.0".
                for (int i = 6; i < 29; i++) {
                    list_overduty_salary.add(String.valueOf(i * 0.5));
                }
                gvDialog_overduty_salary.setList(list_overduty_salary);
                gvDialog_overduty_salary.show();
                break;

        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {

    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {

    }

    /**
     * The state also goes to the application so onResume can restore it.
     */
    @Override
    public void onToggle(boolean on) {
        switcher_state = on;
        application.setIsAutoCal(on);
        showOrhide();
    }
}
