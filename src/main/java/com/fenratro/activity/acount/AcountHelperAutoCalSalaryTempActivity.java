/*
 * A first-time setup form for automatic salary: the user types a daily salary and picks the
 * regular daily hours and the overtime hours counted as one day. Each input re-runs btnStatuse,
 * which enables saving only when all three values are non-empty. tv_Statues recolors the labels
 * and underlines to mark the active field and the filled ones. Saving fills a config entity,
 * starts its upload on a pool thread, sets the application's auto flag and stores the entity under
 * "user_config"; the screen closes only when the upload reports success. Leaving by the back arrow
 * or the back key goes through a confirm dialog.
 */
package com.fenratro.activity.acount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.UserUpdateConfigNet;
import com.fenratro.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：记账助手-自动算工资
 */

public class AcountHelperAutoCalSalaryTempActivity extends BaseActivity
        implements View.OnClickListener, GridViewDialog.GridViewClick, TextWatcher, BaseNet.InterfaceCallback {
    LinearLayout li_chose_normal_workhour, li_chose_overduty_workhour;
    // 日工资
    EditText et_oneday_salary;
    TextView tv_chose_normal_workhour, tv_chose_overduty_workhour;
    GridViewDialog gv_normal_workhour, gv_overduty_workhour;
    Button login_btn_login;
    TextView tv_line_oneday_salary, tv_line_normal_workhour, tv_line_overduty_workhour;
    TextView tv_oneday_salary, tv_normal_workhour, tv_overduty_workhour;
    MessageDialog messageDialog;
    ViewPager viewpager;
    /**
     * Starts empty on each visit and is filled only by the save click, so earlier saved values are
     * not loaded into the form.
     */
    UserConfigEntity entity = new UserConfigEntity();
    TextView iv_datails_back;
    LinearLayout li_auto_cal;

    /**
     * Views are bound before initdata focuses the salary box and before listeners attach.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_acount_helper_autocalsalary_temp);
        initview();
        initdata();
        addlistender();

    }

    private void addlistender() {
        et_oneday_salary.setOnClickListener(this);
        li_chose_normal_workhour.setOnClickListener(this);
        li_chose_overduty_workhour.setOnClickListener(this);
        login_btn_login.setOnClickListener(this);
        et_oneday_salary.addTextChangedListener(this);
        iv_datails_back.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the save button has to come
        // after its listener is set; btnStatuse re-enables it.
        login_btn_login.setClickable(false);
    }

    private void initdata() {
        // Focuses the salary box so the keyboard forced open in initview types into it.
        et_oneday_salary.setFocusable(true);
        et_oneday_salary.requestFocus();
    }

    /**
     * Starts the button in the grey style, forces the soft keyboard open, and builds the leave
     * dialog once so both back paths reuse it.
     */
    @SuppressWarnings("deprecation")
    private void initview() {
        li_chose_normal_workhour = (LinearLayout) findViewById(R.id.li_chose_normal_workhour);
        li_chose_overduty_workhour = (LinearLayout) findViewById(R.id.li_chose_overduty_workhour);
        et_oneday_salary = (EditText) findViewById(R.id.et_oneday_salary);
        tv_chose_normal_workhour = (TextView) findViewById(R.id.tv_chose_normal_workhour);
        tv_chose_overduty_workhour = (TextView) findViewById(R.id.tv_chose_overduty_workhour);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        tv_line_oneday_salary = (TextView) findViewById(R.id.tv_line_oneday_salary);
        tv_line_normal_workhour = (TextView) findViewById(R.id.tv_line_normal_workhour);
        tv_line_overduty_workhour = (TextView) findViewById(R.id.tv_line_overduty_workhour);
        tv_oneday_salary = (TextView) findViewById(R.id.tv_oneday_salary);
        tv_normal_workhour = (TextView) findViewById(R.id.tv_normal_workhour);
        tv_overduty_workhour = (TextView) findViewById(R.id.tv_overduty_workhour);
        iv_datails_back = (TextView) findViewById(R.id.iv_datails_back);
        login_btn_login.setBackgroundResource(R.drawable.selector_wane_grey);
        et_oneday_salary.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        messageDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {
            @Override
            public void OnMessageDialogClick(int tag, int dialog_position) {
                // Position 1 closes only the dialog and keeps the form; position 2 closes the
                // screen without saving.
                if (dialog_position == 1) {
                    messageDialog.dismiss();
                }
                if (dialog_position == 2) {
                    finishActivity();
                }

            }
        });
        messageDialog.setMainMessage("放弃自动算工资吗？");
        messageDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
        messageDialog.setLeft("继续");
        messageDialog.setRight("放弃使用");
        messageDialog.setDetailMessage("自动算工资将会极大方便你每天记工，建议您继续登记你现在的基本信息");
        setTitle("自动算工资");

    }

    /**
     * Both lifecycle overrides only call through; unlike the settings screen, nothing is stored on
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /***
     * 按钮的可点击状态与背景
     */
    @SuppressLint("NewApi")
    private void btnStatuse() {
        // The salary comes from the edit box and the hours from the picked labels. For example,
        // salary "200" with both hours chosen makes the button blue and clickable, and clearing
        // the salary greys it again.
        if (et_oneday_salary.getText().length() > 0 && tv_chose_normal_workhour.getText().length() > 0
                && tv_chose_overduty_workhour.getText().length() > 0) {
            login_btn_login.setClickable(true);
            login_btn_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_click_btn_blue));
        } else {
            login_btn_login.setClickable(false);
            login_btn_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_wane_grey));
        }
    }

    /**
     * 自动算工资模块 状态
     *
     * @param v
     */
    public void tv_Statues(View v) {
        // The passed view names the active field, whose label turns black_deep and whose underline
        // turns blue. Each other field turns blue if it has a value, else gray. For example,
        // tapping the overtime row with only a salary entered leaves salary blue, overtime blue
        // and regular hours gray.
        switch (v.getId()) {
            case R.id.tv_line_oneday_salary:
                tv_oneday_salary.setTextColor(getResources().getColor(R.color.black_deep));
                tv_line_oneday_salary.setBackgroundColor(getResources().getColor(R.color.blue));
                if (tv_chose_normal_workhour.getText().length() > 0) {
                    tv_line_normal_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_normal_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_normal_workhour.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_normal_workhour.setTextColor(getResources().getColor(R.color.gray));
                }
                if (tv_chose_overduty_workhour.getText().length() > 0) {
                    tv_line_overduty_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_overduty_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_overduty_workhour.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_overduty_workhour.setTextColor(getResources().getColor(R.color.gray));
                }
                break;
            case R.id.tv_line_normal_workhour:
                tv_normal_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                tv_line_normal_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                if (et_oneday_salary.getText().length() > 0) {
                    tv_line_oneday_salary.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_oneday_salary.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_oneday_salary.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_oneday_salary.setTextColor(getResources().getColor(R.color.gray));
                }
                if (tv_chose_overduty_workhour.getText().length() > 0) {
                    tv_line_overduty_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_overduty_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_overduty_workhour.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_overduty_workhour.setTextColor(getResources().getColor(R.color.gray));
                }
                break;
            case R.id.tv_line_overduty_workhour:
                tv_overduty_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                tv_line_overduty_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                if (et_oneday_salary.getText().length() > 0) {
                    tv_line_oneday_salary.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_oneday_salary.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_oneday_salary.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_oneday_salary.setTextColor(getResources().getColor(R.color.gray));
                }
                if (tv_chose_normal_workhour.getText().length() > 0) {
                    tv_line_normal_workhour.setBackgroundColor(getResources().getColor(R.color.blue));
                    tv_normal_workhour.setTextColor(getResources().getColor(R.color.black_deep));
                } else {
                    tv_line_normal_workhour.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_normal_workhour.setTextColor(getResources().getColor(R.color.gray));
                }
                break;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Only recolors; typed text is handled by the TextWatcher callbacks.
            case R.id.et_oneday_salary:
                tv_Statues(tv_line_oneday_salary);
                break;
            case R.id.li_chose_normal_workhour:
                tv_Statues(tv_line_normal_workhour);
                // Tag 0 sends the pick back to the regular-hours label in onGridItemClick; the
                // dialog is rebuilt on every click.
                gv_normal_workhour = new GridViewDialog(mContext, 0, this);
                gv_normal_workhour.setDefaultSelecteItem(tv_chose_normal_workhour.getText().toString());
                gv_normal_workhour.setTitleMain("每天规定上班几小时");
                gv_normal_workhour.setTitleMore("");
                List<String> list_normal_workhour = new ArrayList<String>();
                // Gives 15 choices, "7.0" to "14.0" in half-hour steps.
                for (int i = 14; i < 29; i++) {
                    list_normal_workhour.add(String.valueOf(i * 0.5));
                }
                gv_normal_workhour.setList(list_normal_workhour);
                gv_normal_workhour.show();
                break;
            case R.id.li_chose_overduty_workhour:
                tv_Statues(tv_line_overduty_workhour);
                gv_overduty_workhour = new GridViewDialog(mContext, 1, this);
                gv_overduty_workhour.setDefaultSelecteItem(tv_chose_overduty_workhour.getText().toString());
                gv_overduty_workhour.setTitleMain("加班多少小时算一天?");
                gv_overduty_workhour.setTitleMore("");
                List<String> list_verduty_workhour = new ArrayList<String>();
                // Gives 23 choices, "3.0" to "14.0".
                for (int i = 6; i < 29; i++) {
                    list_verduty_workhour.add(String.valueOf(i * 0.5));
                }
                gv_overduty_workhour.setList(list_verduty_workhour);
                gv_overduty_workhour.show();
                break;
            // The button is clickable only after btnStatuse has seen all three values. Those are
            // the values the settings screen's skipActivity requires, and setIsAutoCal(true)
            // starts its toggle on.
            case R.id.login_btn_login:
                // 保存基本信息
                entity.setAuto_caculate_salary("1");
                entity.setDaily_salary(et_oneday_salary.getText().toString());
                entity.setDaily_worktime(tv_chose_normal_workhour.getText().toString());
                entity.setOvertime_standard(tv_chose_overduty_workhour.getText().toString());
                // The upload runs asynchronously and the local save follows at once. If the upload
                // fails, the values are still stored and marked active, but the form stays open.
                UserUpdateConfigNet net = new UserUpdateConfigNet(entity, this);
                CommonTools.ThreadPool(net);
                application.setIsAutoCal(true);
                application.sharedUtils.setObject("user_config", entity);
                break;
            case R.id.iv_datails_back:
                messageDialog.show();
                break;
        }
    }

    /**
     * The label is set before btnStatuse runs, so picking the last missing value enables saving at
     * once; position is unused.
     */
    @Override
    public void onGridItemClick(int position, String content, int tag) {
        switch (tag) {
            case 0:
                tv_chose_normal_workhour.setText(content);
                gv_normal_workhour.dismiss();
                break;
            case 1:
                tv_chose_overduty_workhour.setText(content);
                gv_overduty_workhour.dismiss();
                break;
        }
        btnStatuse();
    }

    @Override
    public void afterTextChanged(Editable arg0) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fires on every edit, including deletions, so emptying the salary disables saving again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        btnStatuse();

    }

    /**
     * Any success closes the screen; cmdType is not checked.
     */
    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // 修改基本信息成功
        finishActivity();
    }

    /**
     * Errors leave the form open so the user can press save again.
     */
    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
    }

    /**
     * The back key is consumed (returns true) and opens the same confirm dialog as the back arrow;
     * other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                messageDialog.show();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
