/*
 * Shows a paged, pull-to-refresh list of salary posts and lets the user filter it by work type,
 * vote posts up or down, and submit a new post from a popup form. onCreate builds the views and
 * popups, then asks for page one. Every fetch goes through httpSalaryGet, which sends the
 * work-type filter in position, the page size num and pageIndex; results come back in
 * onInterfaceActionComplete, which replaces or extends the adapter's list. pageIndex is the shared
 * paging state: refreshes, filter changes and finished posts set it to 1, and load-more raises it
 * by one. The post form gets city and work type from two-step dialogs that fill ChoiceCity and
 * ChoiceType, which onClick checks before sending.
 */
package com.fenratro.activity.other;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.SalaryRleaseAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.SalaryGetNet;
import com.fenratro.network.SalaryPraiseNet;
import com.fenratro.network.SalaryReleaseNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZZSalaryReleaseActivity extends BaseActivity implements
        View.OnClickListener, BaseNet.InterfaceCallback,XListView.IXListViewListener {
    /**
     * Holds the same list object as salaryreleaseentity after initview, and the vote callback and
     * response handler both read and change it through getList.
     */
    SalaryRleaseAdapter Releaseadapter;
    /**
     * addrpopupWindow and worktypepopupWindow are the filter drop-downs, and releasepop holds the
     * new-post form; all three are built once in onCreate and then shown or dismissed as needed.
     */
    PopupWindow addrpopupWindow, worktypepopupWindow, releasepop;
    // 帖子列表
    XListView listview;
    // 筛选布局
    LinearLayout llworksalary, llworktype, llworkaddress;
    /**
     * desc and salary are inputs inside the releasepop form, not in the activity layout, so they
     * exist only after initreleasepupwindow runs.
     */
    EditText desc,salary;
    /**
     * tvworktype shows the active list filter, while releasetvcity and releasetvworktype are the
     * form labels that the city and work-type dialogs overwrite.
     */
    TextView tvworktype, releasetvcity,releasetvworktype;
    RadioGroup choice_satisfaction;
    View rootview;
    Button release_button;
    /*
	 * 发布薪资*/
    ImageView release;
    private boolean isPrepared;
    private boolean isRefresh;
    private boolean isLoadmore;
    // 刷新偏移位置
    private int pageIndex = 1;
    /**
     * Page size sent with every list request. It is never changed here, so each request asks for
     * 10 rows.
     */
    private int num = 10;
    /**
     * Work-type filter sent to the server; the empty string is what the filter's first grid item
     * sets.
     */
    private String position = "";
    // 屏幕宽度的
    private int screen_width;
    private int screen_height;
    /**
     * Values picked in the post form's dialogs; an empty string means nothing has been picked yet,
     * and publishing blocks on that.
     */
    String ChoiceCity = "";
    String ChoiceType = "";
    /**
     * Post-form dialog data: the parent lists and their sublists are read by index, so entry i of
     * a parent list must match entry i of its sublist list.
     */
    private List<List<String>> releasesubWorkTypelist = DataUtils.getSubWorkType1();
    private List<String> releaselistWorkType = DataUtils.getParentWorkType1();
    private List<List<String>> releasesubaddrlist = DataUtils.getAllCity1();
    private List<String> releaseaddr = DataUtils.getAllProvice1();
    ArrayList<SalaryRleaseEntity> salaryreleaseentity = new ArrayList<SalaryRleaseEntity>();

    /**
     * Filter grid entries: the first group returned by getSubWorkType, cast to a string list.
     * worktypeOnItemClickListener reads it by the tapped index.
     */
    List<String> WorkTypelist = (List<String>) DataUtils.getSubWorkType()
            .get(0);
    List<String> addrlist = DataUtils.getHotCity();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_release);

        // initview must come first, since addlistener and the popups use the views it finds. The
        // fetch comes last because noWifi touches listview and the adapter.
        initview();
        addlistener();
        initreleasepupwindow();
        initaddrpopwindow(addrlist);
        initworktypepopwindow(WorkTypelist);
        httpSalaryGet();
    }

    /**
     * Handed to the satisfaction RadioGroup; the choice itself is read only when publishing, from
     * getCheckedRadioButtonId.
     */
    RadioGroup.OnCheckedChangeListener OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
        }
    };

    private void initview() {
        setViewFailure();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels, stored in fields once the window manager reports the display
        // metrics.
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;

        llworksalary = (LinearLayout) findViewById(R.id.llWorkSalary);
        llworktype = (LinearLayout) findViewById(R.id.llWorkType);
        llworkaddress = (LinearLayout) findViewById(R.id.llAddress);
        listview = (XListView) findViewById(R.id.rank_xlistview);
        tvworktype = (TextView) findViewById(R.id.tvWorkType);

        // 屏蔽 薪资类型选项
        llworksalary.setVisibility(View.GONE);
        llworkaddress.setVisibility(View.GONE);
        release = (ImageView) findViewById(R.id.img_release);
        release.setOnClickListener(this);
        Releaseadapter = new SalaryRleaseAdapter(mContext);
        // The adapter is given this activity's list, and later removeAll and addAll calls change
        // the rows the XListView shows.
        Releaseadapter.setList(salaryreleaseentity);
        listview.setAdapter(Releaseadapter);
        Releaseadapter.SetOnPraiseClick(click);
    }

    private void addlistener() {
        listview.setXListViewListener(this);
        llworkaddress.setOnClickListener(this);
        llworktype.setOnClickListener(this);
    }

    SalaryRleaseAdapter.OnPraiseClick click = new SalaryRleaseAdapter.OnPraiseClick() {

        @Override
        public void OnClick(boolean isTrue, int position) {
            // position is the row index passed by the adapter; it picks the entity whose id is
            // sent.
            String id = Releaseadapter.getList().get(position).getId();
            BaseNet net = null;
            // An up vote puts the id in the first SalaryPraiseNet argument and a down vote in the
            // second. In both branches the count string is parsed, raised by one and written back,
            // so "7" becomes "8" before the request is even queued.
            if (isTrue) {
                net = new SalaryPraiseNet(id, null);
                String time = Releaseadapter.getList().get(position)
                        .getPraise_up();
                int temp = Integer.valueOf(time);
                Releaseadapter.getList().get(position)
                        .setPraise_up(String.valueOf(temp + 1));
                // Marks the row as voted by this user, which the adapter can use when it redraws.
                Releaseadapter.getList().get(position)
                        .setSelf_praise_up_stat(true);
            } else {
                net = new SalaryPraiseNet(null, id);
                String time = Releaseadapter.getList().get(position)
                        .getPraise_down();
                int temp = Integer.valueOf(time);
                Releaseadapter.getList().get(position)
                        .setPraise_down(String.valueOf(temp + 1));
                Releaseadapter.getList().get(position)
                        .setSelf_praise_down_stat(true);
            }
            // The request runs on the shared thread pool, and the list redraws at once from the
            // counts already changed above.
            CommonTools.ThreadPool(net);
            Releaseadapter.notifyDataSetChanged();
        }
    };

    // 地区列表
    private void initaddrpopwindow(List<String> list) {
        View mPopupWindowView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);
        GridView mListView = (GridView) mPopupWindowView
                .findViewById(R.id.gridview);
        mListView.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list));
        // Full-width, content-height drop-down shown under the address row by onClick.
        addrpopupWindow = new PopupWindow(mPopupWindowView,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addrpopupWindow.setOutsideTouchable(true);

        addrpopupWindow.setFocusable(true);
        addrpopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key close the popup.
        addrpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        addrpopupWindow.update();

        TextView textview = (TextView) mPopupWindowView
                .findViewById(R.id.girdview_textview);
        // The grid layout is shared with the other pickers; here its text view is hidden, and its
        // gridview_other area closes the popup through onClick.
        textview.setVisibility(View.GONE);
        View view_other = (View) mPopupWindowView
                .findViewById(R.id.gridview_other);
        view_other.setOnClickListener(this);
    }

    //工种列表
    private void initworktypepopwindow(List<String> list) {

        View mPopupWindowView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);

        GridView mListView = (GridView) mPopupWindowView
                .findViewById(R.id.gridview);
        mListView.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list));
        // Scrolls the grid so item index 2 is in view; it does not choose a filter.
        mListView.setSelection(2);
        // Tapping an entry runs the filter listener, which sets position, closes this popup and
        // refetches page one.
        mListView.setOnItemClickListener(worktypeOnItemClickListener);
        // Unlike the address popup this one fills the screen in both directions, so gridview_other
        // covers the rest of the screen and a tap there dismisses it.
        worktypepopupWindow = new PopupWindow(mPopupWindowView,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        worktypepopupWindow.setOutsideTouchable(true);

        worktypepopupWindow.setFocusable(true);
        worktypepopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        worktypepopupWindow.setBackgroundDrawable(new BitmapDrawable());
        worktypepopupWindow.update();

        TextView textview = (TextView) mPopupWindowView
                .findViewById(R.id.girdview_textview);
        textview.setVisibility(View.GONE);
        View view_other = (View) mPopupWindowView
                .findViewById(R.id.gridview_other);
        view_other.setOnClickListener(this);
    }

    /**
     * 发布薪资信息
     */
    private void initreleasepupwindow() {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_salary_release, null);
        // view_other is the area outside the form; tapping it or the publish button goes to
        // onClick.
        View view_other = (View) v.findViewById(R.id.view_other);
        view_other.setOnClickListener(this);
        desc = (EditText)v.findViewById(R.id.et_describe);
        salary = (EditText) v.findViewById(R.id.et_people_money);
        choice_satisfaction = (RadioGroup) v.findViewById(R.id.choice_satisfaction);
        choice_satisfaction.setOnCheckedChangeListener(OnCheckedChangeListener);
        release_button = (Button)v.findViewById(R.id.publish_botton);
        release_button.setOnClickListener(this);
        // Tapping either label opens the matching two-step picker dialog instead of letting the
        // user type.
        releasetvcity = (TextView)v.findViewById(R.id.tv_address);
        releasetvcity.setOnClickListener(this);
        releasetvworktype = (TextView)v.findViewById(R.id.tv_worktype);
        releasetvworktype.setOnClickListener(this);
        // Fills the screen and is shown under the re_top_bg view when the release icon is tapped
        // or when the list response holds the -10606 status.
        releasepop = new PopupWindow(v, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        releasepop.setFocusable(true);
        releasepop.setOutsideTouchable(true);
        releasepop.setBackgroundDrawable(new BitmapDrawable());

        releasepop.setAnimationStyle(R.style.dialogWindowAnim);

    }

    //发布界面地区选择
    private void initcitydialog(final List<String> list,final List<List<String>> sublist){
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);
        final Dialog citydialog = new Dialog(mContext, R.style.dialog);
        citydialog.setCancelable(true);
        citydialog.setCanceledOnTouchOutside(true);
        citydialog.setContentView(view);

        GridView mListView = (GridView) view.findViewById(R.id.gridview);
        TextView textview = (TextView) view
                .findViewById(R.id.girdview_textview);
        View view_other = (View) view.findViewById(R.id.gridview_other);
        // In these picker dialogs both the outside area and the text view are hidden, since the
        // Dialog itself is cancelable on outside touch.
        view_other.setVisibility(View.GONE);
        textview.setVisibility(View.GONE);

        mListView.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list));
        // Uses the shared helper with the CENTER gravity and the 0.95 and 0 size values passed
        // here.
        DialogUtils.dialogSet(citydialog, mContext, Gravity.CENTER, 0.95, 0,
                true, false, true);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                initcitysublistdialog(sublist.get(arg2));
                citydialog.dismiss();
            }
        });
        citydialog.show();

    }

    /**
     * Second step of city picking: the tapped entry becomes both the form label and ChoiceCity,
     * which the publish check requires to be non-empty.
     */
    private void initcitysublistdialog(final List<String> list){
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);
        final Dialog citydialog = new Dialog(mContext, R.style.dialog);
        citydialog.setCancelable(true);
        citydialog.setCanceledOnTouchOutside(true);
        citydialog.setContentView(view);

        GridView mListView = (GridView) view.findViewById(R.id.gridview);
        TextView textview = (TextView) view
                .findViewById(R.id.girdview_textview);
        View view_other = (View) view.findViewById(R.id.gridview_other);
        view_other.setVisibility(View.GONE);
        textview.setVisibility(View.GONE);

        mListView.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list));
        DialogUtils.dialogSet(citydialog, mContext, Gravity.CENTER, 0.95, 0,
                true, false, true);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                releasetvcity.setText(list.get(arg2));
                ChoiceCity = list.get(arg2);
                citydialog.dismiss();
            }
        });
        citydialog.show();
    }
    //发布界面工种选择
    private void initworktypedialog(final List<String> list, final List<List<String>> sublist) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);
        final Dialog worktypedialog = new Dialog(mContext, R.style.dialog);
        worktypedialog.setCancelable(true);
        worktypedialog.setCanceledOnTouchOutside(true);
        worktypedialog.setContentView(view);

        GridView mListView = (GridView) view.findViewById(R.id.gridview);
        TextView textview = (TextView) view
                .findViewById(R.id.girdview_textview);
        View view_other = (View) view.findViewById(R.id.gridview_other);
        view_other.setVisibility(View.GONE);
        textview.setVisibility(View.GONE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list);
        mListView.setAdapter(adapter);
        DialogUtils.dialogSet(worktypedialog, mContext, Gravity.CENTER, 0.95,
                0, true, false, true);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                initworktypesublistdialog(sublist.get(arg2));

                worktypedialog.dismiss();
            }
        });
        worktypedialog.show();
    }

    /**
     * Final work-type step: the tapped entry is written to releasetvworktype and ChoiceType.
     */
    private void initworktypesublistdialog(final List<String> list) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_home_tab_gridview, null);
        final Dialog worktypedialog = new Dialog(mContext, R.style.dialog);
        worktypedialog.setCancelable(true);
        worktypedialog.setCanceledOnTouchOutside(true);
        worktypedialog.setContentView(view);

        GridView mListView = (GridView) view.findViewById(R.id.gridview);
        TextView textview = (TextView) view
                .findViewById(R.id.girdview_textview);
        View view_other = (View) view.findViewById(R.id.gridview_other);
        view_other.setVisibility(View.GONE);
        textview.setVisibility(View.GONE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.item_gridview_string, R.id.tv_girdview, list);
        mListView.setAdapter(adapter);
        DialogUtils.dialogSet(worktypedialog, mContext, Gravity.CENTER, 0.95,
                0, true, false, true);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                releasetvworktype.setText(list.get(arg2));
                ChoiceType = list.get(arg2);
                worktypedialog.dismiss();
            }
        });
        worktypedialog.show();
    }
    // 工种筛选点击后的回调接口
    OnItemClickListener worktypeOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Index 0 clears the filter; any other index uses that entry, so tapping index 3 sets
            // position to WorkTypelist.get(3). Either way the label shows the tapped text and the
            // list reloads from page one.
            if(arg2 == 0)
                position = "";
            else
                position = WorkTypelist.get(arg2);
            worktypepopupWindow.dismiss();
            pageIndex = 1;
            tvworktype.setText(WorkTypelist.get(arg2));
            httpSalaryGet();
        }
    };

    /*
     * 请求帖子列表
     */
    private void httpSalaryGet() {
        // The request is sent only when the network check passes and a user is logged in;
        // otherwise nothing is queued and no callback follows.
        if (noWifi() && Utils.isLogin()) {
            // Both flags go back to false as soon as a request is queued, including right after
            // onRefresh or onLoadMore set them true.
            isRefresh = false;
            isLoadmore = false;
            BaseNet net = new SalaryGetNet(position, num, pageIndex,
                    this);
            CommonTools.ThreadPool(net);
        }
    }

    /**
     * Returns true when the network is available. When it is not, it empties the list, ends both
     * pull gestures, shows the failure view and registers a retry that fetches page one again.
     */
    private boolean noWifi() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            application.showMsg("没有网络");
            if (Releaseadapter != null) {
                Releaseadapter.removeAll();
            }
            listview.stopLoadMore();
            listview.stopRefresh();
            showWifi();
            this.showFailureOnClick(new BaseActivity.OnClickCallBack() {
                @Override
                public void callBack() {
                    pageIndex = 1;
                    httpSalaryGet();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 页面的点击onclick事件
    @Override
    public void onClick(View v) {
        // Handles taps from the activity layout and from views inside the popups, since each of
        // them registers this activity as its listener.
        switch (v.getId()) {
            // The shared outside area of both filter grids closes whichever popup is open;
            // dismissing one that is not showing has no effect.
            case R.id.gridview_other:
                addrpopupWindow.dismiss();
                worktypepopupWindow.dismiss();
                break;
            case R.id.llAddress:
                if (addrpopupWindow.isShowing())
                    addrpopupWindow.dismiss();
                else
                    addrpopupWindow.showAsDropDown(llworkaddress);
                break;
            case R.id.llWorkType:
                if (worktypepopupWindow.isShowing())
                    worktypepopupWindow.dismiss();
                else
                    worktypepopupWindow.showAsDropDown(llworktype);
                break;
            case R.id.img_release:// 发布内容
                releasepop.showAsDropDown(findViewById(R.id.re_top_bg));
                break;
            case R.id.view_other:
                releasepop.dismiss();
                break;
            case R.id.publish_botton:
                // Checks run in this order: work type, city, daily salary, then description. The
                // first failure shows a message and stops, and the entity is local, so partly
                // filled values are dropped.
                SalaryRleaseEntity entity = new SalaryRleaseEntity();
                if(ChoiceType.isEmpty()){
                    application.showMsg("请选择工种");
                }else{
                    entity.setPosition(ChoiceType);// 工种
                    if (ChoiceCity.isEmpty()) {
                        application.showMsg("请选择城市");
                    } else {
                        entity.setAddress(ChoiceCity); // 地址
                        if (salary.getText().toString().isEmpty()){
                            application.showMsg("请输入日薪");
                        }else{
                            entity.setSalary(salary.getText().toString()); // 薪资
                            entity.setNickname(SharedUtils.getInstance().readString("username"));
                            // Maps the checked button to "1", "2" or "3"; if no known button is
                            // checked, satisfaction stays unset on the entity.
                            switch (choice_satisfaction.getCheckedRadioButtonId()) {
                                case R.id.notok:
                                    entity.setSatisfaction("1");
                                    break;
                                case R.id.yiban:
                                    entity.setSatisfaction("2");
                                    break;
                                case R.id.ok:
                                    entity.setSatisfaction("3");
                                    break;
                                default:
                                    break;
                            }

                            if (desc.getText().toString().isEmpty()){
                                application.showMsg("输入评论吧");

                            }else if (desc.getText().toString().trim().length()<=10){
                                application.showMsg("评论少于十个字");
                            }else if (desc.getText().toString().trim().length()>=300){
                                application.showMsg("评论超过300个字");
                            } else{

                                entity.setDesc(desc.getText().toString());
                                // The form is reset before the request is queued, with the rating
                                // set back to the ok button, so a new post starts clean. The
                                // response then hides the progress shown here.
                                releasetvworktype.setText("请选择工种");
                                releasetvcity.setText("请选择城市");
                                ChoiceCity="";
                                ChoiceType="";
                                salary.setText("");
                                desc.setText("");
                                choice_satisfaction.check(R.id.ok);
                                BaseNet net = new SalaryReleaseNet(entity, this);
                                CommonTools.ThreadPool(net);
                                releasepop.dismiss();
                                showDefaultProgress();
                            }

                        }
                    }
                }




                break;
            case R.id.tv_worktype:
                initworktypedialog(releaselistWorkType, releasesubWorkTypelist);
                break;
            case R.id.tv_address:
                initcitydialog(releaseaddr,releasesubaddrlist);
                break;
            default:
                break;
        }
    }
    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet obj) {
        dismissProgress();
        listview.stopLoadMore();
        listview.stopRefresh();
        goneFailure();
        switch (cmdType) {
            case 4133:
                // After a post completes, page one is fetched again so the new entry shows, and
                // the server's message is displayed.
                SalaryReleaseNet net = (SalaryReleaseNet) obj;

                pageIndex = 1;
                httpSalaryGet();

                application.showMsg(net.getMsg());
                break;
            case 4134:
                // Status "0" holds list data: on page one with rows, the old rows are cleared and
                // the list scrolls to the top before the new rows are added; on later pages rows
                // are appended.
                SalaryGetNet banner = (SalaryGetNet) obj;
                List<SalaryRleaseEntity> resultList;
                if ("0".equals(banner.getStatus())) {
                    // 上拉和下拉都会刷新
                    resultList = banner.getListEntity();
                    // A null list from the server is passed on to the empty-list branch below.
                    if (pageIndex == 1 && resultList != null && resultList.size() != 0) {
                        Releaseadapter.removeAll();
                        listview.setSelectionAfterHeaderView();
                    }
                    // An empty first page shows the no-data failure view and leaves the switch
                    // early; an empty later page only shows a notice.
                    if (pageIndex == 1
                            && (resultList == null || resultList.size() == 0)) {
                        showFailure();
                        Releaseadapter.removeAll();
                        tvNoData.setText("没有数据");
                        break;
                    } else if (pageIndex != 1
                            && (resultList == null || resultList.size() == 0))
                        application.showMsg("没有更多数据加载");
                    Releaseadapter.addAll(resultList);

                }else if("-10606".equals(banner.getStatus())){
                    // This status reopens the post form and resets paging, then shows the server's
                    // message.
                    releasepop.showAsDropDown(findViewById(R.id.re_top_bg));
                    pageIndex = 1;
                    application.showMsg(banner.getMsg());
                } else {
                    application.showMsg(banner.getMsg());
                }
                listview.stopRefresh();
                listview.stopLoadMore();
                break;

        }

    }

    /**
     * After a failed request the progress indicator and the pull gestures are ended and a
     * message is shown.
     */
    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        listview.stopLoadMore();
        listview.stopRefresh();
        application.showMsg("请求失败");
    }

    @Override
    public void onRefresh() {
        // Pull-down reload: paging starts again at page one, and the response then replaces the
        // list.
        isRefresh = true;
        isLoadmore = true;
        pageIndex = 1;
        httpSalaryGet();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page, and its rows are appended; pageIndex is raised before
        // the request, even when the request is not sent.
        isRefresh = true;
        isLoadmore = true;
        pageIndex++;
        httpSalaryGet();
    }

}
