/*
 * Shows the current month as a calendar grid and marks the days that have a work record. initdata
 * builds the cell list from SpecialCalendar for today's year and month. When logged in, onResume
 * queries GetTotalMonthListNet on the thread pool for that month and the current role. A
 * successful reply replaces lists, posts a type-81 summary of workdays and pay through EventBus,
 * and redraws the grid. TempAdapter then matches each cell against lists by day of month.
 */
package com.fenratro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.calender.SpecialCalendar;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetTotalMonthListNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentMonth extends BaseFragment implements BaseNet.InterfaceCallback {
    /**
     * 当前的年月日
     */
    private int year_c = 0;
    /**
     * year_c, month_c and day_c stay 0 until getdate runs from initdata. onResume relies on that
     * having happened in onCreateView.
     */
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    SpecialCalendar sc;
    GridView gridview;
    TempAdapter tempadapter;
    /**
     * Each successful reply replaces this list wholesale. TempAdapter reads this field directly,
     * so notifyDataSetChanged is enough to show the new records.
     */
    List<CountInfoEntity> lists = new ArrayList<CountInfoEntity>();//本月工作日期信息list

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acount_viewpager_calendar, container, false);
        initview(v);
        initdata();
        addlistener();
        return v;
    }

    @Override
    public void onResume() {//onresume刷新
        super.onResume();
        if (Utils.isLogin()) {
            // The month key is built as year-month with no zero padding, because getdate parses an
            // unpadded pattern; month 3 gives a key ending in "-3". Every resume sends a fresh
            // request.
            GetTotalMonthListNet net = new GetTotalMonthListNet(String.valueOf(year_c) + "-" + String.valueOf(month_c), Utils.getRole(), this);
            CommonTools.ThreadPool(net);
        }
    }

    @Override
    protected void onEvent(EventBusMessageEntity entity) {
        super.onEvent(entity);
    }

    private void initview(View v) {
        gridview = (GridView) v.findViewById(R.id.gridview);
    }

    private void initdata() {
        getdate();
        sc = new SpecialCalendar();
        tempadapter = new TempAdapter(mContext);
        tempadapter.setList(sc.getCalenderlist(year_c, month_c));
        gridview.setAdapter(tempadapter);
    }

    private void addlistener() {

    }

    private void getdate() {
        Date date = new Date();
        // The pattern "yyyy-M-d" writes no leading zeros, and splitting on "-" yields the three
        // numeric parts in order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    /**
     * 计算本月上班天数，总共金额
     */
    private void countMonth(List<CountInfoEntity> list) {
        if (list != null) {
            int count = 0;
            float salary = 0;
            for (int i = 0; i < list.size(); i++) {
                // Days with an empty or zero wage are skipped. For example, wages "100", "0", ""
                // and "50.5" give count 2 and salary 150.5, posted as "上班2天,共150.5元". A wage that
                // is not a number makes Float.valueOf throw.
                if (!TextUtils.isEmpty(lists.get(i).getWage()) &&
                        Float.valueOf(lists.get(i).getWage()) != 0) {
                    count++;
                    salary += Float.valueOf(lists.get(i).getWage());
                }
            }
            String poststring = "上班" + String.valueOf(count) + "天,共" + String.valueOf(salary) + "元";
            EventBusMessageEntity entity = new EventBusMessageEntity();
            // The summary goes out as a type-81 event to any subscriber. Nothing is posted when
            // the list is null.
            entity.setType(81);
            entity.setMsg(poststring);
            EventBus.getDefault().post(entity);
        }

    }

    /**
     * The items are CalenderInfoEntity cells from SpecialCalendar. The workday overlay comes from
     * the outer lists field.
     */
    private class TempAdapter extends BaseListAdapter<CalenderInfoEntity> {

        public TempAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_countinfo, null);
                holder = new ViewHolder();
                holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_nontli = (TextView) convertView.findViewById(R.id.tv_nongli);
                holder.li = (LinearLayout) convertView.findViewById(R.id.li_gird);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //判断是否是当前元素所对应的月份，是则显示，否则不显示
            if (mList.get(position).getMonth().equals(mList.get(7).getMonth())) {
                holder.tv_day.setText(mList.get(position).getDay());
                holder.tv_nontli.setText(mList.get(position).getNlday());
                int i;
                // i is declared outside the loop, so after it finishes, i == lists.size() means no
                // record matched this cell.
                for (i = 0; i < lists.size(); i++) {
                    //判断啊是否是工作日期
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
                        Date starttime = sdf.parse(lists.get(i).getStarttime());
                        Date date = sdf.parse(mList.get(position).getYear() + "-" + mList.get(position).getMonth() + "-" + mList.get(position).getDay());
                        // Only the day of month (Date.getDate) is compared, not the year or month,
                        // so a record on the 5th marks the 5th cell. A zero wage shows "休息", and
                        // any other wage shows its text.
                        if (starttime.getDate() == date.getDate()) {
                            if (!TextUtils.isEmpty(lists.get(i).getWage()) &&
                                    Float.valueOf(lists.get(i).getWage()) == 0) {
                                holder.tv_type.setText("休息");
                            } else {
                                holder.tv_type.setText(lists.get(i).getWage());
                            }
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (i == lists.size()) {//不是工作日期
                    holder.tv_type.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_type.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_day.setText("");
                holder.tv_nontli.setText("");
                holder.tv_type.setText("");
                holder.tv_type.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    @Override
    public void onInterfaceActionComplete(int cmdType, BaseNet result) {
        // Only the reply for this command id is handled. Status "0" means success, and any other
        // status shows the server's message.
        if (cmdType == 262164) {
            GetTotalMonthListNet net = (GetTotalMonthListNet) result;
            if (net.getStatus().equals("0")) {
                lists = net.getList();
                // The summary is posted before the grid redraws, and both use the same new list.
                countMonth(lists);
                tempadapter.notifyDataSetChanged();
            } else {
                application.showMsg(net.getMsg());
            }
        }

    }

    @Override
    public void onInterfaceErrorComplete(VolleyError error) {

    }

    /**
     * Holds the cell views found once per inflated view, so recycled convertViews skip
     * findViewById.
     */
    public class ViewHolder {
        TextView tv_day;
        TextView tv_type;
        TextView tv_nontli;
        LinearLayout li;
    }

}
