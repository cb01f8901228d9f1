/*
 * Shows the user's friends from a local database cache and lets the user edit or delete one friend
 * through one of two dialogs, chosen by role. A list request (GetFriendListNet) runs on a thread
 * pool and reports back through onInterfaceActionComplete. That callback replaces the database
 * rows and calls refreshdata, which reloads the adapter from the database. Role "1" uses the
 * worker dialog with name and phone only; every other role uses the leader dialog, which also
 * collects daily salary, normal hours and overtime standard. Saves and deletes go through
 * EditOneFriendNet, and a successful one triggers a fresh list fetch.
 */
package com.fenratro.activity.acount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.config.Config;
import com.fenratro.dialog.GridViewDialog;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.EditOneFriendNet;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.ui.IsNotZeroTextWatcher;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives the view clicks, network callbacks, pull-to-refresh events and grid picks,
 * so all of them share the fields below.
 */
public class FriendsListActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback, XListView.IXListViewListener, GridViewDialog.GridViewClick {

    XListView listview;
    FriendsAdapter adapter;
    /**
     * Reassigned by refreshdata to the rows read from the database and handed to the adapter, so
     * after each refresh this field and the adapter hold the same list.
     */
    List<FriendInfoTemp> friendlist = new ArrayList<FriendInfoTemp>();
    TextView right;
    private DBExecutor database;
    EditText et_name_leader, et_phone_leader, et_oneday_salary;
    LinearLayout li_add_friends, li_chose_normal_workhour, li_chose_overduty_workhour;
    TextView tv_chose_normal_workhour, tv_chose_overduty_workhour;
    /**
     * Taken from the "isUpData" intent extra; when true the screen hides notify and back, blocks
     * swipe-back and the back key, and closes itself once every friend has all pay fields filled.
     */
    boolean isUpdata = false;
    TextView et_name_worker, et_phone_worker;
    /**
     * WDialog is the name-and-phone dialog used for role "1"; LDialog is the dialog with pay
     * fields used for every other role.
     */
    Dialog WDialog, LDialog;
    /**
     * Row last tapped in the list; the save and delete handlers read its foreman id, and the
     * leader save writes the edited values onto this same object before sending it.
     */
    FriendInfoTemp friendinfo;
    GridViewDialog gv_chose_normal_workhour, gv_chose_overduty_workhour;
    MessageDialog deleteDialog;
    TextView iv_datails_back;
    ImageView img_delete, img_delete_leader;
    /**
     * Index and pixel offset of the first visible row, captured while scrolling so refreshdata can
     * restore the position after the adapter list is replaced.
     */
    int scrollPos;
    int scrollTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_friends);
        // Views must be found before listeners and the adapter are attached, and both dialogs must
        // exist before any row tap, because the row handlers fill their fields.
        initview();
        addlistender();
        initdata();
        initworkerdilog();
        deleteDialog();
        initleaderaddfrienddialog();
        setViewFailure();
        // onResume runs after this and loads cached rows from the database, so the list can show
        // before this response arrives.
        httpgetfriendlist();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every return to the screen, for example after the contacts
        // screen, without a network call.
        refreshdata();
    }

    /**
     * Without network it only stops the pull header and footer so they do not keep spinning;
     * otherwise it shows progress and queues the request, whose result returns through
     * onInterfaceActionComplete or onInterfaceErrorComplete.
     */
    private void httpgetfriendlist() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {

            application.showMsg("网络不可用");
            listview.stopLoadMore();
            listview.stopRefresh();
        } else {
            showDefaultProgress();
            // Role "1" sends request type "1"; every other role sends type "2".
            if (Utils.getRole().equals("1")) {
                GetFriendListNet net = new GetFriendListNet("1", this);
                CommonTools.ThreadPool(net);
            } else {
                GetFriendListNet net = new GetFriendListNet("2", this);
                CommonTools.ThreadPool(net);
            }
        }

    }

    private void initview() {
        setViewFailure();
        right = (TextView) findViewById(R.id.right_tv);
        right.setText("发通知");
        // The notify button is shown only for role "2"; initdata may hide it again in update mode.
        if (Utils.getRole().equals("2")) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        listview = (XListView) findViewById(R.id.list_friends);
        iv_datails_back = (TextView) findViewById(R.id.iv_datails_back);
        li_add_friends = (LinearLayout) findViewById(R.id.li_add_friends);
    }

    private void initdata() {
        database = DBExecutor.getInstance(mContext);
        adapter = new FriendsAdapter(mContext);
        listview.setAdapter(adapter);
        adapter.setList(friendlist);

        // Update mode removes both ways out of the screen, so it closes only through the
        // completeness check in onInterfaceActionComplete.
        isUpdata = getIntent().getBooleanExtra("isUpData", false);
        if (isUpdata) {
            right.setVisibility(View.GONE);
            iv_datails_back.setVisibility(View.GONE);
            setSwipeBackEnable(false);
        }
        if (Utils.getRole().equals("1")) {
            setTitle("工头管理");
        }else{
            setTitle("工人管理");
        }
    }


    private void addlistender() {
        right.setOnClickListener(this);
        li_add_friends.setOnClickListener(this);
        listview.setXListViewListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The index is saved only when scrolling stops, but the offset is read on every
                // state change; getChildAt(0) is null when no rows are laid out, which gives
                // offset 0.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //记录第一个可见项的索引
                    scrollPos = listview.getFirstVisiblePosition();
                }
                if (adapter.getList() != null) {
                    //记录第一个可见项距离顶部的距离
                    View v = listview.getChildAt(0);
                    scrollTop = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // A new grid dialog is built on each tap; tag 0 tells onGridItemClick to write the
            // choice into the normal-hours field.
            case R.id.li_chose_normal_workhour:

                gv_chose_normal_workhour = new GridViewDialog(mContext, 0, this);
                // Hides the soft keyboard on the leader dialog, which is set to always show it,
                // while the grid is open.
                LDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The value already in the field is passed in as the default selection.
                gv_chose_normal_workhour.setDefaultSelecteItem(tv_chose_normal_workhour.getText().toString());
                gv_chose_normal_workhour.setTitleMain("每天规定上班几小时");
                gv_chose_normal_workhour.setTitleMore("");
                List<String> list_normal_workhour = new ArrayList<String>();
                // i runs 14 to 28, so the choices are "7.0" up to "14.0" in half-hour steps, 15
                // entries.
                for (int i = 14; i < 29; i++) {
                    list_normal_workhour.add(String.valueOf(i * 0.5));
                }
                gv_chose_normal_workhour.setList(list_normal_workhour);
                gv_chose_normal_workhour.show();
                break;
            // Same as the normal-hours picker but with tag 1, so the choice lands in the overtime
            // field.
            case R.id.li_chose_overduty_workhour:
                gv_chose_overduty_workhour = new GridViewDialog(mContext, 1, this);
                LDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                gv_chose_overduty_workhour.setDefaultSelecteItem(tv_chose_overduty_workhour.getText().toString());
                gv_chose_overduty_workhour.setTitleMain("加班多少小时算一天?");
                gv_chose_overduty_workhour.setTitleMore("");
                List<String> list_verduty_workhour = new ArrayList<String>();
                // i runs 6 to 28, giving "3.0" up to "14.0" in half-hour steps, 23 entries.
                for (int i = 6; i < 29; i++) {
                    list_verduty_workhour.add(String.valueOf(i * 0.5));
                }
                gv_chose_overduty_workhour.setList(list_verduty_workhour);
                gv_chose_overduty_workhour.show();
                break;
            case R.id.right_tv:
                //发通知
                toActivity(FriendsListForChoseActivity.class);
                break;
            case R.id.li_add_friends:
                //			添加好友
                toActivity(PhoneContactsActivity.class);
                break;
            // Both delete icons open the same confirmation; its handler picks worker or leader
            // fields by role.
            case R.id.img_delete:
            case R.id.img_delete_leader:
                //删除好友
                deleteDialog.show();
                break;
            // Worker dialog confirm: each empty check stops at the first missing field with a
            // message and leaves the dialog open.
            case R.id.tv_confirm:
                //				确定加好友
                if (TextUtils.isEmpty(et_name_worker.getText())) {
                    application.showMsg("请输入姓名");
                    break;
                }
                if (TextUtils.isEmpty(et_phone_worker.getText())) {
                    application.showMsg("请输入电话");
                    break;
                }
                // The request carries a fresh object with the typed name and phone plus the tapped
                // row's foreman id; name and phone are also copied onto friendinfo.
                FriendInfoTemp info = new FriendInfoTemp();
                info.setUsername(et_name_worker.getText().toString());
                info.setPhonenum(et_phone_worker.getText().toString());
                friendinfo.setUsername(et_name_worker.getText().toString());
                friendinfo.setPhonenum(et_phone_worker.getText().toString());
                info.setForeman_id(friendinfo.getForeman_id());
                // With no network the dialog stays open so the input is kept; otherwise it closes
                // as soon as the request is queued.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    application.showMsg("网络不可用");
                    break;
                } else {
                    showDefaultProgress();
                    EditOneFriendNet net = new EditOneFriendNet(info, "1", this);
                    CommonTools.ThreadPool(net);
                    WDialog.dismiss();
                }
                break;
            // Leader dialog save: five fields are checked in order, and the first empty one stops
            // the save with its own message.
            case R.id.tv_save:
                //				确定加好友
                if (TextUtils.isEmpty(et_name_leader.getText())) {
                    application.showMsg("请输入姓名");
                    break;
                }
                if (TextUtils.isEmpty(et_phone_leader.getText())) {
                    application.showMsg("请输入电话");
                    break;
                }
                if (TextUtils.isEmpty(et_oneday_salary.getText())) {
                    application.showMsg("请填写每天工资");
                    break;
                }
                if (TextUtils.isEmpty(tv_chose_normal_workhour.getText().toString())) {
                    application.showMsg("请选择正常上班时间");
                    break;
                }
                if (TextUtils.isEmpty(tv_chose_overduty_workhour.getText().toString())) {
                    application.showMsg("请选择加班标准");
                    break;
                }
                // Edits are written straight onto friendinfo, the object held by the list, and
                // sent as request type "2"; LDialog is closed only by a successful response.
                friendinfo.setUsername(et_name_leader.getText().toString());
                friendinfo.setPhonenum(et_phone_leader.getText().toString());
                friendinfo.setDaily_salary(et_oneday_salary.getText().toString());
                friendinfo.setDaily_worktime(tv_chose_normal_workhour.getText().toString());
                friendinfo.setOvertime_standard(tv_chose_overduty_workhour.getText().toString());
                showDefaultProgress();
                CommonTools.ThreadPool(new EditOneFriendNet(friendinfo, "2", this));


                break;
        }
    }

    /**
     * Builds the worker dialog once; its name and phone views are read by the confirm and delete
     * handlers.
     */
    private void initworkerdilog() {
        WDialog = new Dialog(mContext, R.style.dialog);
        WDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_info_worker, null);
        WDialog.setCancelable(true);
        WDialog.setCanceledOnTouchOutside(true);
        WDialog.setContentView(view);
        et_name_worker = (TextView) WDialog.findViewById(R.id.et_name_worker);
        et_phone_worker = (TextView) WDialog.findViewById(R.id.et_phone_worker);
        TextView tv_confirm = (TextView) WDialog.findViewById(R.id.tv_confirm);
        // Visibility of this delete icon is set per tapped row in the adapter's row click.
        img_delete = (ImageView) WDialog.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        tv_confirm.setOnClickListener(this);
        // For role "2" the confirm button gets a different label; its click still runs the
        // tv_confirm branch.
        if (Utils.getRole().equals("2")) {
            tv_confirm.setText("下一步");
        }
        DialogUtils.dialogSet(WDialog, mContext, Gravity.CENTER, 0.85, 1.0, true, false, false);
    }

    /**
     * Builds the leader dialog once; its fields are refilled from the tapped row on each row
     * click.
     */
    private void initleaderaddfrienddialog() {
        LDialog = new Dialog(mContext, R.style.dialog);
        LDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_leader_add_friend, null);
        LDialog.setCancelable(true);
        LDialog.setCanceledOnTouchOutside(true);
        LDialog.setContentView(view);
        et_name_leader = (EditText) LDialog.findViewById(R.id.et_name_leader);
        et_phone_leader = (EditText) LDialog.findViewById(R.id.et_phone_leader);
        li_chose_normal_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_normal_workhour);
        li_chose_overduty_workhour = (LinearLayout) LDialog.findViewById(R.id.li_chose_overduty_workhour);
        tv_chose_normal_workhour = (TextView) LDialog.findViewById(R.id.tv_chose_normal_workhour);
        tv_chose_overduty_workhour = (TextView) LDialog.findViewById(R.id.tv_chose_overduty_workhour);
        et_oneday_salary = (EditText) LDialog.findViewById(R.id.et_oneday_salary);
        // A text watcher is attached to the salary field before any value is set.
        et_oneday_salary.addTextChangedListener(new IsNotZeroTextWatcher());
        TextView tv_save = (TextView) LDialog.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        img_delete_leader = (ImageView) LDialog.findViewById(R.id.img_delete_leader);
        // Unlike the worker dialog, this delete icon is always shown.
        img_delete_leader.setVisibility(View.VISIBLE);
        img_delete_leader.setOnClickListener(this);

        // These rows open the hour pickers through onClick.
        li_chose_normal_workhour.setOnClickListener(this);
        li_chose_overduty_workhour.setOnClickListener(this);

        DialogUtils.dialogSet(LDialog, mContext, Gravity.CENTER, 0.85, 1.0, true, false, false);
    }


    /**
     * Confirmation for deleting the tapped friend; only position 2 sends a request, and any other
     * position just closes it.
     */
    private void deleteDialog() {
        deleteDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {
            @Override
            public void OnMessageDialogClick(int tag, int dialog_position) {
                if (dialog_position == 2) { // 删除用户
                    // A delete is an edit with stat "0", keyed by the tapped row's foreman id and
                    // the phone currently in the open dialog.
                    FriendInfoTemp info = new FriendInfoTemp();
                    info.setForeman_id(friendinfo.getForeman_id());
                    info.setStat("0");
                    // Returning here skips the dismiss below, so with no network the confirmation
                    // stays open.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        application.showMsg("网络不可用");
                        return;
                    } else {
                        showDefaultProgress();
                        // Role "1" reads the worker dialog's phone and sends type "1"; other roles
                        // also send the leader dialog's name and send type "2".
                        if (Utils.getRole().equals("1")) {
                            info.setPhonenum(et_phone_worker.getText().toString());
                            EditOneFriendNet net = new EditOneFriendNet(info, "1", FriendsListActivity.this);
                            CommonTools.ThreadPool(net);
                        } else {
                            info.setPhonenum(et_phone_leader.getText().toString());
                            info.setUsername(et_name_leader.getText().toString());
                            EditOneFriendNet net = new EditOneFriendNet(info, "2", FriendsListActivity.this);
                            CommonTools.ThreadPool(net);
                        }
                        // WDialog is closed for both roles; LDialog stays open until a successful
                        // response closes it.
                        WDialog.dismiss();
                    }
                }

                deleteDialog.dismiss();
            }
        });
        deleteDialog.setMainMessage("删除");
        deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
        deleteDialog.setLeft("取消");
        deleteDialog.setRight("删除");
        deleteDialog.setDetailMessage("此操作不可恢复,确定删除此人吗?");
    }

    /**
     * Binds each FriendInfoTemp row to item_for_count_list, reusing inflated rows through
     * ViewHolder stored in the view tag.
     */
    public class FriendsAdapter extends BaseListAdapter<FriendInfoTemp> {

        public FriendsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_for_count_list, null);

                holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                holder.tv_d = (TextView) convertView.findViewById(R.id.tv_d);
                holder.tv_e = (TextView) convertView.findViewById(R.id.tv_e);
                holder.header = (TextView) convertView.findViewById(R.id.header);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_a.setText(mList.get(position).getUsername());
            holder.tv_b.setText(mList.get(position).getPhonenum());
            // For role "2", rows missing any pay field get a blue upgrade label; INVISIBLE keeps
            // the label's space so rows stay aligned.
            if (Utils.getRole().equals("2") && isOldFriend(mList.get(position))) {
                holder.tv_c.setVisibility(View.VISIBLE);
                holder.tv_c.setText("升级");
                holder.tv_c.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.tv_c.setVisibility(View.INVISIBLE);
            }

            // The last two text views of this shared layout are not used here.
            holder.tv_d.setVisibility(View.GONE);
            holder.tv_e.setVisibility(View.GONE);

            // A section header shows on the first row or when the header differs from the previous
            // row's; headers "A", "A", "B" show on rows 0 and 2, and an empty header is hidden.
            final String header = mList.get(position).getHeader();
            if (position == 0 || header != null && !header.equals(mList.get(position - 1).getHeader())) {
                if ("".equals(header)) {
                    holder.header.setVisibility(View.GONE);
                } else {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(header);
                }
            } else {
                holder.header.setVisibility(View.GONE);
            }
            // The listener is set on every bind, so a recycled view always refers to the position
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Stores the tapped row for the dialog handlers; the worker delete icon is
                    // hidden for rows with no phone.
                    friendinfo = mList.get(position);
                    if(TextUtils.isEmpty(mList.get(position).getPhonenum())){
                        img_delete.setVisibility(View.GONE);
                    }else{
                        img_delete.setVisibility(View.VISIBLE);
                    }

                    // Role "1" fills and opens the worker dialog; other roles fill all five leader
                    // fields and open the leader dialog.
                    if (Utils.getRole().equals("1")) {
                        et_name_worker.setText(friendinfo.getUsername());
                        et_phone_worker.setText(friendinfo.getPhonenum());
                        WDialog.show();

                    } else {
                        et_name_leader.setText(friendinfo.getUsername());
                        et_phone_leader.setText(friendinfo.getPhonenum());
                        et_oneday_salary.setText(friendinfo.getDaily_salary());
                        tv_chose_normal_workhour.setText(friendinfo.getDaily_worktime());
                        tv_chose_overduty_workhour.setText(friendinfo.getOvertime_standard());
                        LDialog.show();
                    }
                }
            });

            // The upgrade label fills only name and phone, so the pay fields keep whatever the
            // leader dialog last showed.
            holder.tv_c.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    friendinfo = mList.get(position);
                    et_name_leader.setText(mList.get(position).getUsername());
                    et_phone_leader.setText(mList.get(position).getPhonenum());
                    LDialog.show();
                }
            });
            return convertView;
        }


        /**
         * Cached child views of one row, saved as the row's tag.
         */
        public class ViewHolder {
            TextView tv_a, tv_b, tv_c, tv_d, tv_e, header;

        }
    }


    /**
     * Pull-to-refresh and load-more both fetch the whole list again; there is no paging.
     */
    @Override
    public void onRefresh() {
        httpgetfriendlist();
    }

    @Override
    public void onLoadMore() {
        httpgetfriendlist();
    }

    /**
     * Rebuilds the list from the database, toggles the empty view, and restores the saved scroll
     * position.
     */
    private void refreshdata() {
        friendlist = database.findAll(FriendInfoTemp.class);
        adapter.setList(friendlist);
        if (friendlist.size() == 0) {
            showFailure();
            tvNoData.setText("没有好友，请点击右上角添加");
        } else {
            goneFailure();
        }
        listview.setSelectionFromTop(scrollPos, scrollTop);
        CountInfoEntity oldentity;
        // Role "1" only: keeps the stored count entry's friend name in step with the database,
        // returning early if there is no entry or its id or name is empty.
        if (Utils.getRole().equals("1")) {
            oldentity = application.sharedUtils.getObject(Config.WORKER_DIAN_COUNTINFOENTITY, CountInfoEntity.class);
            if(oldentity == null){
                return;
            }
            if(TextUtils.isEmpty(oldentity.getForeman_id()) || TextUtils.isEmpty(oldentity.getFirend_name())){
                return;
            }
            // Example: a stored entry with id "7" and name "A", and a row with id "7" and username
            // "B", is saved back with name "B".
            for (int i = 0; i < friendlist.size(); i++) {
                if (friendlist.get(i).getForeman_id().equals(oldentity.getForeman_id())) {
                    oldentity.setFirend_name(friendlist.get(i).getUsername());
                    break;
                }
            }
            // An empty friend list clears the stored entry; otherwise the entry, renamed or not,
            // is written back.
            if(friendlist.size() == 0){
                application.sharedUtils.setObject(Config.WORKER_DIAN_COUNTINFOENTITY, null);
            }else{
                application.sharedUtils.setObject(Config.WORKER_DIAN_COUNTINFOENTITY, oldentity);
            }

        }
    }

    /**
     * Progress and both pull indicators are stopped first, whatever the command type.
     */
    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        dismissProgress();
        listview.stopLoadMore();
        listview.stopRefresh();
        // Command 16386 is handled as the list response and 16387 as the edit response.
        if (cmdType == 16386) {
            GetFriendListNet net = (GetFriendListNet) object;
            if (net.getStatus().equals("0")) {

                // The check reads friendlist before it is replaced below, so it tests the rows
                // last loaded from the database. An empty list also passes, which posts an event
                // of type 32 and closes the screen.
                if (isUpdata) {
                    boolean UPDATE_FINISH = true;
                    for (int i = 0; i < friendlist.size(); i++) {
                        if (TextUtils.isEmpty(friendlist.get(i).getDaily_salary())
                                || TextUtils.isEmpty(friendlist.get(i).getDaily_worktime())
                                || TextUtils.isEmpty(friendlist.get(i).getOvertime_standard())) {
                            UPDATE_FINISH = false;
                        }
                    }
                    if (UPDATE_FINISH) {
                        EventBusMessageEntity entity = new EventBusMessageEntity();
                        entity.setType(32);
                        EventBus.getDefault().post(entity);
                        finishActivity();
                    }
                }

                // The whole table is replaced by the response, and refreshdata reads it back so
                // the adapter matches the database.
                friendlist = net.getFriendList();
                database.deleteAll(FriendInfoTemp.class);
                database.insertAll(friendlist);

                refreshdata();
            } else {
                application.showMsg(net.getMsg());
            }
        } else if (cmdType == 16387) {
            EditOneFriendNet net = (EditOneFriendNet) object;
            // On success both dialogs close and the list is fetched again; the server message is
            // shown in both outcomes.
            if (net.getStatus().equals("0")) {
                LDialog.dismiss();
                WDialog.dismiss();
                httpgetfriendlist();
            }
            application.showMsg(net.getMsg());
        }
        // The empty view is set again here because an edit response does not call refreshdata.
        if (friendlist.size() == 0) {
            showFailure();
            tvNoData.setText("没有好友，请点击右上角添加");
        } else {
            goneFailure();
        }
    }

    /**
     * On a transport error only the indicators stop and a retry message shows; open dialogs and
     * the list are left as they were.
     */
    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        listview.stopLoadMore();
        listview.stopRefresh();
        application.showMsg("请求失败，请稍后重试");
    }

    /**
     * True when any of the three pay fields is null or empty; drives the upgrade label in the
     * adapter.
     */
    private boolean isOldFriend(FriendInfoTemp friend) {
        return TextUtils.isEmpty(friend.getDaily_salary())
                || TextUtils.isEmpty(friend.getDaily_worktime())
                || TextUtils.isEmpty(friend.getOvertime_standard());
    }

    /**
     * The tag is the one passed to the GridViewDialog constructor: 0 fills normal hours, 1 fills
     * the overtime standard.
     */
    @Override
    public void onGridItemClick(int position, String content, int tag) {
        switch (tag) {
            case 0:
                tv_chose_normal_workhour.setText(content);
                gv_chose_normal_workhour.dismiss();
                break;
            case 1:
                tv_chose_overduty_workhour.setText(content);
                gv_chose_overduty_workhour.dismiss();
                break;
        }
    }

    /**
     * In update mode the back key is consumed, so it cannot leave the screen before every friend
     * is complete.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isUpdata && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
