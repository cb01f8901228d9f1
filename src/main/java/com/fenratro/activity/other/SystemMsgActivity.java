/*
 * Shows the locally stored system messages in a swipeable list and keeps the stored table in step
 * with every change the user makes. The messages are loaded once from DBExecutor in initdata.
 * Deleting through the swipe menu, tapping a row, or tapping the top-right text each edit the
 * in-memory list, clear the SystemMsgEntity table, reinsert the list, refresh the adapter and post
 * a red-dot event. onCreate must run initview before initdata, because initdata binds the adapter
 * to the list view that initview looks up.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulist.SwipeMenu;
import com.baoyz.swipemenulist.SwipeMenuCreator;
import com.baoyz.swipemenulist.SwipeMenuItem;
import com.baoyz.swipemenulist.SwipeMenuListView;
import com.example.DBExecutor.DBExecutor;
import com.umeng.socialize.utils.Log;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.SystemMsgEntity;
import com.fenratro.utils.CommonTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private SwipeMenuListView listview;
    private tempadapter adapter;
    /**
     * Holds the shown entities. It is replaced by the findAll result in initdata and is the source
     * written back to the database after every edit, so its order becomes the stored order.
     */
    private List<SystemMsgEntity> lists = new ArrayList<>();
    private DBExecutor database;
    private TextView right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initview();
        initdialog();
        initdata();
        addlistener();

    }

    private void initview() {
        setViewFailure();
        setTitle("广播站");
        right_tv = (TextView) findViewById(R.id.right_tv);
        // right_tv acts as the mark-all-read control; its click is handled by onClick, the only
        // View.OnClickListener registered here.
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("全部已读");
        listview = (SwipeMenuListView) findViewById(R.id.listview);
        // Each row gets exactly one red swipe action 60dp wide. It is the only item
        // onMenuItemClick can receive, so that method ignores index and deletes the row.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonTools.dip2px(mContext, 60));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(this);

    }

    private void initdialog() {

    }

    /**
     * When the table is empty, the failure view is reused as an empty-state notice and the adapter
     * is never handed the list. Otherwise the failure view is hidden and the loaded list is passed
     * to the adapter.
     */
    private void initdata() {
        adapter = new tempadapter(mContext);
        listview.setAdapter(adapter);
        database = DBExecutor.getInstance(mContext);
        lists = database.findAll(SystemMsgEntity.class);
        if (lists.isEmpty()) {
            showFailure();
            tvNoData.setText("没有消息");
        } else {
            goneFailure();
            adapter.setList(lists);
        }
    }

    private void addlistener() {
        right_tv.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }


    /**
     * Removes the swiped row, then rewrites the whole table instead of deleting one record, so the
     * stored rows match the list exactly. For example, with three messages and position 1 swiped,
     * the table is cleared and the remaining two are reinserted in their order. When the last row
     * goes, the empty-state notice is shown again.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        lists.remove(position);
        database.deleteAll(SystemMsgEntity.class);
        database.insertAll(lists);
        adapter.notifyDataSetChanged();
        refreshReddot();
        if (lists.size() == 0) {
            showFailure();
            tvNoData.setText("没有消息");
        }
        return false;
    }

    /**
     * Marks the tapped message read and saves it with the same clear-and-reinsert step before
     * acting on it. The read state is therefore stored even when action opens another screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lists.get(position).setRead(true);
        database.deleteAll(SystemMsgEntity.class);
        database.insertAll(lists);
        adapter.notifyDataSetChanged();
        refreshReddot();
        action(lists.get(position));
    }

    private void action(SystemMsgEntity entity) {//点击事件处理
        if (!TextUtils.isEmpty(entity.getMsg_type()) && entity.getMsg_type().equals("1")) {
            if (!TextUtils.isEmpty(entity.getMsg_url())) {
                String url = entity.getMsg_url();
                if (entity.getMsg_url().startsWith("http://") || entity.getMsg_url().startsWith("https://")) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", url);
                    toActivity(intent);
                } else {
                    Log.e("msg_url",url);
                }
            }
        }
    }

    /**
     * This handler does not check which view was clicked and marks every message read. With an
     * empty list it still clears and rewrites the empty table and posts the event.
     */
    @Override
    public void onClick(View v) {
        for(int i = 0 ; i < lists.size(); i++){
            lists.get(i).setRead(true);
        }
        database.deleteAll(SystemMsgEntity.class);
        database.insertAll(lists);
        adapter.notifyDataSetChanged();
        refreshReddot();
    }

    /**
     * Posts an EventBusMessageEntity of type 64 on the default bus after each change, so any
     * subscriber handling that type learns that the messages changed.
     */
    private void refreshReddot() {
        EventBusMessageEntity entity = new EventBusMessageEntity();
        entity.setType(64);
        EventBus.getDefault().post(entity);
    }

    /**
     * Row adapter over BaseListAdapter's mList. Rows are recycled through a ViewHolder kept in the
     * view's tag, so findViewById runs only when a row is first inflated.
     */
    private class tempadapter extends BaseListAdapter<SystemMsgEntity> {

        public tempadapter(Context context) {
            super(context);
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_for_system_msg, null);
                holder = new ViewHolder();
                holder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
                holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.li_item = (LinearLayout) convertView.findViewById(R.id.li_item);
                holder.iv_jiantou = (ImageView) convertView.findViewById(R.id.iv_jiantou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_detail.setText(mList.get(position).getDetail());
            holder.tv_title.setText(mList.get(position).getTitle());
            holder.tv_time.setText(mList.get(position).getTime());
            application.mImageLoader.displayImage(mList.get(position).getPic_profile(), holder.img_header);
            // Type "0" hides the arrow with INVISIBLE rather than GONE, so the row keeps its
            // width. Any other type, including null, shows the arrow.
            if("0".equals(mList.get(position).getMsg_type())){
                holder.iv_jiantou.setVisibility(View.INVISIBLE);
            }else{
                holder.iv_jiantou.setVisibility(View.VISIBLE);
            }
            // Both branches set the title colour, the background and the visibility of tv_read,
            // because a recycled row may still carry the other state from its previous position.
            if (!mList.get(position).isRead()) {
                holder.tv_title.setTextColor(Color.BLACK);
                holder.tv_read.setVisibility(View.GONE);
                holder.li_item.setBackgroundResource(R.drawable.selector_click_btn_gray);
            } else {
                holder.tv_read.setVisibility(View.VISIBLE);
                holder.tv_read.setText("已读");
                holder.tv_title.setTextColor(getResources().getColor(R.color.gray_text));
                holder.li_item.setBackgroundResource(R.drawable.selector_click_btn_trans);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView img_header,iv_jiantou;
            TextView tv_read, tv_time, tv_title, tv_detail;
            LinearLayout li_item;
        }
    }
}
