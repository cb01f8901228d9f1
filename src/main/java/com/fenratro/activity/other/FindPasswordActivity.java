/*
 * Password reset screen: the user enters a phone number, requests an SMS code, and submits the
 * code with a new password. Both requests run on the thread pool and report back through
 * onInterfaceActionComplete, told apart by cmdType. An SMS receiver registered in onCreate and
 * unregistered in onDestroy watches incoming texts. It fills the code field with the first
 * standalone four-digit number from a matching message.
 */
package com.fenratro.activity.other;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.baseclass.SMSBroadcastReceiver;
import com.fenratro.network.BaseNet;
import com.fenratro.network.FindPasswordNet;
import com.fenratro.network.ObtainVerificationForPasswordNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.MyCount;
import com.fenratro.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback {

    private EditText mPhoneNum,mVerification,mPassword;
    private TextView mObtainCode;
    private Button mSubmit;
    private MyCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
        addListener();
        inisms();
    }

    /**
     * Matches exactly four digits with no digit directly before or after; in "code 1234, valid 10
     * min" it finds "1234", while "123456" gives no match.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * 初始化短信操作
     */
    private void inisms() {
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Lowest priority for this ordered broadcast, so this receiver is called after other
        // receivers of the SMS.
        intentFilter.setPriority(Integer.MIN_VALUE);
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Only messages containing the fixed marker text are used; if patternCode finds
                // nothing, setText gets null, which leaves the field empty.
                if (message.contains("安心记工")) {
                    mVerification.setText(patternCode(message));
                }
            }
        });
    }

    private String patternCode(String patternContent) {
        // Null or empty input returns null before compiling the pattern; otherwise only the first
        // match is returned.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private void addListener() {
        mObtainCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    private void initView() {
        setTitle("找回密码");
        mPhoneNum = (EditText) findViewById(R.id.phone_num_et);
        mVerification = (EditText) findViewById(R.id.verification_code_et);
        mObtainCode = (TextView) findViewById(R.id.obtain_code_tv);
        mPassword = (EditText) findViewById(R.id.find_password_et);
        mSubmit = (Button) findViewById(R.id.find_submit_botton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.obtain_code_tv:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpObtainCode();
                }else {
                    application.showMsg("没有网络");
                }
                break;
            case R.id.find_submit_botton:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpSubmitRegister();
                }else {
                    application.showMsg("没有网络");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in inisms; without it the receiver would outlive the
        // activity.
        this.unregisterReceiver(mSMSBroadcastReceiver);
    }

    // 获取验证码去除空格判空
    private void httpObtainCode(){
        // Spaces are stripped before the empty check, so input of only spaces counts as empty.
        String phone = mPhoneNum.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            application.showMsg(getResources().getString(R.string.phone_is_null));
        } else {
            sendRequest(phone);
        }
    }

    // 找回密码去除空格判空并判断密码长度
    private void httpSubmitRegister(){
        String phone = mPhoneNum.getText().toString().replace(" ", "");
        String code = mVerification.getText().toString().replace(" ", "");
        String password = mPassword.getText().toString().replace(" ", "");
        // Checks run in order and stop at the first failure; for example the password "12 34 5"
        // becomes "12345", length 5, and shows the too-short message.
        if (TextUtils.isEmpty(phone)) {
            application.showMsg(getResources().getString(R.string.phone_is_null));
        } else if (TextUtils.isEmpty(code)) {
            application.showMsg(getResources().getString(R.string.verification_code_is_null));
        } else if (TextUtils.isEmpty(password)) {
            application.showMsg(getResources().getString(R.string.password_is_null));
        } else if (password.length() < 6) {
            application.showMsg(getResources().getString(R.string.password_is_too_short));
        } else {
            sendRequest(phone,code,password);
        }
    }

    private void sendRequest(String phone){
        // MyCount is built with 70000, 1000 and the code view and started before the request is
        // queued, so it runs whatever the request's result.
        myCount = new MyCount(70000, 1000, mObtainCode);
        myCount.start();
        ObtainVerificationForPasswordNet net = new ObtainVerificationForPasswordNet(this,phone);
        CommonTools.ThreadPool(net);
    }

    private void sendRequest(String phone, String code, String password) {
        FindPasswordNet net = new FindPasswordNet(phone, code, password, this);
        CommonTools.ThreadPool(net);
        // The progress dialog is shown only for the reset request, though dismissProgress runs for
        // both replies.
        showProgress("在找的路上");
    }


    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        // For the reset reply the server message is always shown and the screen closes only on
        // status "0"; the code reply likewise only shows its message.
        if(cmdType == 4099){
            FindPasswordNet findPasswordNet = (FindPasswordNet)object;
            String status = findPasswordNet.getStatus();
            String msg = findPasswordNet.getMsg();
            application.showMsg(msg);
            if(status.equals("0")) {
                finishActivity();
            }else if(status.equals("-1")){

            }
        }else if(cmdType == 4097){
            ObtainVerificationForPasswordNet obtainVerificationNet = (ObtainVerificationForPasswordNet)object;
            String status = obtainVerificationNet.getStatus();
            String msg = obtainVerificationNet.getMsg();
            application.showMsg(msg);
            if(status.equals("0")) {

            }
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        // A null error shows a connection message, an HTTP 500 response a server message, and
        // anything else a request-failed message.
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
}
