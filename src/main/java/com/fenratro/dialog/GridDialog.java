/*
 * Shows a list of strings in a grid and reports the tapped item with its position and a caller-set
 * tag. Callers supply the list through setList, which rebuilds the adapter, and may set a title
 * that stays visible until the next dismiss. Selection comes from the GridView's own item click,
 * and the dialog stays open after a tap.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.utils.DialogUtils;

import java.util.List;

public class GridDialog extends Dialog implements AdapterView.OnItemClickListener {
    GridView mListView;
    Context context;
    GridItemClick click;
    List<String> list;
    /**
     * Passed back untouched in onGridItemClick so one dialog can serve several pickers.
     */
    int tag=0;
    TextView tv_grid_title;

    public GridDialog(Context context, GridItemClick click) {
        super(context, R.style.dialog);
        this.context = context;
        this.click = click;
        initview();
    }



    private void initview() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_tab_gridview, null);
        setContentView(view);
        mListView = (GridView) view.findViewById(R.id.gridview);
        TextView textview=(TextView)view.findViewById(R.id.girdview_textview) ;//本类用不到，隐藏
        tv_grid_title=(TextView)view.findViewById(R.id.tv_grid_title) ;
        View view_other=(View)view.findViewById(R.id.gridview_other) ; //本类用不到，隐藏
        view_other.setVisibility(View.GONE);
        textview.setVisibility(View.GONE);
    }


    @Override
    public void show() {
        super.show();
        DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
    }

    public void setList(List<String> list) {
        this.list = list;
        // Each call builds a new ArrayAdapter over the given list and registers this dialog as the
        // item click listener again.
        setData();
    }
    public void setTitle(String content){
        tv_grid_title.setVisibility(View.VISIBLE);
        tv_grid_title.setText(content);
    }

    @Override
    public void dismiss() {
        // The title is hidden on every dismiss, so setTitle must be called again before each show
        // that needs one.
        tv_grid_title.setVisibility(View.GONE);
        super.dismiss();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    private void setData() {
        mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_gridview_string, R.id.tv_girdview, list));
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (click != null) {
            // list.get uses the list from the last setList, which is the same list the adapter
            // shows; closing the dialog is left to the callback.
            click.onGridItemClick(position, list.get(position), tag);
        }
    }

    public interface GridItemClick {
        public void onGridItemClick(int position, String content, int tag);
    }
}
