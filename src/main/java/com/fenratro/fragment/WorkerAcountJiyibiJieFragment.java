/*
 * A fragment that records a borrowed-money entry: an amount, a date, the other party (picked from
 * locally stored friends), a location and an optional note. Form state is held in the views plus
 * the shared friendlist and friendinfo fields, which onResume and the list dialog fill and
 * httpPostCount reads. A save starts from the bottom button or from an EventBus message of type
 * 48. It is validated, built into a CountInfoEntity and run as a WorkerSaveEditNet on a thread
 * pool. The reply comes back through onInterfaceActionComplete or onInterfaceErrorComplete, which
 * close the progress dialog.
 */
package com.fenratro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import com.fenratro.dialog.ListDialog;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment itself is the listener for view clicks, date picks, amount text changes, list picks
 * and network replies, so every callback updates these same fields.
 */
public class WorkerAcountJiyibiJieFragment extends BaseFragment implements View.OnClickListener, DateDialog.DateInfo,
        TextWatcher, ListDialog.ListItemClick, BaseNet.InterfaceCallback
{
    LinearLayout li_add_des, li_add_leader, li_chose_date, li_chose_leader, li_chose_location;
    EditText et_salary, et_des;
    TextView tv_chose_date, tv_chose_leader, tv_chose_location, tv_role, tv_has_account_time;
    DateDialog datedialog;
    ListDialog listdialog;
    ViewSwitcher vsw_des, vsw_leader;
    Button btn_save;
    DBExecutor database;
    boolean isAutoCal = false;
    /**
     * Set only in onResume, after friendlist has been loaded, so an event-triggered save cannot
     * run before the fragment has resumed at least once.
     */
    boolean isPrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_acount_jiyibi_fragment_jie, container, false);
        initview(v);
        // initdialog must run before initdata, because initdata reads the date through
        // datedialog.getToday(); listeners are attached only after initview has found the views.
        initdialog();
        initdata();
        addlistener();
        initpoi();
        return v;
    }

    private void initpoi()
    {
        // Prefills the location with the first POI of the last location fix, if there is one;
        // otherwise the layout's own text stays.
        if (application.location != null)
        {
            List<Poi> lists = application.location.getPoiList();
            if (lists != null && !lists.isEmpty())
            {
                Poi poiinfo = lists.get(0);
                tv_chose_location.setText(poiinfo.getName());
            }
        }
    }

    private void initview(View v)
    {
        vsw_des = (ViewSwitcher) v.findViewById(R.id.vsw_des);
        vsw_leader = (ViewSwitcher) v.findViewById(R.id.vsw_leader);
        li_add_des = (LinearLayout) v.findViewById(R.id.li_add_des);
        li_add_leader = (LinearLayout) v.findViewById(R.id.li_add_leader);
        li_chose_date = (LinearLayout) v.findViewById(R.id.li_chose_date);
        li_chose_leader = (LinearLayout) v.findViewById(R.id.li_chose_leader);
        li_chose_location = (LinearLayout) v.findViewById(R.id.li_chose_location);
        tv_chose_date = (TextView) v.findViewById(R.id.tv_chose_date);
        tv_chose_leader = (TextView) v.findViewById(R.id.tv_chose_leader);
        tv_chose_location = (TextView) v.findViewById(R.id.tv_chose_location);
        et_salary = (EditText) v.findViewById(R.id.et_salary);
        et_salary.requestFocus();
        et_des = (EditText) v.findViewById(R.id.et_des);
        btn_save = (Button) v.findViewById(R.id.btn_save);
        tv_role = (TextView) v.findViewById(R.id.tv_role);
        tv_has_account_time = (TextView) v.findViewById(R.id.tv_has_account_time);
        // Role "2" shows the worker label; any other role value shows the foreman label.
        if (Utils.getRole().equals("2"))
            tv_role.setText("工人");
        else
            tv_role.setText("工头");
        // Shows a note with the time stored under JYB_TIME whenever that preference has a value.
        if (application.sharedUtils.readString("JYB_TIME") != null)
        {
            tv_has_account_time.setVisibility(View.VISIBLE);
            tv_has_account_time.setText("（今天 " + application.sharedUtils.readString("JYB_TIME") + " 已记工）");
        }
    }

    private void initdata()
    {
        database = DBExecutor.getInstance(mContext);
        CalenderInfoEntity entity = datedialog.getToday();
        // The default label wraps the date in "今天(" and ")"; httpPostCount strips that wrapper
        // before sending.
        tv_chose_date.setText("今天" + "(" + entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay() + ")");
    }

    @Override
    protected void onEvent(EventBusMessageEntity entity)
    {
        super.onEvent(entity);
        // Event type 48 triggers the same save as the button, but only once resumed and while
        // visible; the analytics tag tells this top save apart from the bottom one.
        if (isPrepared && isVisible && entity.getType() == 48)
        {
            httpPostCount();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("位置", "保存(上面)");
            MobclickAgent.onEvent(mContext, "记工点击_借支", map);

        }
    }

    List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();

    @Override
    public void onResume()
    {
        super.onResume();
        isPrepared = true;
        // Reloads every stored FriendInfoTemp on each resume, so friends added in the screens this
        // fragment opens appear on return. Exactly one friend is auto-selected; with zero or
        // several, the earlier choice stays.
        friendlist = database.findAll(FriendInfoTemp.class);
        if (friendlist.size() == 1)
        {
            tv_chose_leader.setText(friendlist.get(0).getUsername());
            friendinfo = friendlist.get(0);
        }
    }

    @Override
    protected void lazyLoad()
    {
        super.lazyLoad();
        // Keeps the soft keyboard open whenever this fragment lazily loads.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void addlistener()
    {
        li_add_des.setOnClickListener(this);
        li_add_leader.setOnClickListener(this);
        li_chose_date.setOnClickListener(this);
        li_chose_leader.setOnClickListener(this);
        et_salary.addTextChangedListener(this);
        btn_save.setOnClickListener(this);
        li_chose_location.setOnClickListener(this);
    }

    private void initdialog()
    {
        datedialog = new DateDialog(mContext, this);
        listdialog = new ListDialog(mContext, this);
    }

    @Override
    public void onDateInfo(CalenderInfoEntity entity, int tag)
    {
        datedialog.dismiss();
        // A picked date is written as plain year-month-day without the "今天(" wrapper, so the
        // replace calls in httpPostCount leave it unchanged.
        tv_chose_date.setText(new StringBuilder().append(entity.getYear()).append("-").append(entity.getMonth())
                .append("-").append(entity.getDay()).toString());
    }

    @Override
    public void onListItemClick(int position, String content, int tag)
    {
        listdialog.dismiss();
        // The add entry is appended after all friend names in onClick, so every other position
        // maps index for index onto friendlist. With two friends, positions 0 and 1 are friends
        // and 2 is the add entry.
        if (content.contains("  +添加"))
        {
            toActivity(FriendsListActivity.class);
        }
        else
        {
            tv_chose_leader.setText(content);
            friendinfo = friendlist.get(position);
        }
    }

    @Override
    public void onClick(View view)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        switch (view.getId())
        {
            case R.id.li_add_des:
                vsw_des.setDisplayedChild(1);
                map.put("位置", "添加备注");
                MobclickAgent.onEvent(mContext, "记工点击_借支", map);
                et_des.requestFocus();
                // The keyboard is requested after et_des takes focus, so typing goes into the note
                // field that the switcher has just revealed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_des, 0);
                break;
            case R.id.btn_save:
                httpPostCount();
                map.put("位置", "保存(下面)");
                MobclickAgent.onEvent(mContext, "记工点击_借支", map);
                break;
            case R.id.li_chose_date:
                datedialog.show();
                map.put("位置", "选择日期");
                MobclickAgent.onEvent(mContext, "记工点击_借支", map);
                break;
            case R.id.li_chose_leader:
                // With no stored friends, the phone contacts screen opens instead of a list
                // holding only the add entry.
                if (friendlist.size() == 0)
                {
                    toActivity(PhoneContactsActivity.class);
                    return;
                }
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < friendlist.size(); i++)
                    list.add(friendlist.get(i).getUsername());
                if (Utils.getRole().equals("1"))
                {
                    list.add("  +添加工头");
                    listdialog.setTitle("选择工头");
                }
                else
                {
                    list.add("  +添加工人");
                    listdialog.setTitle("选择工人");
                }
                listdialog.setList(list);
                // Marks the current selection in the dialog by matching its text.
                listdialog.setCheckedText(tv_chose_leader.getText().toString());
                listdialog.show();
                break;
            case R.id.li_add_leader:
                vsw_leader.setDisplayedChild(1);
                map.put("位置", "添加工头");
                MobclickAgent.onEvent(mContext, "记工点击_借支", map);
                break;
            case R.id.li_chose_location:
                Intent intent = new Intent(mContext, PoiSearchActivity.class);
                intent.putExtra("name", tv_chose_location.getText().toString());
                // Request code 2 is the one onActivityResult checks before taking the chosen name.
                getActivity().startActivityForResult(intent, 2);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or foreign result leaves the location text unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2)
            tv_chose_location.setText(data.getStringExtra("name"));
    }

    //记工 借支
    private void httpPostCount()
    {
        // Checks run in order: network, empty amount, no party chosen, unparsable amount, zero
        // amount. Each failure shows a message and returns before any progress dialog appears.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            application.showMsg("网络不可用");
            return;
        }
        if (TextUtils.isEmpty(et_salary.getText()))
        {
            application.showMsg("请输入借支");
            return;
        }
        if (TextUtils.isEmpty(tv_chose_leader.getText()))
        {
            if (Utils.getRole().equals("1"))
                application.showMsg("请选择工头");
            else
                application.showMsg("请选择工人");
            return;
        }
        // Runs only after the empty check above, so the text is non-empty here; input that
        // Float.valueOf cannot parse shows a message and ends the save.
        float salary;
        try
        {
            salary = Float.valueOf(et_salary.getText().toString());
        }
        catch (NumberFormatException e)
        {
            application.showMsg("请输入正确的借支");
            return;
        }
        // "0" and "0.0" both parse to 0 and are rejected here; negative amounts such as "-5" pass.
        if (salary == 0)
        {
            application.showMsg("借支不能为零啊");
            return;
        }
        CountInfoEntity entity = new CountInfoEntity();
        entity.setWage(et_salary.getText().toString());
        // For example, "今天(Y-M-D)" becomes "Y-M-D".
        entity.setStarttime(tv_chose_date.getText().toString().replace("今天(", "").replace(")", ""));
        // This entry type is always sent as "5".
        entity.setWork_type("5");
        // friendinfo comes either from the list dialog or from the single-friend auto-selection in
        // onResume.
        entity.setForeman_id(friendinfo.getForeman_id());
        entity.setDescription(et_des.getText().toString());
        entity.setAddr(tv_chose_location.getText().toString());
        // The progress dialog opens only once validation passes; both network callbacks close it.
        showDefaultProgress();
        WorkerSaveEditNet net;
        // Role "1" is passed as "1" and any other role as "2"; both branches run the request on
        // CommonTools.ThreadPool.
        if (Utils.getRole().equals("1"))
        {
            net = new WorkerSaveEditNet(entity, "1", this);
            CommonTools.ThreadPool(net);
        }
        else
        {
            net = new WorkerSaveEditNet(entity, "2", this);
            CommonTools.ThreadPool(net);
        }
    }

    /**
     * Starts as an empty object, so httpPostCount can read it even when no friend was ever chosen.
     */
    FriendInfoTemp friendinfo = new FriendInfoTemp();

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // The amount is shown at 40sp while it has text and goes back to 20sp when empty.
        if (!TextUtils.isEmpty(et_salary.getText()))
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        else
            et_salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object)
    {
        // The reply can arrive after the fragment has been detached; in that case all UI work is
        // skipped.
        if (!isAdded())
            return;
        dismissProgress();
        switch (cmdType)
        {
            // Only command 16388 is handled. Status "0" broadcasts event type 18 on EventBus; any
            // other status shows the message from the reply.
            case 16388:
                WorkerSaveEditNet net = (WorkerSaveEditNet) object;
                if (net.getStatus().equals("0"))
                {
                    EventBusMessageEntity entity = new EventBusMessageEntity();
                    entity.setType(18);
                    EventBus.getDefault().post(entity);
                }
                else
                    application.showMsg(net.getMsg());
                break;
        }
    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error)
    {
        if (!isAdded())
            return;
        dismissProgress();
        // Any Volley error shows one generic retry message, whatever its cause.
        application.showMsg("保存失败，请稍后重试");
    }
}
