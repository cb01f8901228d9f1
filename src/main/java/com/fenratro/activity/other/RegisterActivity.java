/*
 * Runs phone-number sign-up: the submit button checks the form, asks the server for an SMS code
 * and opens a waiting dialog with a 20-second progress bar. An SMS receiver, registered for the
 * activity's lifetime, takes a four-digit code from matching messages and sends the registration
 * using the fields saved at submit time. Every network result comes back through
 * onInterfaceActionComplete, which turns a successful registration into a login, stores the
 * returned profile, shows a success dialog and tries a QQ binding. If the timer runs out first,
 * the entered data is passed to a manual code-entry screen.
 */
package com.fenratro.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.baseclass.SMSBroadcastReceiver;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.QQBindNet;
import com.fenratro.network.RegisterNet;
import com.fenratro.ui.EditTextWithDel;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.MyCount;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is the click listener, network callback, message-dialog listener and text watcher,
 * so events from the buttons, fields, requests and dialog all arrive here.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback, MessageDialog.MessageDialogClick, TextWatcher
{
    /**
     * Waiting dialog built by waitting; it stays null until the first valid submit, which is why
     * the callbacks check it before dismissing.
     */
    private Dialog dialog;
    /**
     * Status line inside the waiting dialog; it is only set once waitting has run.
     */
    private TextView tv_message;
    /**
     * Countdown for the waiting dialog; cancelling it stops onFinish from opening the manual
     * code-entry screen.
     */
    private CountDownTimer timer;
    private EditText mPhoneNum;
    private EditText mVerification;
    private TextView mObtainCode;
    private EditText mPassword;
    private EditTextWithDel nickName;
    private Button mSubmitRegister;
    private EditTextWithDel inventPersonCode;
    private MessageDialog messagedialog;
    boolean isAgree = true;
    private TextView protocol;
    private ViewSwitcher viewswitcher;
    private MyCount myCount;
    private MyCount mc;

    /**
     * httpSubmitRegister fills these four fields; the SMS callback, the timer hand-off and the
     * login step read them later.
     */
    String phone;//手机号
    String password;//密码
    String mNickName;//昵称
    String inventPerson;//邀请人

    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * System broadcast action delivered when an SMS arrives.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        addListener();
        inisms();
        initdialog();
        // A caller can prefill the phone field through the "phone" extra.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("phone"))){
            mPhoneNum.setText(getIntent().getStringExtra("phone"));
        }

        // The text watchers only fire on changes, so the button state is set once here for the
        // initial (possibly prefilled) contents.
        showOrhideButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard open whenever the screen returns to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    private void initdialog(){
        messagedialog = new MessageDialog(mContext, this);
    }

    private void inisms() {

        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // The lowest possible priority, so this receiver gets ordered SMS broadcasts after any
        // receiver with a higher priority.
        intentFilter.setPriority(Integer.MIN_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

            @Override
            public void onReceived(String message) {
                // Only messages holding one of two fixed markers count as the verification SMS;
                // everything else is ignored.
                if (!TextUtils.isEmpty(message)) {
                    if (message.contains("安心记工") || message.contains("安心找活")) {
                        // Uses the values saved by httpSubmitRegister; if the text has no
                        // standalone four-digit run, the code passed on is null.
                        sendRequest(phone, patternCode(message), mNickName, password, inventPerson);
                    }
                }
            }
        });
    }

    /**
     * Matches exactly four digits with no digit directly before or after, e.g. "code 4821, valid"
     * gives "4821", while "482190" gives no match.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";

    /**
     * Returns the first match of patternCoder, or null for empty text or when nothing matches.
     */
    private String patternCode(String patternContent) {
        String patternCode = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern p = Pattern.compile(patternCoder);
            Matcher matcher = p.matcher(patternContent);
            if (matcher.find())
                patternCode = matcher.group();
        }
        return patternCode;
    }

    private void addListener(){
        mObtainCode.setOnClickListener(this);
        mSubmitRegister.setOnClickListener(this);
        protocol.setOnClickListener(this);
        // The three required fields share this activity's watcher, which re-checks the submit
        // button on every edit.
        mPhoneNum.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        nickName.addTextChangedListener(this);
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trim only strips the ends, so any inner spaces count toward the 13 characters
                // that move focus on to the nickname.
                if (s.toString().trim().length() >= 13) {
                    nickName.requestFocus();
                }
            }
        });
    }
    private void initView(){
        setTitle("注册");
        mPhoneNum = (EditText)findViewById(R.id.phone_num_et);
        mVerification = (EditText)findViewById(R.id.verification_code_et);
        mObtainCode = (TextView)findViewById(R.id.obtain_code_tv);
        mPassword = (EditText)findViewById(R.id.register_password_et);
        nickName = (EditTextWithDel)findViewById(R.id.register_nick_name);
        mSubmitRegister = (Button)findViewById(R.id.register_submit_botton);
        inventPersonCode = (EditTextWithDel) findViewById(R.id.inventPersonCode);
        protocol  = (TextView) findViewById(R.id.protocol);
        // Wraps the existing label in an underline tag so the protocol text looks like a link.
        protocol.setText(Html.fromHtml("<u>" + protocol.getText() + "</u>"));
        viewswitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);

    }
    /**
     * Moves the ViewSwitcher to its next child, sliding the new view in from the left and the old
     * one out to the right.
     */
    public void InputInventCode(View v){
        Animation mSlideInLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        viewswitcher.setInAnimation(mSlideInLeft);
        Animation mSlideOutRight = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        viewswitcher.setOutAnimation(mSlideOutRight);
        viewswitcher.showNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.obtain_code_tv:
                // Both request buttons check connectivity first; sendRequest checks it again
                // before it builds the request.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpObtainCode();
                }else{
                    application.showMsg("没有网络");
                }
                break;
            case R.id.register_submit_botton:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    httpSubmitRegister();
                }else{
                    application.showMsg("没有网络");
                }
                break;
            case R.id.protocol:
                toActivity(ProtocolActivity.class);
                break;
        }
    }

    /**
     * The dialog can't be cancelled by the user; it closes on timeout, on login success or on an
     * error.
     */
    private void waitting(String phone) {
        dialog = new Dialog(mContext, R.style.dialog);
        View viewType = LayoutInflater.from(mContext).inflate(R.layout.dialog_waiting, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewType);
        final TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        tv_message=(TextView) dialog.findViewById(R.id.message);
        final ProgressBar time_progress = (ProgressBar) dialog.findViewById(R.id.time_progress);
        tv_phone.setText(phone);
        DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0, true, false, false);
        dialog.show();
        // 20 s total with 100 ms ticks; progress shows elapsed time, e.g. 15000 ms left gives 5000
        // of 20000, a quarter of the bar.
        timer = new CountDownTimer(20000, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // The max is set again on every tick; it stays at 20000 throughout.
                time_progress.setMax(20000);
                time_progress.setProgress((int) (20000 - millisUntilFinished));
            }

            @Override
            public void onFinish()
            {
                // On timeout the phone text is passed as typed, spaces included, together with the
                // saved password, nickname and invite code.
                Intent intent = new Intent(RegisterActivity.this, WriteVerifyCodeActivity.class);
                intent.putExtra("phone", mPhoneNum.getText().toString());
                intent.putExtra("password", password);
                intent.putExtra("name", mNickName);
                intent.putExtra("invent", inventPerson);
                toActivity(intent);
                dialog.dismiss();
            }
        };
        timer.start();
    }

    private void successdialog(){
        messagedialog.setMainMessage("注册成功");
        messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_ok_blue));
        messagedialog.setDetailMessage("您可以免费使用我们的所有功能");
        // Tag 1 makes OnMessageDialogClick open the home screen.
        messagedialog.setTag(1);
        messagedialog.setCancelable(false);
        messagedialog.setCanceledOnTouchOutside(false);
        messagedialog.setRight("立即使用");
        messagedialog.show();
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Matches the registration made in inisms during onCreate.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    private void httpObtainCode(){
        // Spaces are removed before the empty check, so a field holding only spaces counts as
        // empty.
        String phone = mPhoneNum.getText().toString().replace(" ", "");
        if(TextUtils.isEmpty(phone)){
            application.showMsg(getResources().getString(R.string.phone_is_null));
        }else{
        sendRequest(phone);
        }
    }

    /**
     * The fields are assigned before validation, so they keep the latest input even when a check
     * fails.
     */
    private void httpSubmitRegister(){
         phone = mPhoneNum.getText().toString().replace(" ", "");
         password = mPassword.getText().toString().trim();
         mNickName = nickName.getText().toString().trim();
         inventPerson = inventPersonCode.getText().toString().trim();
        // Checks run in order phone, nickname, password, length, and only the first failure is
        // shown; the invite code is optional.
        if(TextUtils.isEmpty(phone)){
            application.showMsg(getResources().getString(R.string.phone_is_null));
            return;
        }else if(TextUtils.isEmpty(mNickName)){
            application.showMsg(getResources().getString(R.string.nick_name_is_null));
            return;
        }else if(TextUtils.isEmpty(password)){
            application.showMsg(getResources().getString(R.string.password_is_null));
            return;
        }else if( password.length()<6) {
            application.showMsg(getResources().getString(R.string.password_is_too_short));
            return;
        }
        sendRequest(phone);
        // The dialog shows the phone as typed, while the request uses the copy without spaces.
        waitting(mPhoneNum.getText().toString());
    }

    public void loginRequest(String account, String pwd) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        } else {
            // The account is stored before the request runs, whatever the login result.
            SharedUtils.getInstance().writeString("phone",account);
            LoginNet net = new LoginNet(account, pwd,application.getIMEI(), this);
            // The request runs on the pool and reports back through the two callback methods of
            // this activity.
            CommonTools.ThreadPool(net);
        }
    }
    private void sendRequest(String phone) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        }else{
            ObtainVerificationNet net = new ObtainVerificationNet(this, phone);
            CommonTools.ThreadPool(net);
        }
    }
    /**
     * Binding only happens when a QQ entity has been stored under "qqentity"; otherwise nothing is
     * sent.
     */
    private void bindQQ(){
        QQBindEntity entity = application.sharedUtils.getObject("qqentity", QQBindEntity.class);
        if (entity != null) {
            QQBindNet net = new QQBindNet(entity.getOpenid(), entity.getAccess_token(), this);
            CommonTools.ThreadPool(net);
        }
    }
    private void sendRequest(String phone,String code,String nickName,String password,String invite_code) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        }else{
            RegisterNet net = new RegisterNet(phone,code,nickName,password,application.getIMEI(),invite_code, this);
            CommonTools.ThreadPool(net);
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        // 4098: register, 4097: obtain verification code, 4096: login
        if (cmdType == 4098) {
            RegisterNet findPasswordNet = (RegisterNet) object;
            String status = findPasswordNet.getStatus();
            String msg = findPasswordNet.getMsg();
            // Registration succeeded, so the saved phone and password are used to log in straight
            // away.
            if (status.equals("0")) {
                loginRequest(phone, password);
            } else if (status.equals("-10005")) {
                messagedialog.setMainMessage("重复注册");
                messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
                messagedialog.setDetailMessage("该号码已经注册,请直接登录");
                messagedialog.setCancelable(false);
                messagedialog.setCanceledOnTouchOutside(false);
                messagedialog.setRight("去登录");
                messagedialog.setTag(2);
                messagedialog.show();
                timer.cancel();
            } else {
                application.showMsg(msg);
            }
        } else if (cmdType == 4097) {
            ObtainVerificationNet obtainVerificationNet = (ObtainVerificationNet) object;
            String status = obtainVerificationNet.getStatus();
            String msg = obtainVerificationNet.getMsg();
            if (status.equals("0")) {
                // tv_message is null if the code was requested with the separate button before any
                // submit.
                if (tv_message != null) tv_message.setText("我们正在发送验证码到你的手机号");
            }else if (status.equals("-10000")) {
                messagedialog.setMainMessage("重复注册");
                messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
                messagedialog.setDetailMessage("该号码已经注册,请直接登录");
                messagedialog.setCancelable(false);
                messagedialog.setCanceledOnTouchOutside(false);
                messagedialog.setRight("去登录");
                messagedialog.setTag(2);
                messagedialog.show();
                if (timer != null) timer.cancel();
            }else{
                // Any other status closes the waiting flow and shows the server message.
                if (dialog != null) dialog.dismiss();
                if (timer != null) timer.cancel();
                application.showMsg(msg);
            }

        } else if (cmdType == 4096) {
            LoginNet loginNet = (LoginNet) object;
            String status = loginNet.getStatus();
            String msg = loginNet.getMsg();
            // The constant comes first so a null status falls to the else branch instead of
            // throwing.
            if ("0".equals(status)) {
                PersonalDataEntity info = loginNet.getInfo();
                SharedUtils.getInstance().writeString("token", info.getTokencode());
                SharedUtils.getInstance().writeString("user_id", info.getUser_id());
                SharedUtils.getInstance().writeString("username", info.getUsername());
                SharedUtils.getInstance().writeString("profile_pic",info.getProfile_pic());
                SharedUtils.getInstance().writeString("avedesscore",info.getAvedesscore());
                // The plain password from the form is stored next to the profile values.
                SharedUtils.getInstance().writeString("password",password);
                // Stopping the timer here keeps onFinish from also opening the manual code-entry
                // screen after a successful login.
                dialog.dismiss();
                timer.cancel();
                successdialog();
                bindQQ();
            } else {
                application.showMsg(msg);
                dismissProgress();
            }
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        // Any network error ends the waiting flow so the timer can't fire the hand-off afterwards.
        if (dialog != null) dialog.dismiss();
        if (timer != null) timer.cancel();
        if (error != null) {
            // HTTP 500 gets its own message; other failures with an error object share one, and a
            // null error gets a third.
            if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                application.showMsg("服务器出错");
            } else {
                application.showMsg("请求失败");
            }
        } else {
            application.showMsg("连接出错");
        }
    }
    @Override
    public void OnMessageDialogClick(int tag, int dialog_position) {
        messagedialog.dismiss();
        // Tag 1 comes from successdialog and tag 2 from the duplicate-number dialogs; both close
        // this screen after navigating.
        if (tag==1){
            toActivity(HomeActivity.class);
            finishActivity();
        }else if (tag==2){
            toActivity(LoginActivity.class);
            finishActivity();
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
        showOrhideButton();
    }
    private void   showOrhideButton(){
        // The button is enabled only when phone, password and nickname are all non-empty; the code
        // and invite fields don't affect it.
        if(!TextUtils.isEmpty(mPhoneNum.getText()) && !TextUtils.isEmpty(mPassword.getText()) && !TextUtils.isEmpty(nickName.getText())){
            mSubmitRegister.setEnabled(true);
            mSubmitRegister.setBackgroundResource(R.drawable.selector_click_btn_blue);
        }else{
            mSubmitRegister.setEnabled(false);
            mSubmitRegister.setBackgroundResource(R.drawable.selector_wane_grey);
        }
    }
}
