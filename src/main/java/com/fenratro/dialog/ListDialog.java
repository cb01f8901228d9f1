/*
 * Shows a centered, cancelable list of strings with check marks and an optional title, and reports
 * each tap through ListItemClick with the position, the row text and a tag set by the caller.
 * setList wraps each string in an unchecked CheckListViewEntity. setSingleCheckPosition or
 * setCheckedText then marks one entry. The tag lets one listener tell several dialogs apart. The
 * title is hidden again on dismiss, so a reused dialog shows a title only if setTitle is called
 * before the next show.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener
{
	private Context context;
	private ListView listview;
	private ListItemClick itemclick;
	private TempAdapter adapter;
	/**
	 * Caller-chosen value, passed back unchanged with every click.
	 */
	private int tag;
	private TextView tv_title;

	public ListDialog(Context context, ListItemClick itemclick)
	{

		super(context, R.style.dialog);
		this.context = context;
		this.itemclick = itemclick;
		initview();
	}

	private void initview()
	{
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_listview, null);

		listview = (ListView) view.findViewById(R.id.listview);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		setContentView(view);

		adapter = new TempAdapter(context);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(this);
	}

	public void show()
	{
		super.show();
		// Called after super.show() so that its window settings apply to the dialog that is now
		// showing.
		DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
	}

	public interface ListItemClick
	{
		public void onListItemClick(int position, String string, int tag);
	}

	public class CheckListViewEntity
	{
		private String string;
		private boolean check;

		public String getString()
		{
			return string;
		}

		public void setString(String string)
		{
			this.string = string;
		}

		public boolean isCheck()
		{
			return check;
		}

		public void setCheck(boolean check)
		{
			this.check = check;
		}

	}

	/**
	 * Checks the entry at position and unchecks every other one, then hands the list back to the
	 * adapter to redraw; for example, position 2 in a list of four checks only the third entry.
	 */
	public void setSingleCheckPosition(int position)
	{
		List<CheckListViewEntity> mlist = adapter.getList();
		if (mlist.size() >= position)
		{
			for (int i = 0; i < mlist.size(); i++)
			{
				if (i == position)
				{
					mlist.get(i).setCheck(true);
				}
				else
				{
					mlist.get(i).setCheck(false);
				}
			}
			adapter.setList(mlist);
		}
	}

	/**
	 * Checks the first entry whose text equals text exactly. Null or empty text, or no match,
	 * leaves the check marks unchanged.
	 */
	public void setCheckedText(String text)
	{
		if (!TextUtils.isEmpty(text))
		{
			List<CheckListViewEntity> mlist = adapter.getList();

			for (int i = 0; i < mlist.size(); i++)
			{
				if (mlist.get(i).getString().equals(text))
				{
					setSingleCheckPosition(i);
					break;
				}
			}
		}
	}

	public String getTitle()
	{
		return tv_title.getText().toString();
	}

	/**
	 * A null list is ignored and the previous rows stay; otherwise all rows are replaced and start
	 * unchecked.
	 */
	public void setList(List<String> list)
	{
		if (list != null)
		{
			List<CheckListViewEntity> mlist = new ArrayList<ListDialog.CheckListViewEntity>();
			for (int i = 0; i < list.size(); i++)
			{
				CheckListViewEntity entity = new CheckListViewEntity();
				entity.setString(list.get(i));
				entity.setCheck(false);
				mlist.add(entity);
			}
			adapter.setList(mlist);
		}

	}

	public void setTitle(String content)
	{
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(content);
	}

	private class TempAdapter extends BaseListAdapter<CheckListViewEntity>
	{

		public TempAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_my_dialog_listview, null);
				holder.tv_string = (TextView) convertView.findViewById(R.id.tv_string);
				holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			if (mList.get(position).isCheck())
			{
				holder.img_check.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned
				// across checked and unchecked rows.
				holder.img_check.setVisibility(View.INVISIBLE);
			}
			holder.tv_string.setText(mList.get(position).getString());

			return convertView;
		}

		private class ViewHolder
		{
			TextView tv_string;
			ImageView img_check;
		}
	}

	@Override
	public void dismiss()
	{
		// Hides the title again so the next showing has no title unless setTitle is called.
		tv_title.setVisibility(View.GONE);
		super.dismiss();
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reads the text from the adapter list at the clicked position. The dialog stays open, and
		// itemclick must not be null.
		itemclick.onListItemClick(position, adapter.getList().get(position).getString(), tag);
	}

}
