/*
 * Shows the current user's work totals with one friend and lets the user invite that friend to
 * reconcile accounts. The friend arrives as a serialized FriendInfoTemp under "friend". Inviting
 * needs a phone of 11 characters once spaces are removed. Otherwise a dialog collects the phone,
 * the friend is edited on the server, and the invite is sent from that edit's success callback.
 * Responses are told apart by command code in onInterfaceActionComplete.
 */
package com.fenratro.activity.acount;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.EditOneFriendNet;
import com.fenratro.network.GetTotalDetailCountNet;
import com.fenratro.network.InventBanlanceNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.Utils;

public class AcountHelperBalanceInventActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback{
    DBExecutor database;
    TextView tv_friendname,tv_mywork,tv_myoverwork,tv_mysalary,tv_banlance_tips;
    Button btn_invent;
    Dialog dialog;
    FriendInfoTemp friend;
    AcountHelperBalanceActivity.TempAdapter adapter;
    EditText et_input;
    ListView listview;

    /**
     * initdata must run before initdialog, because the dialog title uses friend's name, and both
     * rely on views found by initview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_helper_balance_invent);
        initview();
        initdata();
        initdialog();
        addlistender();
        httpgettotaldata();
        initrole();
    }

    private void initview() {
        tv_friendname = (TextView) findViewById(R.id.tv_friendname);//好友的名字
        btn_invent = (Button) findViewById(R.id.btn_invent);//判断时是否对账过
        tv_banlance_tips = (TextView) findViewById(R.id.tv_banlance_tips);
        tv_mywork = (TextView) findViewById(R.id.tv_mywork);
        tv_myoverwork = (TextView) findViewById(R.id.tv_myoverwork);
        tv_mysalary = (TextView) findViewById(R.id.tv_mysalary);
    }

    private void initdialog() {
        dialog = new Dialog(mContext, R.style.dialog);
        View view_change = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_content, null);
        dialog.setContentView(view_change);
        TextView title = (TextView) view_change.findViewById(R.id.title);
        TextView confirm = (TextView)view_change.findViewById(R.id.confirm);
        et_input = (EditText)view_change.findViewById(R.id.et_input);
        title.setText("输入"+friend.getUsername()+"的电话");
        confirm.setOnClickListener(this);
        DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0, true, false,false);
    }

    private void initdata() {
        // Callers must pass the "friend" extra; without it getSerializableExtra returns null and
        // the next line throws.
        friend = (FriendInfoTemp) getIntent().getSerializableExtra("friend");
        setTitle("与" + friend.getUsername() + "对账");
        tv_friendname.setText(friend.getUsername());
    }

    private void addlistender() {
        btn_invent.setOnClickListener(this);
    }
    //查询到的数据属于我的数据，本页面是查看好友与自己的对账接口
    /**
     * 数据
     */
    private void httpgettotaldata(){
            // Role "1" requests with type "1" and any other role with "2"; both send the friend's
            // foreman id, and the answer arrives as code 16403.
            if(Utils.getRole().equals("1")){//我是领导
                GetTotalDetailCountNet net = new GetTotalDetailCountNet("1",friend.getForeman_id(),this);//朋友的uid
                CommonTools.ThreadPool(net);
            }else {//我是工人
                GetTotalDetailCountNet net = new GetTotalDetailCountNet("2",friend.getForeman_id(),this);//朋友的uid
                CommonTools.ThreadPool(net);
            }
    }
    private void initrole() {
        ImageView img_me_role= (ImageView) findViewById(R.id.img_me_role);
        ImageView img_him_role= (ImageView) findViewById(R.id.img_him_role);
        // Role "1" shows itself with the worker image and the friend with the leader image; any
        // other role gets the reverse.
        if(Utils.getRole().equals("1")){
            img_me_role.setImageResource(R.drawable.pic_corner_worker);
            img_him_role.setImageResource(R.drawable.pic_corner_leader);
        }else {
            img_me_role.setImageResource(R.drawable.pic_corner_leader);
            img_him_role.setImageResource(R.drawable.pic_corner_worker);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invent://邀请对账,需要传递foreman_id
                // A blank phone only opens the input dialog. A phone whose length is not 11 once
                // spaces are removed is copied into the dialog for correction; for example, 13
                // characters including two spaces count as 11 and pass.
                if (TextUtils.isEmpty(friend.getPhonenum())) {dialog.show();break;
                } else if (friend.getPhonenum().replace(" ", "").length() != 11) {
                    et_input.setText(friend.getPhonenum());dialog.show();  application.showMsg("手机号码格式不对");break;
                }
                showDefaultProgress();
                // Reached only with a valid phone; a success reply is handled under code 28674.
                InventBanlanceNet net = new InventBanlanceNet(friend.getForeman_id(),Utils.getRole(),this);
                CommonTools.ThreadPool(net);
                break;
            case R.id.confirm://改变手机号码的接口
                if (TextUtils.isEmpty(et_input.getText())) {  application.showMsg("手机号码不能为空");break;
                }else if (et_input.getText().toString().replace(" ", "").length() != 11) {
                    application.showMsg("手机号码格式不对");break;
                }
                // The phone is stored without spaces, so the friend object sent to the server
                // holds the 11-character form.
                friend.setPhonenum(et_input.getText().toString().replace(" ", ""));
                showDefaultProgress();
                EditOneFriendNet net_edit = new EditOneFriendNet(friend,Utils.getRole(),this);
                CommonTools.ThreadPool(net_edit);
                // The dialog closes as soon as the edit is sent; if the edit fails, the server
                // message is shown and the dialog opens again only through the invite button.
                dialog.dismiss();break;
            default:
                break;
        }
    }
    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        if(cmdType == 28674){
            InventBanlanceNet net = (InventBanlanceNet) object;
            // Only a success status changes the screen: the button is disabled and greyed so the
            // invite cannot be sent again from here.
            if(net.getStatus().equals("0")){
                btn_invent.setText("已邀请对账");
                btn_invent.setEnabled(false);
                btn_invent.setBackgroundResource(R.drawable.selector_wane_grey);
                tv_banlance_tips.setText("等他确认后，就能对账");
                application.showMsg(net.getMsg());
            }
        }else if(cmdType == 16387){
            EditOneFriendNet net = (EditOneFriendNet) object;
            if(net.getStatus().equals("0")){
                // A successful phone edit leads straight into the invite, showing progress again
                // because it was hidden at the top of this method.
                showDefaultProgress();
                InventBanlanceNet innet = new InventBanlanceNet(friend.getForeman_id(),Utils.getRole(),this);
                CommonTools.ThreadPool(innet);
            }else {
                application.showMsg(net.getMsg());
            }
        } else if(cmdType == 16403) {
            GetTotalDetailCountNet net = (GetTotalDetailCountNet) object;
            if (net.getStatus().equals("0")) {
                // Values come from the usercountinfo part of the response; days and overtime hours
                // get labels, and the paid amount is shown as returned.
                tv_mysalary.setText(net.getUsercountinfo().getBe_paid());
                tv_mywork.setText("上班:"+net.getUsercountinfo().getPoint_work_days()+"天");
                tv_myoverwork.setText("加班:"+net.getUsercountinfo().getWork_overtime_total()+"小时");
            }
        }

    }
    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // Any request error hides the progress indicator and shows the same generic failure
        // message.
        dismissProgress();
        application.showMsg("网络请求失败");
    }
}
