/*
 * Loads an existing 借支 (advance) record from the intent extra "countinfoentity" and lets the user
 * change its amount, date and description, or delete it. Save checks the amount, writes the fields
 * back into the same entity and sends a WorkerSaveEditNet through CommonTools.ThreadPool. Delete
 * is confirmed in a MessageDialog and then sends a GeneralDeleteDataNet. Both results come back to
 * onInterfaceActionComplete, which on status "0" posts an EventBus message and finishes the
 * screen.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.fenratro.dialog.ListDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GeneralDeleteDataNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks, network results, date picks and salary-field typing in one class; the amount is
 * always typed in, with no auto-calculation mode.
 */
public class EditAcountJieActivity extends BaseActivity implements View.OnClickListener,
        BaseNet.InterfaceCallback, DateDialog.DateInfo, TextWatcher {

    DBExecutor database;
    DateDialog datedialog;
    LinearLayout li_chose_date, li_add_des;
    TextView tv_chose_date, tv_chose_leader;
    ViewSwitcher vsw_des;
    Button btn_save;
    ListDialog listdialog;
    EditText et_salary, et_des;

    List<FriendInfoTemp> friendlist = new ArrayList<>();
    FriendInfoTemp friendinfo = new FriendInfoTemp();
    /**
     * Replaced in initdata by the object from the intent. Save changes it in place, and delete
     * sends its id.
     */
    CountInfoEntity countinfoentity = new CountInfoEntity();
    MessageDialog deleteDialog;
    TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_acount_jie);

        // initdata and addlistener use the views and dialogs made by the two calls before them, so
        // this order is required.
        initview();
        initdialog();
        initdata();
        addlistener();
    }

    private void initview() {
        // This title is replaced in initdata by the friend name plus "▪借支".
        setTitle("点工");
        right = (TextView) findViewById(R.id.right_tv);
        right.setVisibility(View.VISIBLE);
        right.setText("删除");
        vsw_des = (ViewSwitcher) findViewById(R.id.vsw_des);
        li_add_des = (LinearLayout) findViewById(R.id.li_add_des);
        li_chose_date = (LinearLayout) findViewById(R.id.li_chose_date);
        tv_chose_date = (TextView) findViewById(R.id.tv_chose_date);
        tv_chose_leader = (TextView) findViewById(R.id.tv_chose_leader);
        et_salary = (EditText) findViewById(R.id.et_salary);
        et_des = (EditText) findViewById(R.id.et_des);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initdialog() {
        datedialog = new DateDialog(mContext, this);
        deleteDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {
            @Override
            public void OnMessageDialogClick(int tag, int dialog_position) {
                // Only dialog_position 2 triggers the delete request; any other position just
                // closes the dialog.
                if (dialog_position == 2) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        application.showMsg("网络不可用");
                        // Returning here skips the dismiss, so the dialog stays open when offline.
                        return;
                    }
                    showDefaultProgress();
                    String table = "accountingz_list";
                    // Role "1" deletes from accounting_list, and any other role deletes from
                    // accountingz_list.
                    if (Utils.getRole().equals("1")) {
                        table = "accounting_list";
                    }
                    GeneralDeleteDataNet net = new GeneralDeleteDataNet(countinfoentity.getId(), null, table, EditAcountJieActivity.this);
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
        // The starting intent must carry this extra, because it is dereferenced at once.
        countinfoentity = (CountInfoEntity) getIntent().getSerializableExtra("countinfoentity");
        setTitle(countinfoentity.getFirend_name() + "▪借支");
        tv_chose_date.setText(countinfoentity.getStarttime());
        et_salary.setText(countinfoentity.getWage());
        et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        // Moves the cursor to the end of the loaded amount; getWage() must not be null.
        et_salary.setSelection(countinfoentity.getWage().length());
        // The switcher shows child 0 for an empty description and child 1 with the text otherwise.
        if (TextUtils.isEmpty(countinfoentity.getDescription())) {
            vsw_des.setDisplayedChild(0);
        } else {
            vsw_des.setDisplayedChild(1);
            et_des.setText(countinfoentity.getDescription());
        }
    }

    private void addlistener() {
        li_add_des.setOnClickListener(this);
        li_chose_date.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        right.setOnClickListener(this);
        et_salary.addTextChangedListener(this);
    }

    @Override
    public void onDateInfo(CalenderInfoEntity entity, int tag) {
        datedialog.dismiss();
        tv_chose_date.setText(entity.getYear() + "-" + entity.getMonth() + "-"
                + entity.getDay());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_add_des:
                vsw_des.setDisplayedChild(1);
                et_des.requestFocus();
                // After focusing the description field, this toggles the soft keyboard so the user
                // can type at once.
                InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.btn_save:
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    application.showMsg("网络不可用");
                    return;
                }
                // Unlike the 点工 screen this does not trim, so whitespace-only input gets past this
                // check and is rejected below when it cannot be parsed.
                if (TextUtils.isEmpty(et_salary.getText())) {
                    application.showMsg("请输入借支");
                    return;
                }
                float wage;
                try {
                    wage = Float.valueOf(et_salary.getText().toString());
                } catch (NumberFormatException e) {
                    application.showMsg("请输入借支");
                    return;
                }
                // Any amount that parses to zero, such as "0" or "0.00", is refused.
                if (wage == 0) {
                    application.showMsg("借支不能为零啊");
                    return;
                }
                // The raw text is stored rather than the parsed float, so "12.50" is saved as
                // "12.50".
                countinfoentity.setWage(et_salary.getText().toString());
                countinfoentity.setStarttime(tv_chose_date.getText().toString());
                countinfoentity.setDescription(et_des.getText().toString());
                showDefaultProgress();
                // The role picks the mode string sent with the save: "1" for role "1", "2" for any
                // other role.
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
            case R.id.right_tv:
                deleteDialog.show();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(et_salary.getText())) {
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        } else {
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        // 20483 marks the delete result and 16388 the save result, matching the casts.
        if (cmdType == 20483) {
            GeneralDeleteDataNet net = (GeneralDeleteDataNet) object;
            if (net.getStatus().equals("0")) {
                sendeventbus();
                finishActivity();
            }
            // The server message is shown on both success and failure.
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

    private void sendeventbus() {
        EventBusMessageEntity entity = new EventBusMessageEntity();
        // Uses the same type 96 after both save and delete.
        entity.setType(96);
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // Any request error clears the progress and shows a message, and the screen stays open.
        dismissProgress();
        application.showMsg("网络不可用");
    }
}
