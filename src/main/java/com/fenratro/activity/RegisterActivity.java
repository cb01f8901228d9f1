/*
 * Handles sign-up. The user asks for an SMS code for a phone number, then fills in the code,
 * nickname, password and an optional invite code and submits. Each request runs as an
 * ObtainVerificationNet or a RegisterNet on a new thread and reports back through
 * onInterfaceActionComplete, which tells them apart by cmdType, or through
 * onInterfaceErrorComplete. An SMS receiver registered in onCreate and unregistered in onDestroy
 * fills the code field from incoming texts that contain a fixed marker. A successful code request
 * starts a MyCount on the get-code view, and a successful registration closes the screen.
 */
package com.fenratro.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.easemob.chatuidemo.receiver.SMSBroadcastReceiver;
import com.fenratro.BaseActivity;
import com.fenratro.R;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.RegisterNet;
import com.fenratro.ui.EditTextWithDel;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.MyCount;
import com.fenratro.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements
        View.OnClickListener, BaseNet.InterfaceCallback {

    private EditText mPhoneNum;
    private EditText mVerification;
    private TextView mObtainCode;
    private EditText mPassword;
    private EditTextWithDel nickName;
    private CheckBox cb;
    private TextView protocol;
    private Button mSubmitRegister;
    private MyCount mc;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private ViewSwitcher viewswitcher;
    private EditTextWithDel inventPersonCode;
    /**
     * Kept in step with the checkbox by the listener set in addListener. httpSubmitRegister
     * refuses to send while it is false.
     */
    boolean isAgree = true;// 默认同意条款
    /**
     * The system broadcast action for an incoming SMS, used as the receiver's filter.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initView must run first, because addListener and the SMS callback use the views it looks
        // up.
        initView();
        addListener();
        inisms();
    }

    private void inisms() {
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // For an ordered broadcast, this priority places the receiver after any receiver with a
        // higher priority.
        intentFilter.setPriority(Integer.MIN_VALUE);
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver
                .setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

                    @Override
                    public void onReceived(String message) {
                        // Only texts containing the marker are used. The field gets whatever
                        // patternCode returns, which may be null when no code is found.
                        if(message.contains("安心找活")){
                            mVerification.setText(patternCode(message));
                        }
                    }
                });
    }

    /**
     * Matches exactly four digits that are not next to other digits, for example "code 5821 valid"
     * yields "5821", while "123456" gives no match.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";

    /**
     * Returns null for empty input or when there is no match. Otherwise it returns the first match
     * only, so in "1234 then 5678" the result is "1234".
     */
    private String patternCode(String patternContent) {
        String patternCode = null;
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            patternCode = matcher.group();
        }
        return patternCode;
    }

    private void addListener() {
        mObtainCode.setOnClickListener(this);
        mSubmitRegister.setOnClickListener(this);
        protocol.setOnClickListener(this);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isAgree = isChecked;
            }

        });
    }

    private void initView() {
        setTitle("注册");
        mPhoneNum = (EditText) findViewById(R.id.phone_num_et);
        mVerification = (EditText) findViewById(R.id.verification_code_et);
        mObtainCode = (TextView) findViewById(R.id.obtain_code_tv);
        mPassword = (EditText) findViewById(R.id.register_password_et);
        nickName = (EditTextWithDel) findViewById(R.id.register_nick_name);
        cb = (CheckBox) findViewById(R.id.cb_select);
        mSubmitRegister = (Button) findViewById(R.id.register_submit_botton);
        inventPersonCode = (EditTextWithDel) findViewById(R.id.inventPersonCode);
        protocol = (TextView) findViewById(R.id.protocol);
        // Wraps the existing text in u tags so the protocol link shows underlined.
        protocol.setText(Html.fromHtml("<u>" + protocol.getText() + "</u>"));
        viewswitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
    }

    /**
     * Public with a View parameter, so it can serve as a layout click handler. showNext moves the
     * switcher to its other child with slide animations.
     */
    public void InputInventCode(View v) {
        viewswitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left));
        viewswitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right));
        viewswitcher.showNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.obtain_code_tv:
                // Both requests check connectivity first. When offline they only show a toast and
                // send nothing.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpObtainCode();
                } else {
                    CommonTools.showShortToast(mContext, "没有网络");
                }
                break;
            case R.id.protocol:
                toActivity(ProtocolActivity.class);
                break;
            case R.id.register_submit_botton:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpSubmitRegister();
                } else {
                    CommonTools.showShortToast(mContext, "没有网络");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in inisms, so the receiver lives exactly as long as
        // the activity.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    private void httpObtainCode() {
        String phone = mPhoneNum.getText().toString();
        // The only check before asking for a code is that the phone is non-empty.
        if (TextUtils.isEmpty(phone)) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.phone_is_null));
            return;
        }
        sendRequest(phone);

    }

    private void httpSubmitRegister() {
        String phone = mPhoneNum.getText().toString().trim();
        String code = mVerification.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String mNickName = nickName.getText().toString().trim();
        String inventPerson = inventPersonCode.getText().toString().trim();
        // Checks run in order (phone, code, nickname, password, length, agreement), and the first
        // failure shows its toast and returns. For example, the password "12345" has length 5 and
        // gets the too-short message. The invite code is optional and is sent even when empty.
        if (TextUtils.isEmpty(phone)) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.phone_is_null));
            return;
        } else if (TextUtils.isEmpty(code)) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.verification_code_is_null));
            return;
        } else if (TextUtils.isEmpty(mNickName)) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.nick_name_is_null));
            return;
        } else if (TextUtils.isEmpty(password)) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.password_is_null));
            return;
        } else if (password.length() < 6) {
            CommonTools.showShortToast(RegisterActivity.this,
                    getResources().getString(R.string.password_is_too_short));
            return;
        } else if (!isAgree) {
            CommonTools.showShortToast(mContext, "还没有同意条款");
            return;
        }
        sendRequest(phone, code, mNickName, password, inventPerson);
    }

    private void sendRequest(String phone) {
        // Progress is shown before the thread starts here, but after it starts in the register
        // overload. Both are dismissed at the top of onInterfaceActionComplete or in
        // onInterfaceErrorComplete.
        showProgress("请稍等");
        ObtainVerificationNet obtainV = new ObtainVerificationNet(this, phone);
        new Thread(obtainV).start();
    }

    private void sendRequest(String phone, String code, String nickName,
                             String password, String invite_code) {
        RegisterNet regN = new RegisterNet(phone, code, nickName, password,
                invite_code, this);
        new Thread(regN).start();
        showProgress("正在注册中");
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet net) {
        // Dismissed before branching, so both command types close the progress whatever the
        // status.
        dismissProgress();
        if (cmdType == 4098) {// 注册
            RegisterNet findPasswordNet = (RegisterNet) net;
            String status = findPasswordNet.getStatus();
            String msg = findPasswordNet.getMsg();
            CommonTools.showShortToast(RegisterActivity.this, msg);
            // Status "0" closes the screen and returns to the caller. Any other status leaves the
            // form open with only the server's msg shown.
            if (status.equals("0")) {
                finish();
            } else if (status.equals("-1")) {

            }
        } else if (cmdType == 4097) {// 获取验证码
            ObtainVerificationNet obtainVerificationNet = (ObtainVerificationNet) net;
            String status = obtainVerificationNet.getStatus();
            String msg = obtainVerificationNet.getMsg();
            CommonTools.showShortToast(RegisterActivity.this, msg);
            if (status.equals("0")) {
                // Created only after the server accepts the code request, with 70000 and 1000 and
                // the get-code view.
                myCount = new MyCount(70000, 1000, mObtainCode);
                myCount.start();
            }
        }

    }

    private MyCount myCount;

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // Same message mapping as the login screen: HTTP 500, any other error, or a null error
        // each get their own text.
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

}
