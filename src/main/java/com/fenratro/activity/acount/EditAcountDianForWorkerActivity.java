/*
 * Loads an existing wage record from the intent extra "countinfoentity", lets the user change it,
 * and saves or deletes it on a background thread. In auto mode (application.getIsAutoCal()) the
 * wage is worked out from picked work and overtime hours and the per-hour rates in the stored user
 * config. In manual mode the hour rows are hidden and the wage is typed in. Save writes the screen
 * back into the same entity and sends a WorkerSaveEditNet, while delete goes through a confirm
 * dialog and sends a GeneralDeleteDataNet. Both results return to onInterfaceActionComplete, which
 * posts an EventBus message and closes the screen when the status is "0".
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.ListDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GeneralDeleteDataNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for clicks, network results, the date dialog, the hour grid dialog and
 * typing in the salary field, so every screen event lands in one of this class's methods.
 */
public class EditAcountDianForWorkerActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback, DateDialog.DateInfo, GridViewDialog.GridViewClick, ListDialog.ListItemClick, TextWatcher {

    DBExecutor database;
    DateDialog datedialog;
    GridViewDialog griddialog;
    LinearLayout li_chose_date, li_chose_totay_overduty_hour, li_chose_totay_work_hour, li_add_des;
    TextView tv_chose_date, tv_chose_totay_overduty_hour, tv_chose_totay_work_hour;
    ViewSwitcher vsw_salary, vsw_des;
    Button btn_save;
    NumberView tv_salary;
    EditText et_salary, et_des;
    ListDialog listdialog;
    /**
     * Read once in initdata and then fixed for the life of the screen; it decides which salary
     * view is shown and how save builds the wage.
     */
    boolean isAutoCal = false;
    /**
     * Replaced in initdata by the object from the intent. Save changes this same instance in
     * place, and delete sends its id.
     */
    CountInfoEntity countinfoentity = new CountInfoEntity();

    List<FriendInfoTemp> friendlist = new ArrayList<>();
    /**
     * Replaced in initdata from shared preferences; onGridItemClick reads its per-hour rates to
     * price the chosen hours.
     */
    UserConfigEntity configentity = new UserConfigEntity();
    MessageDialog deleteDialog;
    TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_acount_dian);

        // The order matters: initdata and addlistener use the views found in initview, and
        // addlistener also needs the dialogs made in initdialog.
        initview();
        initdialog();
        initdata();
        addlistener();

    }

    private void initview() {
        setTitle("点工");
        right = (TextView) findViewById(R.id.right_tv);
        right.setVisibility(View.VISIBLE);
        right.setText("删除");
        vsw_salary = (ViewSwitcher) findViewById(R.id.vsw_salary);
        vsw_des = (ViewSwitcher) findViewById(R.id.vsw_des);
        li_chose_date = (LinearLayout) findViewById(R.id.li_chose_date);
        li_chose_totay_overduty_hour = (LinearLayout) findViewById(R.id.li_chose_today_overduty_hour);
        li_chose_totay_work_hour = (LinearLayout) findViewById(R.id.li_chose_today_work_hour);
        li_add_des = (LinearLayout) findViewById(R.id.li_add_des);
        tv_chose_date = (TextView) findViewById(R.id.tv_chose_date);
        tv_chose_totay_overduty_hour = (TextView) findViewById(R.id.tv_chose_today_overduty_hour);
        tv_chose_totay_work_hour = (TextView) findViewById(R.id.tv_chose_today_work_hour);
        tv_salary = (NumberView) findViewById(R.id.tv_salary);
        et_salary = (EditText) findViewById(R.id.et_salary);
        et_des = (EditText) findViewById(R.id.et_des);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initdialog() {
        datedialog = new DateDialog(mContext, this);
        listdialog = new ListDialog(mContext, this);
        griddialog = new GridViewDialog(mContext, this);

        deleteDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {
            @Override
            public void OnMessageDialogClick(int tag, int dialog_position) {
                // Only dialog_position 2 sends the delete; any other position just closes the
                // dialog.
                if (dialog_position == 2) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        application.showMsg("网络不可用");
                        // This return skips the dismiss below, so the dialog stays open while
                        // offline.
                        return;
                    }
                    showDefaultProgress();
                    String table = "accountingz_list";
                    // The table follows the user's role: role "1" uses accounting_list and any
                    // other role uses accountingz_list. Save checks the role the same way.
                    if (Utils.getRole().equals("1")) {
                        table = "accounting_list";
                    }
                    GeneralDeleteDataNet net = new GeneralDeleteDataNet(countinfoentity.getId(), null, table, EditAcountDianForWorkerActivity.this);
                    CommonTools.ThreadPool(net);
                }
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setMainMessage("删除");
        deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
        deleteDialog.setLeft("取消");
        deleteDialog.setRight("删除");
        deleteDialog.setDetailMessage("此操作不可恢复,确定删除此条信息吗?");
    }

    private void initdata() {
        database = DBExecutor.getInstance(mContext);
        friendlist = database.findAll(FriendInfoTemp.class);
        configentity = application.sharedUtils.getObject("user_config", UserConfigEntity.class);

        isAutoCal = application.getIsAutoCal();

        // The caller must supply this extra, because the lines below dereference it straight away.
        countinfoentity = (CountInfoEntity) getIntent().getSerializableExtra("countinfoentity");
        setTitle(countinfoentity.getFirend_name() + "▪点工");
        // In auto mode the stored hours and wage fill the read-only views. Manual mode shows child
        // 1 of vsw_salary, the editable field, and hides both hour rows.
        if (isAutoCal) {
            tv_chose_totay_overduty_hour.setText(countinfoentity.getOvertime_hours());
            tv_chose_totay_work_hour.setText(countinfoentity.getWork_hours());
            tv_salary.setText(countinfoentity.getWage());
        } else {
            vsw_salary.setDisplayedChild(1);
            li_chose_totay_overduty_hour.setVisibility(View.GONE);
            li_chose_totay_work_hour.setVisibility(View.GONE);
            et_salary.setText(countinfoentity.getWage());
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            // Puts the cursor after the loaded wage text, which needs getWage() to be non-null.
            et_salary.setSelection(countinfoentity.getWage().length());
        }
        tv_chose_date.setText(countinfoentity.getStarttime());
        // Child 0 is used for an empty description and child 1 with the text for a present one;
        // tapping li_add_des later switches to child 1.
        if (TextUtils.isEmpty(countinfoentity.getDescription())) {
            vsw_des.setDisplayedChild(0);
        } else {
            vsw_des.setDisplayedChild(1);
            et_des.setText(countinfoentity.getDescription());
        }

    }

    private void addlistener() {
        li_chose_date.setOnClickListener(this);
        li_chose_totay_overduty_hour.setOnClickListener(this);
        li_chose_totay_work_hour.setOnClickListener(this);
        li_add_des.setOnClickListener(this);
        et_salary.addTextChangedListener(this);
        btn_save.setOnClickListener(this);
        right.setOnClickListener(this);

    }

    private void sendeventbus() {
        EventBusMessageEntity entity = new EventBusMessageEntity();
        // Posted after both a successful save and a successful delete, with type 96 in both cases.
        entity.setType(96);
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_add_des:
                vsw_des.setDisplayedChild(1);
                et_des.requestFocus();
                break;
            case R.id.btn_save:
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    application.showMsg("网络不可用");
                    return;
                }
                if (isAutoCal) {
                    // Auto mode copies the shown text as it is, including the animated total from
                    // tv_salary, with no emptiness or zero check.
                    countinfoentity.setWage(tv_salary.getText().toString());
                    countinfoentity.setWork_hours(tv_chose_totay_work_hour.getText().toString());
                    countinfoentity.setOvertime_hours(tv_chose_totay_overduty_hour.getText().toString());
                } else {
                    if (TextUtils.isEmpty(et_salary.getText().toString().trim())) {
                        application.showMsg("请填写工资");
                        return;
                    }
                    // Text that is not a number is rejected, and any parse equal to
                    // zero (e.g. "0.00") is rejected.
                    float salary;
                    try {
                        salary = Float.valueOf(et_salary.getText().toString());
                    } catch (NumberFormatException e) {
                        application.showMsg("请填写工资");
                        return;
                    }
                    if (salary == 0) {
                        application.showMsg("工资不能为零啊");
                        return;
                    }
                    countinfoentity.setWage(et_salary.getText().toString());
                }
                countinfoentity.setStarttime(tv_chose_date.getText().toString());
                countinfoentity.setDescription(et_des.getText().toString());
                showDefaultProgress();
                // Role "1" sends "1" to WorkerSaveEditNet and every other role sends "2".
                if (Utils.getRole().equals("1")) {
                    WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, "1", this);
                    CommonTools.ThreadPool(net);
                } else {
                    WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, "2", this);
                    CommonTools.ThreadPool(net);
                }

                break;
            case R.id.li_chose_date:
                datedialog.show();
                break;
            case R.id.li_chose_today_work_hour:
                // Pre-selects the current text, so it matches only when that text has the list's
                // format, such as "8.0".
                griddialog.setDefaultSelecteItem(tv_chose_totay_work_hour.getText().toString());
                griddialog.setColumn(4);
                // Tag 0 tells onGridItemClick to write the choice into the work-hour field.
                griddialog.setTag(0);
                griddialog.setTitleMain("今天实际上班小时");
                griddialog.setTitleMore("（不包含加班时间）");
                List<String> list_today_overduty = new ArrayList<String>();
                // i from 1 to 20 times 0.5 gives "0.5", "1.0" … "10.0", because
                // String.valueOf(double) always keeps one decimal here.
                for (int i = 1; i < 21; i++) {
                    list_today_overduty.add(String.valueOf(i * 0.5));
                }
                griddialog.setList(list_today_overduty);
                griddialog.show();
                break;
            case R.id.li_chose_today_overduty_hour:
                griddialog.setDefaultSelecteItem(tv_chose_totay_overduty_hour.getText().toString());
                // Tag 1 routes the choice to the overtime field.
                griddialog.setTag(1);
                griddialog.setColumn(4);
                griddialog.setTitleMain("今天加班小时");
                griddialog.setTitleMore("（不包含正常加班时间）");
                List<String> list_today_work = new ArrayList<String>();
                // i from 0 to 32 gives "0.0" up to "16.0", so zero overtime can be chosen, unlike
                // work hours.
                for (int i = 0; i < 33; i++) {
                    list_today_work.add(String.valueOf(i * 0.5));
                }
                griddialog.setList(list_today_work);
                griddialog.show();
                break;
            case R.id.right_tv:
                deleteDialog.show();
                break;
        }
    }

    @Override
    public void onDateInfo(CalenderInfoEntity entity, int tag) {
        datedialog.dismiss();
        // The year, month and day are joined with "-" just as the entity returns them; no zero
        // padding is added here.
        tv_chose_date.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
    }

    @Override
    public void onGridItemClick(int position, String content, int tag) {
        griddialog.dismiss();
        switch (tag) {
            case 0:
                tv_chose_totay_work_hour.setText(content);
                break;
            case 1:
                tv_chose_totay_overduty_hour.setText(content);
                break;
            default:
                break;
        }

        float total = 0;
        // 今天工资
        if (!TextUtils.isEmpty(tv_chose_totay_work_hour.getText())) {
            total += configentity.getDaily_salary_perhour() * Float.valueOf(tv_chose_totay_work_hour.getText().toString());
        }

        // 加班工资
        if (!TextUtils.isEmpty(tv_chose_totay_overduty_hour.getText())) {
            total += configentity.getOvertime_salary_perhour() * Float.valueOf(tv_chose_totay_overduty_hour.getText().toString());
        }
        // The animated value is what save later reads back as text from tv_salary.
        tv_salary.showNumberWithAnimation(total);
    }

    @Override
    public void onListItemClick(int position, String content, int tag) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses 40sp while the field holds text and 20sp when it is empty.
        if (!TextUtils.isEmpty(et_salary.getText())) {
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        } else {
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        // 20483 is the delete result and 16388 the save result, as the casts show.
        if (cmdType == 20483) {
            GeneralDeleteDataNet net = (GeneralDeleteDataNet) object;
            if (net.getStatus().equals("0")) {
                sendeventbus();
                finishActivity();
            }
            // The server message is shown whatever the status, so failures stay on screen with
            // their message.
            application.showMsg(net.getMsg());
        } else if (cmdType == 16388) {
            WorkerSaveEditNet net = (WorkerSaveEditNet) object;
            if (net.getStatus().equals("0")) {
                sendeventbus();
                finishActivity();
            }
            application.showMsg(net.getMsg());

        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // A transport error only clears the progress and shows a retry message; the entity keeps
        // any edits copied into it.
        dismissProgress();
        application.showMsg("请求失败,请重试");
    }

}
