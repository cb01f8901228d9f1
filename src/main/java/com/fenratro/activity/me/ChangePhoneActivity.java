/*
 * Lets the user change the account's phone number. Clicking next checks the entered number and
 * asks the server to send a verification code. It then opens a non-cancelable dialog whose
 * progress bar fills over 20 seconds. When the countdown ends, the verify-code screen opens with
 * the new number and this screen finishes. A failed or non-zero response closes the dialog and
 * cancels the timer, so no navigation happens. onDestroy cancels the timer and dismisses the
 * dialog.
 */
package com.fenratro.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.other.WriteVerifyCodeActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ChangePhoneCodeNet;
import com.fenratro.ui.EditTextWithDel;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

/**
 * 更换手机号码Activity
 * 
 */
public class ChangePhoneActivity extends BaseActivity implements
        View.OnClickListener, BaseNet.InterfaceCallback {
    private EditTextWithDel et_new_phone;
    private TextView tv_old_phone;
    private Dialog dialog;
    private TextView tv_message;
    /**
     * Kept as a field so the network callbacks and onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from opening the verify screen after this activity is gone.
        // Dismissing the dialog avoids leaving its window attached.
        if (timer != null) {
            timer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        setTitle("更换手机号码");
        et_new_phone = (EditTextWithDel) findViewById(R.id.et_new_phone);
        tv_old_phone = (TextView) findViewById(R.id.tv_old_phone);
        tv_old_phone.setText(CommonTools.formatPhone(SharedUtils.getInstance()
                .readString("phone")));
        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The length test counts the raw text, spaces included, and the comparison is against the
        // formatted old number. Spaces are removed only for the request and the intent extra.
        if (et_new_phone.getText().length() == 13) {
            if (et_new_phone.getText().toString()
                    .equals(tv_old_phone.getText().toString())) {
                application.showMsg("手机号码一致无需更改");
            } else {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    application.showMsg("网络不可用");
                } else {
                    String phone = et_new_phone.getText().toString()
                            .replace(" ", "");
                    ChangePhoneCodeNet changePhoneCodeNet = new ChangePhoneCodeNet(
                            this, phone);
                    // The request runs on the pool while waitting creates the dialog, message view
                    // and timer in this same click; the callbacks use those fields.
                    CommonTools.ThreadPool(changePhoneCodeNet);
                    // 准备发送验证码
                    waitting(et_new_phone.getText().toString());
                }
            }
        } else {
            application.showMsg("请输入11位手机号码");
        }

    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // cmdType is not checked; every result is cast to ChangePhoneCodeNet.
        ChangePhoneCodeNet obtainVerificationNet = (ChangePhoneCodeNet) object;
        String status = obtainVerificationNet.getStatus();
        String msg = obtainVerificationNet.getMsg();
        // On status "0" only the message changes, and the running timer later opens the verify
        // screen. Any other status stops the timer so no navigation happens.
        if (status.equals("0")) {
            tv_message.setText("我们正在发送验证码到你的手机号");
        } else {
            dialog.dismiss();
            timer.cancel();
            application.showMsg(msg);
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dialog.dismiss();
        timer.cancel();
        application.showMsg("获取验证码失败");
    }

    /**
     * 准备发送验证码dialog
     * 
     * @param phone
     */
    private void waitting(String phone) {
        dialog = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View viewType = inflater.inflate(R.layout.dialog_waiting, null);
        // The dialog cannot be cancelled by the user, so it closes only through the countdown, an
        // error or onDestroy.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewType);
        final TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        tv_message = (TextView) dialog.findViewById(R.id.message);
        final ProgressBar time_progress = (ProgressBar) dialog
                .findViewById(R.id.time_progress);
        tv_phone.setText(phone);
        // 设置窗口属性
        // 设置dialog的显示宽度、高度、位置
        DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1, true,
                false, false);
        dialog.show();
        // 默认时间
        int time = 20000;
        // Counts down 20000 ms with a tick every 100 ms. Progress is 20000 minus the time left, so
        // 15000 ms left shows 5000, a quarter of the bar.
        timer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long arg0) {
                time_progress.setMax(20000);// 设置总时间长度
                time_progress.setProgress((int) (20000 - arg0));// 设置当前进度
            }

            @Override
            public void onFinish() {
                // 转向输入验证码界面
                Intent mIntent = new Intent(mContext,
                        WriteVerifyCodeActivity.class);
                // 传递电话号码
                mIntent.putExtra("phone", et_new_phone.getText().toString()
                        .replace(" ", ""));
                // The verify screen gets the number without spaces, and this activity finishes so
                // Back does not return to it.
                toActivity(mIntent);
                dialog.dismiss();
                finishActivity();
            }
        };
        timer.start();
    }
}
