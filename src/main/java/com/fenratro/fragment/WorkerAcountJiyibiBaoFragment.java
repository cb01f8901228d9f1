/*
 * A form for one piece-rate work entry. The user picks start and end dates, a count, a unit price,
 * a counterpart from the friends stored in the local database, a location and an optional note.
 * Count times price is shown as the wage, and a save, triggered either by the button or by an
 * EventBus message, checks the fields and submits them through one of two network tasks chosen by
 * Utils.getRole(). onCreateView must run initview, then initdialog, then initdata: initdata reads
 * today from the date dialog and sets the database that getfriendlist uses in onResume. friendlist
 * and friendinfo hold the chosen counterpart between the list dialog and the save.
 */
package com.fenratro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.baidu.location.Poi;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.FriendsListActivity;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.dialog.DateDialog;
import com.fenratro.dialog.EditDialog;
import com.fenratro.dialog.ListDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LeaderAddOneBaoCountNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkerAcountJiyibiBaoFragment extends BaseFragment implements View.OnClickListener,
        DateDialog.DateInfo, EditDialog.EditContent, ListDialog.ListItemClick,
        BaseNet.InterfaceCallback ,View.OnTouchListener{

    LinearLayout li_add_des, li_add_leader,
            li_chose_begindate, li_chose_enddate, li_chose_leader,
            li_chose_unitcount, li_chose_unitprice;
    LinearLayout li_chose_location;
    ViewSwitcher vsw_des, vsw_leader;
    Button btn_save;
    TextView tv_chose_enddate, tv_chose_begindate, tv_chose_unitprice, tv_chose_unitcount;
    EditText et_des;
    TextView tv_chose_leader,tv_chose_location;
    DateDialog datedialog;
    ListDialog listdialog;
    EditDialog editdialog;
    /**
     * Rows loaded from the FriendInfoTemp table; indexes line up with the list dialog's items, so
     * a clicked position maps straight back to an entry here.
     */
    List<FriendInfoTemp> friendlist = new ArrayList<>();
    private DBExecutor database;
    /**
     * Counterpart whose foreman_id, username and phonenum go into the save; it starts as an empty
     * object until getfriendlist or a list click replaces it.
     */
    FriendInfoTemp friendinfo = new FriendInfoTemp();
    TextView tv_role;
    NumberView tv_salary;
    TextView tv_has_account_time;
    boolean isAutoCal = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acount_jiyibi_fragment_bao, container, false);
        initview(v);
        initdialog();
        initdata();
        addlistener();
        initpoi();
        return v;
    }

    /**
     * Fills the location with the first POI of the application's last location fix, if one exists;
     * otherwise the field stays empty until the user picks one.
     */
    private void initpoi() {
        if (application.location!=null){
            List<Poi> lists = application.location.getPoiList();
            if (lists != null && (!lists.isEmpty())) {
                Poi poiinfo = lists.get(0);
                tv_chose_location.setText(poiinfo.getName());
            }
        }
    }
    /**
     * Set in onResume and never cleared here, so lazyLoad and onEvent act only after the view and
     * database are ready.
     */
    boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        // Reloads on every resume so friends added in FriendsListActivity or PhoneContactsActivity
        // show up when the user comes back.
        getfriendlist();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        //保持软键盘隐藏
        if (isPrepared && isVisible) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * With exactly one friend that friend is selected automatically; with zero or several the
     * selection is left to the user.
     */
    private void getfriendlist() {
        friendlist = database.findAll(FriendInfoTemp.class);
        if (friendlist.size() == 1) {
            tv_chose_leader.setText(friendlist.get(0).getUsername());
            friendinfo = friendlist.get(0);
        }
    }

    private void initview(View v) {
        vsw_des = (ViewSwitcher) v.findViewById(R.id.vsw_des);
        vsw_leader = (ViewSwitcher) v.findViewById(R.id.vsw_leader);
        li_add_des = (LinearLayout) v.findViewById(R.id.li_add_des);
        li_add_leader = (LinearLayout) v.findViewById(R.id.li_add_leader);
        li_chose_begindate = (LinearLayout) v.findViewById(R.id.li_chose_begingdate);
        li_chose_enddate = (LinearLayout) v.findViewById(R.id.li_chose_enddate);
        li_chose_leader = (LinearLayout) v.findViewById(R.id.li_chose_leader);
        li_chose_unitcount = (LinearLayout) v.findViewById(R.id.li_chose_unitcount);
        li_chose_unitprice = (LinearLayout) v.findViewById(R.id.li_chose_unitprice);
        li_chose_location = (LinearLayout) v.findViewById(R.id.li_chose_location);
        
        tv_chose_location = (TextView) v.findViewById(R.id.tv_chose_location);
        tv_chose_begindate = (TextView) v.findViewById(R.id.tv_chose_begindate);
        tv_chose_enddate = (TextView) v.findViewById(R.id.tv_chose_enddate);
        tv_chose_unitcount = (TextView) v.findViewById(R.id.tv_chose_unitcount);
        tv_chose_leader = (TextView) v.findViewById(R.id.tv_chose_leader);
        tv_chose_unitprice = (TextView) v.findViewById(R.id.tv_chose_unitprice);
        et_des = (EditText) v.findViewById(R.id.et_des);
        btn_save = (Button) v.findViewById(R.id.btn_save);

        tv_salary = (NumberView) v.findViewById(R.id.tv_salary);
        tv_role = (TextView) v.findViewById(R.id.tv_role);
        // Role "2" is labelled as worker (工人) and any other role as foreman (工头).
        if (Utils.getRole().equals("2")) {
            tv_role.setText("工人");
        } else {
            tv_role.setText("工头");
        }

        tv_has_account_time = (TextView) v.findViewById(R.id.tv_has_account_time);
        // The stored time is written by onInterfaceActionComplete after a successful worker save,
        // so the notice shows only after such a save.
        if (application.sharedUtils.readString("JYB_TIME") != null) {
            tv_has_account_time.setVisibility(View.VISIBLE);
            tv_has_account_time.setText("（今天 " + application.sharedUtils.readString("JYB_TIME") + " 已记工）");
        }
    }

    private void initdata() {
        database = DBExecutor.getInstance(mContext);
        // Needs datedialog, which is why initdialog runs before initdata; the end date defaults to
        // a 今天(...) wrapper around today's date.
        CalenderInfoEntity entity = datedialog.getToday();
        tv_chose_enddate.setText("今天(" + entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay() + ")");
    }

    private void addlistener() {
        li_add_des.setOnClickListener(this);
        li_add_leader.setOnClickListener(this);
        li_chose_begindate.setOnClickListener(this);
        li_chose_enddate.setOnClickListener(this);
        li_chose_leader.setOnClickListener(this);
        li_chose_unitcount.setOnClickListener(this);
        li_chose_unitprice.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        li_chose_location.setOnClickListener(this);
    }


    private void initdialog() {
        datedialog = new DateDialog(mContext, this);
        editdialog = new EditDialog(mContext, this);
        listdialog = new ListDialog(mContext, this);
    }

    /**
     * Checks are made in order and only the first failing one is reported, so no request goes out
     * unless every field passes. The price and count text must parse as a float, and a value of 0
     * is rejected.
     */
    private void httpPostCount() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("网络不可用");
        } else if (TextUtils.isEmpty(tv_chose_unitprice.getText())) {
            application.showMsg("请输入单价");
        } else if (Float.valueOf(tv_chose_unitprice.getText().toString()) == 0) {
            application.showMsg("单价不能为零");
        } else if (TextUtils.isEmpty(tv_chose_unitcount.getText())) {
            application.showMsg("请选择数量");
        } else if (Float.valueOf(tv_chose_unitcount.getText().toString()) == 0) {

            application.showMsg("数量不能为零");
        } else if (TextUtils.isEmpty(tv_chose_begindate.getText())) {
            application.showMsg("请选择开工时间");
        } else if (TextUtils.isEmpty(tv_chose_leader.getText())) {

            if (Utils.getRole().equals("2")) {
                application.showMsg("请选择工人");
            } else {
                application.showMsg("请选择工头");
            }

        } else {
            CountInfoEntity entity = new CountInfoEntity();
            // The wage is whatever NumberView currently shows, which is the last count×price
            // computed by auto_cal_salary.
            entity.setWage(tv_salary.getText().toString());
            entity.setAmount(tv_chose_unitcount.getText().toString());
            entity.setUnit_price(tv_chose_unitprice.getText().toString());
            entity.setStarttime(tv_chose_begindate.getText().toString());
            // Strips the 今天( wrapper so the default end date is sent in the same year-month-day
            // form that the date picker writes.
            entity.setEndtime(tv_chose_enddate.getText().toString().replace("今天(", "").replace(")", ""));
            entity.setWork_type("2");
            entity.setForeman_id(friendinfo.getForeman_id());
            entity.setDescription(et_des.getText().toString());
            entity.setAddr(tv_chose_location.getText().toString());

            // Role "1" sends the entity directly through WorkerSaveEditNet; every other role sends
            // one record through LeaderAddOneBaoCountNet.
            if (Utils.getRole().equals("1")) {
                showDefaultProgress();
                WorkerSaveEditNet net = new WorkerSaveEditNet(entity, "1", this);
                CommonTools.ThreadPool(net);
            } else {

                // The leader task takes a JSON array of records, so the single entry is wrapped in
                // a one-element array, with the counterpart's username and phone number added from
                // friendinfo.
                JSONArray array = new JSONArray();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("foreman_id", entity.getForeman_id());
                map.put("username", friendinfo.getUsername());
                map.put("phonenum", friendinfo.getPhonenum());
                map.put("starttime", entity.getStarttime());
                map.put("endtime", entity.getEndtime());
                map.put("unit_price", entity.getUnit_price());
                map.put("amount", entity.getAmount());
                map.put("description", entity.getDescription());
                map.put("wage", entity.getWage());
                map.put("addr", entity.getAddr());
                array.add(map);
                // The progress indicator is dismissed in either network callback.
                showDefaultProgress();
                LeaderAddOneBaoCountNet net = new LeaderAddOneBaoCountNet("2", array.toString(), "2", this);
                CommonTools.ThreadPool(net);
            }

        }

    }

    /**
     * Runs after each edit, but only once both count and price are set; for example count 3 and
     * price 12.5 animate the wage to 37.5.
     */
    private void auto_cal_salary() {


        if (!TextUtils.isEmpty(tv_chose_unitcount.getText())&&!TextUtils.isEmpty(tv_chose_unitprice.getText())) {
            float count = Float.valueOf(tv_chose_unitcount.getText().toString());
            float price = Float.valueOf(tv_chose_unitprice.getText().toString());
            tv_salary.showNumberWithAnimation(count * price);
        }


    }


    @Override
    protected void onEvent(EventBusMessageEntity entity) {
        //只在本页可见时处理保存事件
        super.onEvent(entity);
        // Only a visible, resumed instance answers message type 48, so a hidden copy that receives
        // the same message does not submit.
        if (isPrepared && isVisible) {
            if (entity.getType() == 48) {
                httpPostCount();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("位置", "保存(上面)");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
            }
        }
    }

    @Override
    public void onDateInfo(CalenderInfoEntity entity, int tag) {
        datedialog.dismiss();

        // The tag set before show() in onClick tells which field the picked date belongs to: 0 is
        // the start date, 1 the end date.
        switch (tag) {
            case 0:
                tv_chose_begindate.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
                break;
            case 1:
                tv_chose_enddate.setText(entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay());
                break;
        }
    }

    @Override
    public void onListItemClick(int position, String content, int tag) {
        listdialog.dismiss();
        // The add entry is appended last by onClick, so it is checked first. Any other position is
        // a direct index into friendlist.
        if (content.contains("+添加")) {
            toActivity(FriendsListActivity.class);
        } else {
            tv_chose_leader.setText(content);
            friendinfo = friendlist.get(position);
        }
    }

    @Override
    public void onEditContent(String content, int tag) {
        editdialog.dismiss();
        // Tag 0 fills the count and tag 1 the price, matching what onClick set before opening the
        // dialog.
        switch (tag) {
            case 0:
                tv_chose_unitcount.setText(content);
                break;
            case 1:
                tv_chose_unitprice.setText(content);
                break;
        }

        auto_cal_salary();
    }

    @Override
    public void onClick(View view) {
        // Each branch reuses this map to record which control was tapped in its analytics event.
        HashMap<String, String> map = new HashMap<String, String>();
        switch (view.getId()) {
            case R.id.li_chose_unitprice:
                editdialog.setTag(1);
                editdialog.setTips("输入单价");
                editdialog.setType(8194);
                editdialog.setUnit("元");
                editdialog.show();
                map.put("位置", "输入单价");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_chose_unitcount:
                editdialog.setTag(0);
                editdialog.setTips("输入数量");
                editdialog.setUnit("");
                editdialog.setType(8194);
                editdialog.show();
                map.put("位置", "输入数量");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_chose_begingdate:
                datedialog.setTag(0);
                datedialog.show();
                map.put("位置", "开工日期");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_chose_enddate:
                datedialog.setTag(1);
                datedialog.show();
                map.put("位置", "完工日期");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_add_des:
                vsw_des.setDisplayedChild(1);
                map.put("位置", "添加备注");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                // Flips to the note editor and focuses it before toggling the keyboard, so the
                // typed text lands in et_des.
                et_des.requestFocus();

                InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                //弹出软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.btn_save:
                httpPostCount();
                map.put("位置", "保存(下面)");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_chose_leader:
                // With no stored friends the user is sent to the phone contacts screen instead of
                // getting an empty list.
                if (friendlist.size() == 0) {
                    toActivity(PhoneContactsActivity.class);
                } else {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < friendlist.size(); i++) {
                        list.add(friendlist.get(i).getUsername());
                    }

                    // The title and add entry depend on role; the add entry is appended after the
                    // friend names so positions 0..n-1 still match friendlist.
                    if (Utils.getRole().equals("1")) {
                        list.add("+添加工头");
                        listdialog.setTitle("选择工头");
                    } else {
                        list.add("+添加工人");
                        listdialog.setTitle("选择工人");
                    }

                    listdialog.setList(list);
                    // Passes the current selection so the dialog can mark it.
                    listdialog.setCheckedText(tv_chose_leader.getText().toString());
                    listdialog.show();
                }
                break;
            case R.id.li_add_leader:
                if (friendlist.size() == 0) {
                    toActivity(PhoneContactsActivity.class);
                }else {
                    vsw_leader.setDisplayedChild(1);
                }
                map.put("位置", "添加工头");
                MobclickAgent.onEvent(mContext, "记工点击_包工", map);
                break;
            case R.id.li_chose_location:
                // The current name is passed so the search screen can start from it; the result
                // comes back with request code 1.
                Intent intent = new Intent(mContext, PoiSearchActivity.class);
                intent.putExtra("name", tv_chose_location.getText().toString());
                getActivity().startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1, from the location search, changes the location;
        // the chosen name is read from the "name" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            tv_chose_location.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // The callback can arrive after the fragment is detached, so UI work is skipped when
        // isAdded() is false.
        if (isAdded()) {
            dismissProgress();
            // cmdType tells which task finished, and the cast matches it. On status "0" a type 18
            // message is posted on the EventBus.
            if (cmdType == 0x4004) {
                //记工
                WorkerSaveEditNet net = (WorkerSaveEditNet) object;
                if (net.getStatus().equals("0")) {
                    EventBusMessageEntity entity = new EventBusMessageEntity();
                    entity.setType(18);
                    EventBus.getDefault().post(entity);
                    // The save time is stored only if none is stored yet, in "hh-mm" form, and
                    // initview shows it.
                    if (application.sharedUtils.readString("JYB_TIME") == null) {
                        application.sharedUtils.writeString("JYB_TIME", TimeUtils.timpStampToDate("hh-mm", System.currentTimeMillis()));
                    }
                } else {
                    application.showMsg(net.getMsg());
                }
            } else if (cmdType == 0x400E) {
                LeaderAddOneBaoCountNet net = (LeaderAddOneBaoCountNet) object;
                if (net.getStatus().equals("0")) {
                    EventBusMessageEntity entity = new EventBusMessageEntity();
                    entity.setType(18);
                    EventBus.getDefault().post(entity);
                }
                // The leader task's message is shown whether it succeeded or failed, while the
                // worker task's message is shown only on failure.
                application.showMsg(net.getMsg());
            }
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        // Any network error gives the same generic failure message (保存失败).
        if (isAdded()) {
            dismissProgress();
            application.showMsg("保存失败");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Enables and colours the save button only when both price and count are non-empty, and
        // greys and disables it otherwise.
        if (tv_chose_unitprice.getText().length()>0&&tv_chose_unitcount.getText().length()>0){
            btn_save.setBackgroundColor(getResources().getColor(R.color.blue));
            btn_save.setClickable(true);
        }else {
            btn_save.setBackgroundColor(getResources().getColor(R.color.grey_light));
            btn_save.setClickable(false);
        }

        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }
}
