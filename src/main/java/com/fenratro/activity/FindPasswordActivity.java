/*
 * Screen for resetting a password by phone number and SMS verification code. onCreate binds the
 * views, attaches click handling and registers an SMS receiver that fills the code field from
 * matching incoming messages. The code button checks the network, starts MyCount on the code
 * TextView and runs ObtainVerificationNet on a new thread. The submit button validates the three
 * fields and runs FindPasswordNet the same way. Both requests report back to this activity through
 * onInterfaceActionComplete or onInterfaceErrorComplete, and a status of "0" on the password
 * request closes the screen.
 */
package com.fenratro.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chatuidemo.receiver.SMSBroadcastReceiver;
import com.fenratro.BaseActivity;
import com.fenratro.R;
import com.fenratro.network.BaseNet;
import com.fenratro.network.FindPasswordNet;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.MyCount;
import com.fenratro.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {

    private EditText mPhoneNum;
    private EditText mVerification;
    private TextView mObtainCode;
    private EditText mPassword;
    private Button   mSubmit;
    /**
     * Replaced with a new MyCount each time a code is requested.
     */
    private MyCount  myCount;
    /**
     * Registered in inisms and unregistered in onDestroy, so registration must happen exactly once
     * per activity instance.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Matches a run of exactly four digits with no digit on either side. "code 1234." yields
     * "1234", while "12345" yields no match because the lookbehind or lookahead fails at every
     * start.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
        addListener();
        // initView must run before addListener and inisms, because both use the view fields it
        // assigns.
        inisms();
    }
    
    private void inisms() {
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // The lowest possible priority, so higher-priority receivers of this broadcast are handled
        // first.
        intentFilter.setPriority(Integer.MIN_VALUE);
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver
                .setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

                    @Override
                    public void onReceived(String message) {
                    	// Only messages that contain the fixed marker text fill the code field;
                    	// all other SMS messages are ignored.
                    	if(message.contains("安心找活")){
                    		mVerification.setText(patternCode(message));
                    	}
                    }
                });
        
    } 
    
    /**
     * Returns the first four-digit match, or null when the message is empty or has no match. For
     * example, "1234 and 5678" yields "1234".
     */
    private String patternCode(String patternContent) { 
        if (TextUtils.isEmpty(patternContent)) { 
            return null; 
        } 
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) { 
            return matcher.group(); 
        } else { 
            return null;
        } 
    }
    private void addListener() {
        mObtainCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    private void initView() {
        setTitle("找回密码");
        mPhoneNum      = (EditText) findViewById(R.id.phone_num_et);
        mVerification  = (EditText) findViewById(R.id.verification_code_et);
        mObtainCode    = (TextView) findViewById(R.id.obtain_code_tv);
        mPassword      = (EditText) findViewById(R.id.find_password_et);
        mSubmit        = (Button) findViewById(R.id.find_submit_botton);
    }
    
    @Override
    public void onClick(View v) {
        // Each button checks network availability first and shows a toast instead of sending when
        // it is offline.
        switch (v.getId()) {
        case R.id.obtain_code_tv:
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                httpObtainCode();
            } else {
                CommonTools.showShortToast(mContext, "没有网络");
            }
            break;
        case R.id.find_submit_botton:
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                httpSubmitRegister();
            } else {
                CommonTools.showShortToast(mContext, "没有网络");
            }
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in inisms.
        this.unregisterReceiver(mSMSBroadcastReceiver);
    }
    
    private void httpObtainCode() {
        String phone = mPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonTools.showShortToast(this, getResources().getString(R.string.phone_is_null));
        } else {
            sendRequest(phone);
        }
    }

    private void httpSubmitRegister() {
        String phone    = mPhoneNum.getText().toString();
        String code     = mVerification.getText().toString();
        String password = mPassword.getText().toString();
        
        // Checks run in order and only the first failure is shown. A password such as "abc12" (5
        // characters) passes the empty check but fails the length check.
        if (TextUtils.isEmpty(phone)) {
            CommonTools.showShortToast(this, getResources().getString(R.string.phone_is_null));
        } else if (TextUtils.isEmpty(code)) {
            CommonTools.showShortToast(this, getResources().getString(R.string.verification_code_is_null));
        } else if (TextUtils.isEmpty(password)) {
            CommonTools.showShortToast(this, getResources().getString(R.string.password_is_null));
        } else if (password.length() < 6) {
            CommonTools.showShortToast(this, getResources().getString(R.string.password_is_too_short));
        } else {
            sendRequest(phone, code, password);
        }
    }
    
    private void sendRequest (String phone) {
        // MyCount is started before the request goes out, so it runs even if the request later
        // fails.
        myCount = new MyCount(70000, 1000, mObtainCode);
        myCount.start();
        // The request runs on its own thread with this activity as its callback.
        ObtainVerificationNet obtainV = new ObtainVerificationNet(this, phone);
        new Thread(obtainV).start();
    }
    private void sendRequest (String phone, String code, String password) {
        // The progress dialog is shown only for the password request, but both callbacks call
        // dismissProgress.
        FindPasswordNet findP = new FindPasswordNet(phone, code, password, this);
        new Thread(findP).start();
        showProgress("在找的路上");
    }
    
    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        // The command type picks which request finished: 4099 is cast to FindPasswordNet and 4097
        // to ObtainVerificationNet. The server message is shown as a toast in either case.
        if (cmdType == 4099) {
            FindPasswordNet findPasswordNet = (FindPasswordNet) object;
            String status  = findPasswordNet.getStatus();
            String msg     = findPasswordNet.getMsg();
            CommonTools.showShortToast(this, msg);
            // A status of "0" finishes the activity; any other status leaves the form open for
            // another try.
            if (status.equals("0")) {
              finish();
            } else if (status.equals("-1")) {
            }
        } else if (cmdType == 4097) {
            ObtainVerificationNet obtainVerificationNet = (ObtainVerificationNet) object;
            String status = obtainVerificationNet.getStatus();
            String msg    = obtainVerificationNet.getMsg();
            CommonTools.showShortToast(this, msg);
            if (status.equals("0")) {
            }
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        if(error != null) { 
            // An HTTP 500 response gets a server-error message; any other failed response, or a
            // failure with no response, gets a generic failure message.
            if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                application.showMsg("服务器出错");
            } else {
                application.showMsg("请求失败");
            }
         }else{
             // A null error gets a separate connection-error message.
             application.showMsg("连接出错");
         }
    }

}
