/*
 * Shows a top-anchored, full-width dialog that lists "year-month" strings grouped under year
 * headers and reports the tapped month to a PPWDialogChooseComplete callback. The constructor
 * inflates the layout and creates the MonthAdapter, so setList and setSelectionItem can be called
 * any time before show. show then sizes the window from the adapter's item count. The current
 * selection is kept in the field date and read by the adapter while binding rows: it marks the
 * matching row with a green check and suppresses the callback when that row is tapped again. show
 * casts the context to Activity, so the dialog must be built with an Activity context.
 */
package com.fenratro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.utils.CommonTools;

import java.util.List;

public class HistoryPPWDialog extends Dialog
{
	Context mContext;
	ListView lv_choose_month;
	MonthAdapter monthAdapter;
	PPWDialogChooseComplete complete;
	String date;
	/**
	 * Lets the anonymous click listener inside the adapter dismiss this dialog.
	 */
	HistoryPPWDialog dialog;
	Drawable pic_ok;
	ImageView iv_title;

	public HistoryPPWDialog(Context context, PPWDialogChooseComplete complete)
	{

		super(context, R.style.dialog);
		mContext = context;
		this.complete = complete;
		dialog = this;
		initView();

	}

	public void show()
	{
		// The window attributes are changed after super.show(), once the dialog is showing.
		super.show();
		// 获得当前窗体对象
		WindowManager m = ((Activity) mContext).getWindowManager();
		// 获得屏幕对象
		Display d = m.getDefaultDisplay();
		// 获得窗口属性
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// 窗口的宽度设为屏幕的1.0
		params.width = (int) (d.getWidth() * 1.0);
		// 窗口向下偏移 50dp；条目多于10个时高度设为屏幕的 2/3
		params.y =CommonTools.dip2px(mContext, 50);
		// With more than ten months the height is capped at two thirds of the screen, so a 1920 px
		// tall screen gives 1280 px; with ten or fewer the layout's own height is kept.
		if (monthAdapter.getCount() > 10)
		{
			params.height = d.getHeight() * 2 / 3;
		}
		// 设置窗口
		Window window = this.getWindow();
		// 设置对话框在顶部
		window.setGravity(Gravity.TOP);
		window.setWindowAnimations(R.style.dialogWindowAnim);
	}

	private void initView()
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_choose_history_month, null);
		setContentView(view);
		lv_choose_month = (ListView) view.findViewById(R.id.lv_choose_month);
		monthAdapter = new MonthAdapter(mContext);
		lv_choose_month.setAdapter(monthAdapter);
		pic_ok = mContext.getResources().getDrawable(R.drawable.pic_ok_green);
		// Bounds must be set because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, uses the bounds the drawable already has.
		pic_ok.setBounds(0, 0, pic_ok.getMinimumWidth(), pic_ok.getMinimumHeight());
	}

	public void setList(List<String> list)
	{
		monthAdapter.setList(list);
	}

	public List<String> getList()
	{
		return monthAdapter.getList();
	}

	/**
	 * Takes the month in the form Y年M月. It only takes effect when rows are next bound, so call it
	 * before setList or show.
	 */
	public void setSelectionItem(String date)
	{
		this.date = date;
	}

	public class MonthAdapter extends BaseListAdapter<String>
	{

		public MonthAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_leader_choose_month, null);
				holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
				holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
				holder.li_header = (LinearLayout) convertView.findViewById(R.id.li_header);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			String year = "";
			String month = "";
			try
			{
				// Element 0 of the split is the year and element 1 the month; an item without '-'
				// leaves month empty and only logs.
				year = mList.get(position).split("-")[0];
				month = mList.get(position).split("-")[1];
			} catch (Exception e)
			{
				Log.e("LeaderHistoryProjectAllData", "splite 'month' error");
			}
			// A header appears on the first row and wherever the year differs from the previous
			// item's year, so items must be ordered by year for the grouping to hold.
			if (position == 0)
			{
				holder.li_header.setVisibility(View.VISIBLE);
				holder.tv_header.setText(year + "年");
			}
			else
			{
				String year_last =mList.get(position - 1).split("-")[0];
				if (year.equals(year_last))
				{
					holder.li_header.setVisibility(View.GONE);
				}
				else
				{
					holder.li_header.setVisibility(View.VISIBLE);
					holder.tv_header.setText(year + "年");
				}
			}
			try
			{
				// Integer.valueOf drops leading zeros, so "05" shows as 5月; a non-numeric month
				// only logs and leaves a recycled row's old text.
				holder.tv_month.setText(Integer.valueOf(month)+"月");
			} catch (Exception e)
			{
				Log.e("LeaderHistoryProjectAllData", "splite 'month' error");
			}
			if (date != null)
			{
				// The selection is converted to list format by turning 年 into '-' and dropping 月,
				// so Y年M月 becomes Y-M; the comparison is exact, so zero padding must match the
				// list items.
				if (mList.get(position).equals(date.replace("年", "-").replace("月", "")))
				{
					holder.tv_month.setCompoundDrawables(null, null, pic_ok, null);
				}
				else
				{
					holder.tv_month.setCompoundDrawables(null, null, null, null);
				}
			}
			holder.tv_month.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The callback fires only for a month other than the current selection; the
					// dialog is dismissed in both cases.
					if (date == null || !mList.get(position).equals(date.replace("年", "-").replace("月", "")))
					{
						if (complete != null)
						{
							complete.onPPWDialogChooseComplete(mList.get(position));
						}
					}
					dialog.dismiss();
				}
			});
			return convertView;
		}

		private class ViewHolder
		{
			public TextView tv_month;
			public TextView tv_header;
			public LinearLayout li_data;
			public LinearLayout li_header;
		}
	}

	public interface PPWDialogChooseComplete
	{
		/**
		 * Receives the raw list item, in the "year-month" form.
		 */
		public void onPPWDialogChooseComplete(String month);
	}
}
