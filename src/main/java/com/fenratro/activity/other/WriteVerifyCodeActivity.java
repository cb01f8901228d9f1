/*
 * Lets the user enter an SMS verification code, then either finishes registration and logs in or,
 * when already logged in, rebinds the account to the phone number. The phone comes from intent
 * extras; on the registration path so do the password, name and invite code. The code can be typed
 * or filled in from an incoming SMS. Requests run on CommonTools.ThreadPool, and every result
 * arrives in onInterfaceActionComplete, which branches on cmdType. onCreate's order matters:
 * initdialog must run before addlistender, because initdialog looks up tv_request_verify_code in
 * the dialog layout.
 */
package com.fenratro.activity.other;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.baseclass.SMSBroadcastReceiver;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ChangePhoneCodeNet;
import com.fenratro.network.ChangePhoneNet;
import com.fenratro.network.LoginNet;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.QQBindNet;
import com.fenratro.network.RegisterNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WriteVerifyCodeActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback,MessageDialog.MessageDialogClick{

    /**
     * Resend prompt opened from tv_cont_receive_msg; its tv_request_verify_code starts a new code
     * request.
     */
    Dialog dialog;
    TextView tv_request_verify_code, tv_cont_receive_msg, tv_phone;
    private EditText mVerification;
    /**
     * Each request strips spaces from phone, so "123 4567" becomes "1234567". password, mNickName
     * and inventPerson are read only when not logged in, so they stay null on the rebind path.
     */
    String phone, password, mNickName, inventPerson;
    /**
     * Countdown that locks the "can't receive" link; it is started in initdata and restarted after
     * each resend.
     */
    CountDownTimer timer;
    MessageDialog messagedialog;
    Button register_submit_botton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_verify_code);
        initvew();
        initdialog();
        initdata();
        addlistender();
        inisms();
        // Asks for the keyboard to stay visible, so the code field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initvew() {
        mVerification = (EditText) findViewById(R.id.verification_code_et);
        tv_cont_receive_msg = (TextView) findViewById(R.id.tv_cont_receive_msg);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        register_submit_botton = (Button) findViewById(R.id.register_submit_botton);
        // Called here so the submit button starts grey and disabled while the field is empty.
        showorhideButton();
    }

    private void addlistender() {
        tv_cont_receive_msg.setOnClickListener(this);
        tv_request_verify_code.setOnClickListener(this);
        register_submit_botton.setOnClickListener(this);
        mVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showorhideButton();
            }
        });
    }

    /**
     * isEmpty does not trim, so a field holding only spaces enables the button. onClick then trims
     * the text and rejects it with a prompt.
     */
    private void showorhideButton() {
        if (TextUtils.isEmpty(mVerification.getText())) {
            register_submit_botton.setBackgroundResource(R.drawable.selector_wane_grey);
            register_submit_botton.setEnabled(false);
        } else {
            register_submit_botton.setBackgroundResource(R.drawable.selector_click_btn_blue);
            register_submit_botton.setEnabled(true);
        }
    }

    private void initdialog() {
        messagedialog = new MessageDialog(mContext,this);
        dialog = new Dialog(mContext, R.style.dialog);
        View viewType = LayoutInflater.from(mContext).inflate(R.layout.dialog_request_verify_code, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewType);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        tv_request_verify_code = (TextView) dialog.findViewById(R.id.tv_request_verify_code);
        // the phone field is only filled in initdata, so read it from the intent here
        tv_phone.setText(getIntent().getStringExtra("phone"));
        DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1, true, false, false);

    }

    /**
     * Both branches read phone from the intent. Only the registration branch also reads the
     * password, name and invite code; the logged-in branch relabels the button instead.
     */
    private void initdata() {
        if(Utils.isLogin()){
            register_submit_botton.setText("完成改绑");
            phone = getIntent().getStringExtra("phone");
        }else{
            phone = getIntent().getStringExtra("phone");
            password = getIntent().getStringExtra("password");
            mNickName = getIntent().getStringExtra("name");
            inventPerson = getIntent().getStringExtra("invent");
        }
        tv_phone.setText(CommonTools.formatPhone(phone));
        // Counts down 20 seconds in 1-second ticks, keeping the resend link grey and unclickable
        // until onFinish restores it. onTick shows whole seconds by integer division, so 14999 ms
        // left shows 14.
        timer = new CountDownTimer(20000, 1000) {

            @Override
            public void onTick(long l) {
                String s = "请等待" + l / 1000 + "秒";
                tv_cont_receive_msg.setText(s);
                tv_cont_receive_msg.setTextColor(Color.argb(255, 118, 118, 118));
                tv_cont_receive_msg.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_cont_receive_msg.setText("收不到短信?");
                tv_cont_receive_msg.setTextColor(Color.parseColor("#55aef2"));
                tv_cont_receive_msg.setClickable(true);
            }
        };
        timer.start();
    }

    /**
     * Listens for incoming SMS broadcasts at the lowest possible priority, so any receiver with a
     * higher priority gets the ordered broadcast first. The receiver is unregistered in onDestroy.
     */
    private void inisms() {
        final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        intentFilter.setPriority(Integer.MIN_VALUE);
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Only messages containing one of the two app phrases are used. Setting the
                // extracted code triggers afterTextChanged, which enables the submit button. When
                // no code is found, the field is emptied and the button stays disabled.
                if (!TextUtils.isEmpty(message) && (message.contains("安心找活") || message.contains("安心记工"))) {

                    mVerification.setText(patternCode(message));
                }

            }
        });
    }

    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    /**
     * Returns the first run of exactly four digits that does not touch another digit. It returns
     * null when the text is empty or nothing matches. For example, "code 4821, valid 5 min" gives
     * "4821", while a text whose only digits are six in a row gives null.
     */
    private String patternCode(String patternContent) {
        String patternString = null;
        String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern pattern = Pattern.compile(patternCoder);
            Matcher matcher = pattern.matcher(patternContent);
            if (matcher.find()) {
                patternString = matcher.group();
            }
        }
        return patternString;
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than setting it, and the same
        // call is made again in onPause.
        imm.toggleSoftInput(2, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in inisms.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_submit_botton:
                // The code is trimmed before the empty check and before it is sent, so surrounding
                // spaces never reach the server.
                if (TextUtils.isEmpty(mVerification.getText().toString().trim())) {
                    application.showMsg("请填写验证码");
                    return;
                }
                // When logged in, the code and the stripped phone go to ChangePhoneNet for a
                // rebind; otherwise they go through registerRequest with the registration extras.
                if(Utils.isLogin()){
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        application.showMsg("网络不可用");
                        return;
                    }
                    CommonTools.ThreadPool(new ChangePhoneNet(mVerification.getText().toString().trim(),phone.replace(" ", ""),this));
                }else{
                    registerRequest(phone.replace(" ", ""), mVerification.getText().toString().trim(),mNickName,password,inventPerson);
                }
                break;
            case R.id.tv_cont_receive_msg:
                dialog.show();
                break;
            // Requests a new code, closes the dialog and restarts the 20-second countdown. The
            // link is only clickable after the previous countdown has finished.
            case R.id.tv_request_verify_code:
                verifycodeRequest(phone.replace(" ", ""));
                dialog.dismiss();
                timer.start();
                break;
            default:
                break;
        }
    }

    /**
     * The account is written to SharedUtils before the request is sent, so it stays stored even if
     * the login fails.
     */
    public void loginRequest(String account, String pwd) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        } else {
            SharedUtils.getInstance().writeString("phone", account);
            LoginNet net = new LoginNet(account, pwd, application.getIMEI(), this);
            CommonTools.ThreadPool(net);
            showProgress("正在登陆");
        }
    }

    /**
     * Uses the same login check as onClick to choose between the rebind code request and the
     * registration code request.
     */
    private void verifycodeRequest(String phone) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        } else {
            if(Utils.isLogin()){
                CommonTools.ThreadPool(new ChangePhoneCodeNet(this,phone));
            }else{
                CommonTools.ThreadPool(new ObtainVerificationNet(this, phone));
            }
        }
    }

    /**
     * Shows progress before queuing the request; onInterfaceActionComplete and
     * onInterfaceErrorComplete both dismiss it.
     */
    private void registerRequest(String phone, String code,String nickName,String password,String invite_code) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        } else {
            showProgress("正在注册...");
            RegisterNet net = new RegisterNet(phone,code,nickName,password, application.getIMEI(),invite_code, this);
            CommonTools.ThreadPool(net);
        }
    }

    /**
     * Runs only when a QQBindEntity was saved under "qqentity", and sends its openid and access
     * token.
     */
    private void bindQQ() {//绑定qq信息
        QQBindEntity entity = application.sharedUtils.getObject("qqentity", QQBindEntity.class);
        if (entity != null) {
            QQBindNet net = new QQBindNet(entity.getOpenid(), entity.getAccess_token(), this);
            CommonTools.ThreadPool(net);
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        if (cmdType == 4098) {
            RegisterNet findPasswordNet = (RegisterNet) object;
            String status = findPasswordNet.getStatus();
            String msg = findPasswordNet.getMsg();
            // Status "0" logs in at once with the stripped phone and the password from the intent.
            // "-10005" shows a dialog with tag 1 that cannot be dismissed by cancelling, and its
            // button finishes this screen. Any other status shows the server message.
            if (status.equals("0")) {
                loginRequest(phone.replace(" ",""),password);
            }else if(status.equals("-10005")){
                messagedialog.setMainMessage("重复注册");
                messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
                messagedialog.setDetailMessage("该号码已经注册,请直接登录");
                messagedialog.setCancelable(false);
                messagedialog.setCanceledOnTouchOutside(false);
                messagedialog.setRight("去登录");
                messagedialog.setTag(1);
                messagedialog.show();
            } else {
                application.showMsg(msg);
            }
        } else if (cmdType == 4097) {
            ObtainVerificationNet net = (ObtainVerificationNet) object;
            net.getStatus();
            String msg = net.getMsg();
            // Only the server message is shown, whatever the status.
            application.showMsg(msg);
        }else if (cmdType == 4096) {
            LoginNet loginNet = (LoginNet) object;
            String status = loginNet.getStatus();
            String msg = loginNet.getMsg();
            // On success the token, user fields and entered password are saved, QQ binding is sent
            // if stored, HomeActivity is opened and this screen is finished.
            if ("0".equals(status)) {
                PersonalDataEntity info = loginNet.getInfo();
                SharedUtils.getInstance().writeString("token", info.getTokencode());
                SharedUtils.getInstance().writeString("user_id", info.getUser_id());
                SharedUtils.getInstance().writeString("username", info.getUsername());
                SharedUtils.getInstance().writeString("profile_pic", info.getProfile_pic());
                SharedUtils.getInstance().writeString("avedesscore", info.getAvedesscore());
                SharedUtils.getInstance().writeString("password", password);
                dismissProgress();
                bindQQ();
                toActivity(HomeActivity.class);
                finishActivity();
            } else {
                application.showMsg(msg);
                dismissProgress();
            }
        }else if (cmdType == 4354) {
            ChangePhoneNet net = (ChangePhoneNet) object;
            // On status "0" the stripped phone is saved and an event of type 3 is posted before
            // leaving. The server message is shown after the check whenever it is non-empty, so
            // both success and failure can display it.
            if(net.getStatus().equals("0")){
                SharedUtils.getInstance().writeString("phone", phone.replace(" ", ""));
                EventBusMessageEntity entity = new EventBusMessageEntity();
                entity.setType(3);                              // 更改手机号成功
                EventBus.getDefault().post(entity);
                toActivity(HomeActivity.class);
                finishActivity();
            }
            if(!TextUtils.isEmpty(net.getMsg())){
                application.showMsg(net.getMsg());
            }

        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        application.showMsg("网络请求失败");
    }

    @Override
    public void OnMessageDialogClick(int tag, int dialog_position) {
        messagedialog.dismiss();
        finishActivity();
    }
}
