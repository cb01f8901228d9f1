/*
 * Shows a list of strings as touchable cells in a grid and reports the touched string, its
 * position and a caller-set tag through GridViewClick. setList keeps a full copy and, when the
 * list is long for the column count, shows only a prefix plus a 'more' cell that swaps in the full
 * copy when touched. A per-cell touch listener colours the cell while pressed and reports on
 * release, and the cell matching the default item is shaded. dismiss empties both lists, so
 * setList must be called again before each show.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewDialog extends Dialog {
    private GridView gridView;
    private Context context;
    private ImageView imageView;
    private TextView tv_main;
    private TextView tv_more;
    /**
     * lists is the full copy from the last setList; list is what the grid shows, either that same
     * copy or a shortened one.
     */
    private List<String> lists = new ArrayList<String>();
    private List<String> list = new ArrayList<String>();
    private int tag;
    private GridViewClick gridViewClick;
    /**
     * Text of the cell to shade, matched by string equality, so "3.0" only matches an entry
     * written exactly that way.
     */
    private String selecte_default = "3.0";
    private int selected = 1000;
    SelectionAdapter adapter;
    private int gv_column=2;   //可以宣誓GridView的列数  最大允许4列  默认为2列

    public GridViewDialog(Context context, int tag, GridViewClick gridViewClick) {
        super(context, R.style.dialog);
        this.context = context;
        this.tag = tag;
        this.gridViewClick = gridViewClick;
        initView();
    }

    public GridViewDialog(Context context, GridViewClick gridViewClick) {
        // Delegates with tag 0; callers can change it later with setTag.
        this(context, 0, gridViewClick);
    }


    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gridview, null);
        setContentView(view);
        imageView = (ImageView) view.findViewById(R.id.imageView_title);
        tv_main = (TextView) view.findViewById(R.id.tv_main);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter=new SelectionAdapter(context);
        gridView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        DialogUtils.dialogSet(this, this.context, Gravity.CENTER, 0.85, 1.0, true, false, false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here means a reused dialog shows no entries until setList supplies new ones.
        list.clear();
        lists.clear();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setImageView(int image) {
        imageView.setImageResource(image);
    }

    public void setTitleMain(String content) {
        if (content != "") {
            tv_main.setVisibility(View.VISIBLE);
            tv_main.setText(content);
        } else if (content == "") {
            tv_main.setVisibility(View.GONE);
        }
    }

    public void setTitleMore(String content) {
        if (content != "") {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(content);
        } else if (content == "") {
            // An empty title shrinks the text to size zero rather than changing the view's
            // visibility.
            tv_more.setTextSize(0);
        }
    }

    public void setList(List<String> lists) {
        this.lists = new ArrayList<String>(lists);
        list = new ArrayList<String>();
        // With the default 2 columns the limit is 6: a 24-entry list becomes its first 7 entries
        // plus the more cell, 8 cells or four rows; with 3 columns it becomes 11 entries plus
        // more, again four rows.
        if (lists.size() > gv_column*4-2){   //如果传递进来的List的Size大于gv_column*4-2，就在最后放一个“更多”
            for (int i = 0; i < gv_column*4 - 1; i++) {
                list.add(lists.get(i));
            }
            list.add("更多");
        }else{
            // A shorter list is shown in full from the dialog's own copy, so the clear in dismiss
            // leaves the caller's list untouched.
            list=this.lists;
        }
        adapter.setList(list);
    }

    public void setDefaultSelecteItem(String defaultItem) {
        this.selecte_default = defaultItem;
    }

    public void setSelectdItem(int selectedItem) {
        this.selected = selectedItem;
    }
    public void setColumn(int column){
        // Call this before setList, since the cutoff for the more cell is computed in setList from
        // gv_column.
        gv_column=column>4?4:column;  //GridView最大允许的列数为4列
        if(gv_column>2){ //如果列数大于2的话，就要设置一下gridview的左右内间距，这样显示出来才好看
            gridView.setPadding(30,15,30,15);
        }
        gridView.setNumColumns(gv_column);
    }

    public class SelectionAdapter extends BaseListAdapter<String> {

        public SelectionAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_string, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_girdview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text, colours and background are set on every bind because convertView may be a
            // recycled cell last styled for another item.
            viewHolder.textView.setTextSize(25);
            viewHolder.textView.setPadding(10, 15, 10, 15);
            viewHolder.textView.setText(mList.get(position));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.blue));
            if (!TextUtils.isEmpty(selecte_default) && mList.get(position).equals(selecte_default)) {
                viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.grey_light));
            } else {
                viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            final ViewHolder holder = viewHolder;
            // A new listener is attached on each bind and captures this bind's position, so the
            // reported position always matches the cell's current item.
            viewHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final TextView tv = (TextView) v;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        holder.textView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.textView.setTextColor(context.getResources().getColor(R.color.blue));
                        holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        // Touching the more cell swaps in the full list; positions reported after
                        // that count from the start of the full list.
                        if (tv.getText().toString().equals("更多")) {
                            adapter.setList(lists);
                        } else {

                            // The dialog is not dismissed here; AutoCalSalaryDialog, for one,
                            // dismisses it in its callback.
                            gridViewClick.onGridItemClick(position, tv.getText().toString(), tag);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        holder.textView.setTextColor(context.getResources().getColor(R.color.blue));
                        holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // Consuming every touch keeps the GridView from also handling the press, so
                    // this listener is the only source of selections.
                    return true;
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView textView;
    }

    public interface GridViewClick {
        void onGridItemClick(int position, String content, int tag);
    }
}
