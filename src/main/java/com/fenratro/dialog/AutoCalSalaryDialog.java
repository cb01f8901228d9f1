/*
 * Shows a salary setup dialog whose two hour fields open one shared GridViewDialog, telling the
 * pickers apart by tag 0 for work hours and 1 for overtime. A grid pick comes back through
 * onGridItemClick, which closes the grid and writes the value into the matching TextView and into
 * a UserConfigEntity held here. On confirm, the current texts of both hour fields and the wage box
 * are packed into a CountInfoEntity and passed to the callback given to the constructor, and then
 * the dialog closes.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for picking daily work hours and overtime hours; each pick is written into the local
 * UserConfigEntity, and confirm hands the picks and the typed wage to the caller.
 */
public class AutoCalSalaryDialog extends Dialog implements View.OnClickListener, GridViewDialog.GridViewClick {
    TextView tv_work_hour, tv_overwork_hour,tv_salary;
    EditText et_salary;
    LinearLayout li_salary;
    /**
     * A fresh instance per dialog that records each pick, as daily work time for tag 0 or as
     * overtime standard otherwise.
     */
    UserConfigEntity entity = new UserConfigEntity();
    Context context;
    GridViewDialog gridviewdialog;
    /**
     * Receives the CountInfoEntity on confirm; the field shares its name with the nested interface
     * type.
     */
    AutoCalSalaryEntity AutoCalSalaryEntity;
    FenraTroApplication application;

    public AutoCalSalaryDialog(Context context, AutoCalSalaryEntity AutoCalSalaryEntity) {
        super(context, R.style.dialog);
        this.context = context;
        this.AutoCalSalaryEntity = AutoCalSalaryEntity;
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_for_autocalsalary, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        tv_work_hour = (TextView) findViewById(R.id.tv_work_hour);
        tv_overwork_hour = (TextView) findViewById(R.id.tv_overwork_hour);
        TextView tv_confirm = (TextView) findViewById(R.id.confirm);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        et_salary = (EditText) findViewById(R.id.et_salary);
        li_salary = (LinearLayout) findViewById(R.id.li_et_salary);
        tv_work_hour.setOnClickListener(this);
        tv_overwork_hour.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
        // One grid dialog serves both hour pickers; the tag set before each show decides which
        // field its result goes to.
        gridviewdialog = new GridViewDialog(context, this);
        et_salary.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        application = (FenraTroApplication) context.getApplicationContext();
        // When auto-calculation is on, the wage row is hidden, but confirm still reads et_salary
        // and sends whatever text the hidden box holds.
        if (application.getIsAutoCal()) {
            li_salary.setVisibility(View.GONE);
        } else {
            li_salary.setVisibility(View.VISIBLE);
        }
    }

    public void setworkHour(String hour) {

    }

    public void setOverworkHour(String hour) {

    }

    public interface AutoCalSalaryEntity {
        void SalaryEntity(CountInfoEntity entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_work_hour:
                gridviewdialog.setTag(0);
                // Shades the cell whose text equals the field's current text, so the previous pick
                // shows as selected when the grid reopens.
                gridviewdialog.setDefaultSelecteItem(tv_work_hour.getText().toString());
                gridviewdialog.setTitleMore("");
                List<String> list_normal_workhour = new ArrayList<String>();
                // Work hours list: one text entry first, then i*0.5 for i from 6 to 28, that is
                // "3.0" up to "14.0" in half-hour steps, 24 entries in all.
                list_normal_workhour.add("休息");
                for (int i = 6; i < 29; i++) {
                    list_normal_workhour.add(String.valueOf(i*0.5));
                }
                gridviewdialog.setList(list_normal_workhour);
                gridviewdialog.show();
                break;
            case R.id.tv_overwork_hour:
                gridviewdialog.setTag(1);
                gridviewdialog.setDefaultSelecteItem(tv_overwork_hour.getText().toString());
                gridviewdialog.setTitleMore("");
                List<String> list_normal_workhours = new ArrayList<String>();
                // Overtime runs from "0.0" to "16.0" in half-hour steps, 33 entries, with no text
                // entry.
                for (int i = 0; i < 33; i++) {
                    list_normal_workhours.add(String.valueOf(i*0.5));
                }
                gridviewdialog.setList(list_normal_workhours);
                gridviewdialog.show();
                break;
            case R.id.confirm:
                // The hour fields are sent as their shown text, so a field that was never picked
                // sends its initial text unchanged.
                CountInfoEntity info = new CountInfoEntity();
                info.setWork_hours(tv_work_hour.getText().toString());
                info.setOvertime_hours(tv_overwork_hour.getText().toString());
                info.setWage(et_salary.getText().toString());
                AutoCalSalaryEntity.SalaryEntity(info);
                // The callback runs before dismiss, so the caller gets the values while this
                // dialog is still showing.
                dismiss();
                break;
        }
    }

    @Override
    public void onGridItemClick(int position, String content, int tag) {
        gridviewdialog.dismiss();
        // Tag 0 was set by the work-hour click; any other tag is treated as overtime.
        if (tag == 0) {
            tv_work_hour.setText(content);
            entity.setDaily_worktime(content);
        } else {
            tv_overwork_hour.setText(content);
            entity.setOvertime_standard(content);
        }
    }
}
