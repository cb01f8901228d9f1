/*
 * Single-line text prompt: the caller sets the title, hint, tips, unit, input type, tag and
 * optional starting text, then shows it. The confirm button checks the text and passes it with the
 * tag to the EditContent callback. The dialog does not close itself on confirm, so the caller
 * dismisses it, and dismissing also empties the box.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;

/**
 * 文本编辑框
 */
public class EditDialog extends Dialog implements View.OnClickListener {
    TextView tv_tips, tv_unit;
    EditText edit;
    TextView title;
    TextView confirm;
    EditContent content;
    Context context;
    /**
     * Opaque to this class and returned unchanged with the text, so one dialog can serve several
     * fields.
     */
    int tag;

    public EditDialog(Context context, EditContent content) {
        super(context, R.style.dialog);
        this.content = content;
        this.context = context;
        initview();
    }

    @Override
    public void show() {
        super.show();
        edit.setSelection(edit.length());//将光标移到文本框文字的末尾；
        DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
        // Asks for the soft keyboard to be shown whenever the window gets focus, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes to the layout's own title view,
     * not the window title.
     */
    public void setTitle(String content) {
        title.setText(content);
    }

    public void setHint(String hint) {
        edit.setHint(hint);
    }

    public void setText(CharSequence text) {
        edit.setText(text);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * type is an android.text.InputType combination applied to the edit box.
     */
    public void setType(int type) {
        edit.setInputType(type);
    }

    public void setTips(String tips) { //设置提示语
        tv_tips.setText(tips);
    }

    public void setUnit(String unit) { //设置编辑框右边的单位，如￥，元，斤，等
            tv_unit.setText(unit);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because the text is cleared after dismiss, a prefilled value must be set again with
        // setText before each show.
        edit.setText("");
    }

    private void initview() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_edit, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        edit = (EditText) findViewById(R.id.edit);
        title = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only input counts as empty and keeps the dialog open; valid input is sent
        // untrimmed.
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            CommonTools.showShortToast(context, "内容不能为空");
        } else {
            content.onEditContent(edit.getText().toString(), this.tag);
        }
    }

    public interface EditContent {
        public void onEditContent(String string, int tag);
    }
}
