/*
 * Runs the foreman's project list screen. Each start sends four background requests: loan records,
 * two no-project wage totals and the project list. onInterfaceActionComplete gathers the replies
 * into the summary rows and the adapter, and sets one flag per kind of data; once all three flags
 * are set, showWhichView dismisses the progress indicator and chooses between the list and the
 * empty-state panel. The title-bar toggle flips showEdit, which ProjectAdapter reads on every bind
 * to slide each row's edit and delete buttons in or out. A delete button stores its row index in
 * whichclick and the delete kind in deleteDialog's tag; confirming sends the request, and its
 * reply removes that same index from the adapter list.
 */
package com.fenratro.activity.acount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.LeaderHistoryJieEntity;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.DeleteProjectNet;
import com.fenratro.network.GeneralDeleteDataNet;
import com.fenratro.network.GetLeaderHistoryJieAllNet;
import com.fenratro.network.GetProjectListNet;
import com.fenratro.network.LeaderTotalCountNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;

import java.util.List;

/**
 * The activity is the callback target for every network request it starts, so all replies arrive
 * in onInterfaceActionComplete or onInterfaceErrorComplete and are told apart only by cmdType.
 */
public class LeaderProjectListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseNet.InterfaceCallback {

    /**
     * 包工头查看项目列表
     */

    TextView right_tv;
    TextView tv_jie_salary;
    TextView tv_old_data_salary;

    LinearLayout li_jie;
    LinearLayout li_old_data;

    Button btn_create_project;
    Button btn_join_project;
    LinearLayout li_add_project;

    LinearLayout li_project_list_all;
    LinearLayout li_project_choose_action;

    ListView lv_project;
    ProjectAdapter adapter;

    /**
     * isclick is true only after the edit toggle is pressed, and ProjectAdapter plays the slide
     * animations only while it is true; onResume and a successful delete set it back to false.
     */
    boolean isclick;
    /**
     * whichclick is the row index a delete button stored; the dialog callback and the delete reply
     * both read it as a position in adapter.getList().
     */
    int whichclick;

    /**
     * showEdit is read by every getView call, so changing it and calling notifyDataSetChanged
     * switches all visible rows between normal and edit layout.
     */
    boolean showEdit = false;

    MessageDialog deleteDialog;

    /**
     * 选择项目类型的dialog
     */
    Dialog chooseDialog;

    DBExecutor database;


    /**
     * get_no_project 计算没有项目的记工的次数 判断其是否大于或等于2 , 只有等于2代表两个都调用完成
     * no_project_salary 计算没有项目的记工的工资
     */
    int get_no_project;
    /**
     * no_project_salary is the sum of be_paid from the two no-project total replies; it is reset
     * to 0 together with get_no_project before each new pair of requests.
     */
    float no_project_salary;

    /**
     * Each of these flags is set by one reply type, and showWhichView acts only when all three are
     * true; onResume clears them.
     */
    boolean isOKHistory;
    boolean isOKJie;
    boolean isOKProjectList;
    List<LeaderHistoryJieEntity> listEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_project_list);
        initview();
        initdialog();
        addlistener();
        initdata();
    }

    /**
     * Refetches on every start, so returning from a create, edit or detail screen shows fresh
     * data; the counter and sum are zeroed first so the two new total replies start from zero.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showDefaultProgress();
        get_no_project = 0;
        no_project_salary = 0;
        CommonTools.ThreadPool(new GetLeaderHistoryJieAllNet(this));
        // Both total requests use the same cmdType in the callback, so get_no_project, not the
        // reply itself, tells when the second one has arrived.
        CommonTools.ThreadPool(new LeaderTotalCountNet("2", "2015", this));
        CommonTools.ThreadPool(new LeaderTotalCountNet("2", "2016", this));
        CommonTools.ThreadPool(new GetProjectListNet(this));
    }

    /**
     * Repeats the onStart requests without showing the progress indicator, so the screen refreshes
     * whenever the base class passes on an event bus message.
     */
    @Override
    protected void onEvent(EventBusMessageEntity entity) {
        super.onEvent(entity);
        get_no_project = 0;
        no_project_salary = 0;
        CommonTools.ThreadPool(new GetLeaderHistoryJieAllNet(this));
        CommonTools.ThreadPool(new LeaderTotalCountNet("2", "2015", this));
        CommonTools.ThreadPool(new LeaderTotalCountNet("2", "2016", this));
        CommonTools.ThreadPool(new GetProjectListNet(this));
    }

    /**
     * Leaves edit mode whenever the screen comes back: the toggle shows "编辑" again and the summary
     * rows and list are made clickable, matching the showEdit=false state.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOKProjectList = false;
        isOKHistory = false;
        isOKJie = false;
        isclick = false;
        showEdit = false;

        right_tv.setText("编辑");
        li_old_data.setClickable(true);
        li_jie.setClickable(true);
        lv_project.setEnabled(true);
    }

    private void initdata() {
        // database holds the locally stored ProjectEntity rows, which are rewritten after a
        // project is deleted.
        database = DBExecutor.getInstance(mContext);
        setTitle("我的项目");
        adapter = new ProjectAdapter(mContext);
        lv_project.setAdapter(adapter);

    }

    private void addlistener() {
        li_jie.setOnClickListener(this);
        li_old_data.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        lv_project.setOnItemClickListener(this);
        li_add_project.setOnClickListener(this);
        btn_create_project.setOnClickListener(this);

    }

    private void initview() {

        li_project_list_all = (LinearLayout) findViewById(R.id.li_project_list_all);
        li_project_choose_action = (LinearLayout) findViewById(R.id.li_project_choose_action);

        li_old_data = (LinearLayout) findViewById(R.id.li_old_data);
        tv_old_data_salary = (TextView) findViewById(R.id.tv_old_data_salary);
        li_jie = (LinearLayout) findViewById(R.id.li_jie);
        tv_jie_salary = (TextView) findViewById(R.id.tv_jie_salary);

        right_tv = (TextView) findViewById(R.id.right_tv);

        lv_project = (ListView) findViewById(R.id.lv_project);

        li_add_project = (LinearLayout) findViewById(R.id.li_add_project);

        btn_create_project = (Button) findViewById(R.id.btn_create_project);
        btn_join_project = (Button) findViewById(R.id.btn_join_project);
    }

    private void initdialog() {
        // Only dialog_position 2 sends a delete; any other position just dismisses. The tag picks
        // the request: 0 deletes one record by its id, 1 deletes the whole project by project_id.
        deleteDialog = new MessageDialog(mContext, new MessageDialog.MessageDialogClick() {

            @Override
            public void OnMessageDialogClick(int tag, int dialog_position) {
                if (dialog_position == 2) {
                    if (deleteDialog.getTag() == 0) {//人工删除
                        showDefaultProgress();
                        // The reply arrives as cmdType 20483 and removes the row at whichclick;
                        // the index must still point at the same row when the reply comes back.
                        CommonTools.ThreadPool(new GeneralDeleteDataNet(adapter.getList().get(whichclick).getId(), null, "accountingz_list", LeaderProjectListActivity.this));
                    } else if (deleteDialog.getTag() == 1) {//整个项目删除
                        showDefaultProgress();
                        //记工类型1为工人，2为包工头
                        CommonTools.ThreadPool(new DeleteProjectNet(adapter.getList().get(whichclick).getProject_id(), "2", LeaderProjectListActivity.this));//删除整个项目
                    }
                }
                deleteDialog.dismiss();
            }
        });
        // Tag and detail message are defaults only; each row's delete button sets both again
        // before showing the dialog.
        deleteDialog.setTag(0);
        deleteDialog.setMainMessage("删除");
        deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
        deleteDialog.setLeft("取消");
        deleteDialog.setRight("删除");
        deleteDialog.setDetailMessage("项目删除");


        // Builds a two-choice dialog: the first item opens LeaderProjectActivity and closes the
        // dialog, the second only shows a "not yet available" message and leaves the dialog open.
        View viewType = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_choice, null);
        chooseDialog = new Dialog(mContext, R.style.dialog);
        chooseDialog.setCancelable(true);
        chooseDialog.setCanceledOnTouchOutside(true);
        chooseDialog.setContentView(viewType);
        TextView tv_title = (TextView) chooseDialog.findViewById(R.id.title);
        TextView tv_item1 = (TextView) chooseDialog.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) chooseDialog.findViewById(R.id.tv_item2);
        ImageView img_item1 = (ImageView) chooseDialog.findViewById(R.id.img_item1);
        ImageView img_item2 = (ImageView) chooseDialog.findViewById(R.id.img_item2);
        RelativeLayout re_item1 = (RelativeLayout) chooseDialog.findViewById(R.id.re_item1);
        RelativeLayout re_item2 = (RelativeLayout) chooseDialog.findViewById(R.id.re_item2);
        img_item1.setVisibility(View.INVISIBLE);
        img_item2.setVisibility(View.INVISIBLE);
        tv_title.setText("选择项目类型");
        tv_item1.setText("新建自己的项目");
        tv_item2.setText("加入工地的项目");
        re_item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toActivity(new Intent(mContext, LeaderProjectActivity.class));
                chooseDialog.dismiss();
            }
        });
        re_item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                application.showMsg("该功能暂未开放，敬请期待");
            }
        });
        // Centres the dialog through DialogUtils.dialogSet with the given 0.8 and 1 settings.
        DialogUtils.dialogSet(chooseDialog, mContext,
                Gravity.CENTER, 0.8, 1, true, false, false);
    }

    /**
     * A project_id of "-1" marks a wage record without a project, which opens the record editor;
     * any other row opens the project's history screen with its id, name, address and org as
     * extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if ("-1".equals(adapter.getList().get(position).getProject_id())) {//无项目记工

            toEditBaoActivitv(adapter.getList(), position);
        } else {//有项目记工
            Intent intent = new Intent(mContext, LeaderHistoryProjectAllData.class);
            intent.putExtra("project_id", adapter.getList().get(position).getProject_id());
            intent.putExtra("project_name", adapter.getList().get(position).getName());
            intent.putExtra("project_addr", adapter.getList().get(position).getAddr());
            intent.putExtra("project_org", adapter.getList().get(position).getOrg());
            toActivity(intent);
        }
    }


    /**
     * Toggles edit mode. While editing, the summary rows and the list ignore taps, so only the
     * per-row edit and delete buttons react.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv://编辑

                isclick = true;
                showEdit = !showEdit;
                if (showEdit) {
                    right_tv.setText("完成");
                    li_jie.setClickable(false);
                    li_old_data.setClickable(false);
                    lv_project.setEnabled(false);
                } else {
                    right_tv.setText("编辑");
                    li_jie.setClickable(true);
                    li_old_data.setClickable(true);
                    lv_project.setEnabled(true);
                }
                // Rebinds every visible row so getView can apply the new showEdit value and,
                // because isclick is now true, animate the change.
                adapter.notifyDataSetChanged();
                break;
            case R.id.li_jie://借支
                toActivity(LeaderHistoryJieAllAcitivity.class);
                break;
            case R.id.li_old_data://未结算的记工
                toActivity(WorkerHistoryUserAllActivity.class);
                break;
            case R.id.btn_create_project://创建项目
                toActivity(LeaderProjectActivity.class);
                break;
            case R.id.btn_join_project://加入项目
                application.showMsg("该功能暂未开放，敬请期待");
                break;
            case R.id.li_add_project://添加项目
                toActivity(LeaderProjectActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet object) {
        // Both no-project total replies land here; the salary is added only when status is "0",
        // but the counter grows for every reply, so a failed reply still completes the pair.
        if (cmdType == 16402) {//无项目记工
            get_no_project++;
            LeaderTotalCountNet net = (LeaderTotalCountNet) object;
            if ("0".equals(net.getStatus())) {
                // A be_paid that is null or not a number throws inside Float.valueOf and is
                // ignored, leaving the sum unchanged. Example: replies of "120.5" and "0" give
                // 120.5, shown as "120.5 元".
                try {
                    no_project_salary = no_project_salary + Float.valueOf(net.getUsercountinfo().getBe_paid());
                } catch (Exception e) {
                }
            }
            // isOKHistory is set only here, once both yearly replies have arrived, whatever their
            // status, so the progress indicator in showWhichView can be dismissed.
            if (get_no_project == 2) {
                isOKHistory = true;
                // A total of zero or less hides the row, so with both replies at "0" no no-project
                // summary is shown.
                if (no_project_salary <= 0) {
                    li_old_data.setVisibility(View.GONE);
                } else {
                    li_old_data.setVisibility(View.VISIBLE);
                    tv_old_data_salary.setText(no_project_salary + " 元");
                }
            }
        } else if (cmdType == 20482) {//项目列表
            // The flag is set before the status check, so a failed list reply still counts as
            // finished and keeps whatever list the adapter already held.
            isOKProjectList = true;
            GetProjectListNet net = (GetProjectListNet) object;
            if ("0".equals(net.getStatus())) {
                adapter.setList(net.getList());
            }
        } else if (cmdType == 262165) {//借支
            // The loan row is shown only for status "0" with a non-empty list; on another status
            // its visibility is left unchanged.
            isOKJie = true;
            GetLeaderHistoryJieAllNet net = (GetLeaderHistoryJieAllNet) object;
            if ("0".equals(net.getStatus())) {
                if (net.getList() == null || net.getList().size() == 0) {
                    li_jie.setVisibility(View.GONE);
                } else {
                    listEntity = net.getList();
                    li_jie.setVisibility(View.VISIBLE);

                }
            }
        }

        // Delete replies are handled after the load replies; they close the progress indicator at
        // once and show the server message whether or not the delete worked.
        if (cmdType == 20483) {//删除人工
            dismissProgress();
            GeneralDeleteDataNet net = (GeneralDeleteDataNet) object;
            if ("0".equals(net.getStatus())) {
                // Removes by the stored index instead of refetching, and clears isclick so the
                // rebind after the delete plays no slide animation.
                adapter.getList().remove(whichclick);
                isclick = false;
                adapter.notifyDataSetChanged();
            }
            application.showMsg(net.getMsg());
        } else if (cmdType == 20484) {//删除项目
            dismissProgress();
            DeleteProjectNet net = (DeleteProjectNet) object;
            if ("0".equals(net.getStatus())) {
                // Removes the deleted project from the local table by reading all rows, dropping
                // the matching one and rewriting the table. Example: stored ids A, B, C and a
                // deleted B leave A and C in the table.
                List<ProjectEntity> list = database.findAll(ProjectEntity.class);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getProject_id().equals(adapter.getList().get(whichclick).getProject_id())) {
                        list.remove(i);
                        database.deleteAll(ProjectEntity.class);
                        database.insertAll(list);
                    }
                }
                // The adapter row is removed only after the database step, because the loop above
                // reads the project_id at whichclick from the adapter list.
                adapter.getList().remove(whichclick);
                isclick = false;
                adapter.notifyDataSetChanged();
            }

            application.showMsg(net.getMsg());
        }

        // Runs after every reply: the edit toggle is hidden while the list is null or empty, and
        // the summary rows are made clickable again so a list that empties during edit mode does
        // not leave them locked.
        if (adapter.getList() != null && adapter.getList().size() != 0) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            li_old_data.setClickable(true);
            li_jie.setClickable(true);
            right_tv.setVisibility(View.GONE);

        }

        showWhichView();
    }

    /**
     * Acts only after all three load replies have set their flags, so earlier replies leave the
     * progress indicator showing.
     */
    private void showWhichView() {
        if (isOKJie && isOKHistory && isOKProjectList) {
            dismissProgress();
            // The choose-action panel replaces the whole list area only when the loan row, the
            // no-project row and the project list are all empty; any one of them keeps the list
            // area.
            if (li_jie.getVisibility() == View.GONE && li_old_data.getVisibility() == View.GONE && (adapter.getList() == null || adapter.getList().size() == 0)) {
                li_project_list_all.setVisibility(View.GONE);
                li_project_choose_action.setVisibility(View.VISIBLE);
            } else {
                li_project_list_all.setVisibility(View.VISIBLE);
                li_project_choose_action.setVisibility(View.GONE);
            }


        }
    }

    /**
     * On a network error the progress indicator closes and a message is shown; no flag is set, so
     * showWhichView is not reached from here.
     */
    @Override
    public void onInterfaceErrorComplete(VolleyError error) {
        dismissProgress();
        application.showMsg("网络错误，请稍后重试");
    }


    /**
     * Binds ProjectEntity rows in two forms chosen by project_id: "-1" rows show address, unit
     * price, area and wage, other rows show name, worker count, duration and be_paid.
     */
    public class ProjectAdapter extends BaseListAdapter<ProjectEntity> {

        public ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard holder reuse: the row's views are looked up once and stored in the view's
            // tag for recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_project, null);
                viewHolder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
                viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolder.li_edit = (LinearLayout) convertView.findViewById(R.id.li_edit);
                viewHolder.li_item = (LinearLayout) convertView.findViewById(R.id.li_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (showEdit) {
                viewHolder.li_item.setBackgroundResource(R.drawable.bg_project_add);
                // Slides the edit panel in from a right offset of twice the value
                // CommonTools.dip2px returns for 60, to its resting place, over 250 ms; the salary
                // text is hidden only when the slide ends.
                TranslateAnimation animation = new TranslateAnimation(CommonTools.dip2px(mContext, 60) * 2, 0, 0, 0);
                animation.setDuration(250);
                final ViewHolder holder = viewHolder;
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.tv_salary.setVisibility(View.GONE);
                    }
                });
                viewHolder.li_edit.setVisibility(View.VISIBLE);
                // Without isclick the edit panel simply appears, so rows bound by scrolling or by
                // a fresh list do not animate.
                if (isclick) {
                    viewHolder.li_edit.startAnimation(animation);
                }
            } else {
                // Leaving edit mode restores the background by row kind and shows the salary at
                // once, then slides the edit panel out to the right; the panel is already GONE, so
                // the slide is only visible while isclick is true.
                if ("-1".equals(mList.get(position).getProject_id())) {
                    viewHolder.li_item.setBackgroundResource(R.drawable.bg_project_bao);
                } else {
                    viewHolder.li_item.setBackgroundResource(R.drawable.bg_project);
                }
                viewHolder.tv_salary.setVisibility(View.VISIBLE);
                viewHolder.li_edit.setVisibility(View.GONE);
                TranslateAnimation animation = new TranslateAnimation(0, CommonTools.dip2px(mContext, 60) * 2, 0, 0);
                animation.setDuration(250);
                if (isclick) {
                    viewHolder.li_edit.startAnimation(animation);
                }
            }
            // Both the text and the listeners are set again on every bind because recycled views
            // keep the listeners of the row they showed before.
            if ("-1".equals(mList.get(position).getProject_id())) {

                //项目名
                if (!TextUtils.isEmpty(mList.get(position).getAddr()))
                    viewHolder.tv_project.setText(mList.get(position).getAddr() + "的包工");
                else {
                    // With no address, the title uses starttime up to its first line break.
                    // Example: "a\nb" gives "a的包工". A null starttime throws here and the exception
                    // is ignored, leaving the previous title.
                    try {
                        if (mList.get(position).getStarttime().contains("\n"))
                            viewHolder.tv_project.setText(mList.get(position).getStarttime().split("\n")[0] + "的包工");
                        else
                            viewHolder.tv_project.setText(mList.get(position).getStarttime() + "的包工");
                    } catch (Exception e) {
                    }
                }
                //项目详情
                viewHolder.tv_detail.setText(mList.get(position).getUnit_price() + "元 *" + mList.get(position).getArea());
                //项目工资
                viewHolder.tv_salary.setText(mList.get(position).getWage() + " 元");

                //删除
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Records the row and tag 0 for the dialog callback, which sends a
                        // single-record delete for this row's id.
                        whichclick = position;
                        deleteDialog.setTag(0);
                        deleteDialog.setDetailMessage("你要删除「" + mList.get(position).getAddr()
                                + "的包工」吗？删除之后这个项目的记工信息将会从服务器永久删除");
                        deleteDialog.show();
                    }
                });

                //编辑
                viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the same record editor as tapping a "-1" row outside edit mode.
                        toEditBaoActivitv(mList, position);
                    }
                });
            } else {
                //项目名
                viewHolder.tv_project.setText(mList.get(position).getName());
                //项目信息
                viewHolder.tv_detail.setText(mList.get(position).getWorker_nums() + "人," + "开工" + mList.get(position).getDuration() + "天");
                //项目工资
                viewHolder.tv_salary.setText(mList.get(position).getBe_paid() + " 元");

                //删除
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Tag 1 makes the dialog callback delete the whole project by project_id,
                        // with worker type "2".
                        whichclick = position;
                        deleteDialog.setTag(1);
                        deleteDialog.setDetailMessage("你要删除「" + mList.get(position).getName()
                                + "」吗？删除之后这个项目的记工信息将会从服务器永久删除");
                        deleteDialog.show();
                    }
                });
                //编辑
                viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LeaderProjectListActivity.this, LeaderProjectActivity.class);
                        // These extra keys are spelled "projcet_" while project_id is not, so
                        // LeaderProjectActivity must read them under exactly these names.
                        intent.putExtra("projcet_name", mList.get(position).getName());
                        intent.putExtra("projcet_addr", mList.get(position).getAddr());
                        intent.putExtra("projcet_org", mList.get(position).getOrg());
                        intent.putExtra("project_id", mList.get(position).getProject_id());
                        toActivity(intent);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_project;
            TextView tv_detail;
            TextView tv_salary;
            TextView tv_edit;
            TextView tv_delete;

            LinearLayout li_edit;
            LinearLayout li_item;
        }

    }

    /**
     * 编辑包工
     *
     * @param list     项目列表
     * @param position 列表中的位置
     */
    public void toEditBaoActivitv(List<ProjectEntity> list, int position) {

        // Copies the row's wage-record fields into a new CountInfoEntity passed under the
        // "countinfoentity" extra, so the editor works on a separate object instead of the
        // adapter's entity.
        Intent intent = new Intent(mContext, EditAcountBaoActivity.class);
        CountInfoEntity tempinfo = new CountInfoEntity();
        tempinfo.setFirend_name(list.get(position).getForeman_name());
        tempinfo.setEndtime(list.get(position).getEndtime());
        tempinfo.setWage(list.get(position).getWage());
        tempinfo.setArea(list.get(position).getArea());
        tempinfo.setStarttime(list.get(position).getStarttime());
        tempinfo.setUnit_price(list.get(position).getUnit_price());
        tempinfo.setForeman_id(list.get(position).getForeman_id());
        tempinfo.setAddr(list.get(position).getAddr());
        tempinfo.setWork_type(list.get(position).getWork_type());
        tempinfo.setId(list.get(position).getId());
        tempinfo.setDescription(list.get(position).getDescription());
        intent.putExtra("countinfoentity", tempinfo);
        toActivity(intent);
    }


}
