/*
 * Lets the user pick several contacts from a list of FriendInfoTemp. Tapping a row toggles its
 * check. The right button returns the FriendInfoTemp objects whose phone numbers match the checked
 * rows to MutipleChooseComplete. The add-worker button opens PhoneContactsActivity instead, and so
 * does show when the list is empty. inputlist holds the source objects, checklist holds one row
 * entry per shown contact, and returnlist is refilled on each confirmation.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MutipleChooseDialog extends Dialog implements android.view.View.OnClickListener, AdapterView.OnItemClickListener
{
	ListView listview;
	TextView tv_add_worker;
	TextView tv_left;
	TextView tv_right;
	Context context;
	MutipleChooseComplete mutipleChooseComplete;
	/**
	 * Handed to the adapter by setList and setSelectItem; onItemClick flips entries here by
	 * adapter position, so both must stay index-aligned.
	 */
	List<CheckListViewEntity> checklist = new ArrayList<MutipleChooseDialog.CheckListViewEntity>();
	TempAdapter adapter;
	List<FriendInfoTemp> inputlist = new ArrayList<FriendInfoTemp>();
	/**
	 * Cleared and refilled on every confirmation, so the listener always receives the same list
	 * object and should copy it if it keeps it.
	 */
	List<FriendInfoTemp> returnlist = new ArrayList<FriendInfoTemp>();

	private class CheckListViewEntity
	{
		private String string;
		private boolean check;
		private String phonenum;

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

		public String getPhonenum()
		{
			return phonenum;
		}

		public void setPhonenum(String phonenum)
		{
			this.phonenum = phonenum;
		}
	}

	public MutipleChooseDialog(Context context, MutipleChooseComplete mutipleChooseComplete)
	{
		super(context, R.style.dialog);

		this.mutipleChooseComplete = mutipleChooseComplete;
		this.context = context;
		initview();
		addlistener();
	}

	private void addlistener()
	{
		tv_add_worker.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void initview()
	{
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mutiple_choose, null);
		listview = (ListView) view.findViewById(R.id.listview);
		if (listview.getHeight() > 300)
		{
			listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 300));
		}
		tv_add_worker = (TextView) view.findViewById(R.id.tv_add_worker);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		adapter = new TempAdapter(context);
		listview.setAdapter(adapter);
		setContentView(view);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_left:
			dismiss();
			break;
		case R.id.tv_right:
			returnlist.clear();
			// For each checked row, every input item with the same phone number is added, so
			// duplicate numbers in the input give several results; the result follows the row
			// order.
			for (int i = 0; i < checklist.size(); i++)
			{
				if (checklist.get(i).isCheck())
				{
					for (int j = 0; j < inputlist.size(); j++)
					{

						if (inputlist.get(j).getPhonenum().equals(checklist.get(i).getPhonenum()))
						{
							returnlist.add(inputlist.get(j));
						}
					}

				}
			}
			mutipleChooseComplete.onMutipleChooseComplete(returnlist);
			dismiss();
			break;
		case R.id.tv_add_worker:
			// Opens the contact screen and closes the dialog without reporting anything to the
			// callback.
			Intent intent = new Intent(context, PhoneContactsActivity.class);
			context.startActivity(intent);
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds the rows from the current inputlist, then removes every row whose phone number
	 * appears in list, so contacts already chosen are not offered again. For example, rows A, B, C
	 * with list holding B leave A and C. The i-- after a removal keeps the index on the element
	 * that moved into that slot. Call setList first, because inputlist starts empty.
	 */
	public void setSelectItem(List<FriendInfoTemp> list)
	{
		setList(inputlist);
		if (list != null && list.size() != 0)
		{
			for (int i = 0; i < checklist.size(); i++)
			{
				System.out.println(checklist.get(i).getPhonenum() + "!!!!");
				for (int j = 0; j < list.size(); j++)
				{
					if (checklist.get(i).getPhonenum().equals(list.get(j).getPhonenum()))
					{
						System.out.println(checklist.get(i).getPhonenum());
						checklist.remove(i);
						i--;
						break;
					}
				}
			}
			adapter.setList(checklist);
		}
	}

	/**
	 * Keeps the given list itself as inputlist and rebuilds checklist in place with every row
	 * unchecked. list must not be null.
	 */
	public void setList(List<FriendInfoTemp> list)
	{
		inputlist = list;
		checklist.clear();
		for (int i = 0; i < list.size(); i++)
		{
			CheckListViewEntity entity = new CheckListViewEntity();
			entity.setCheck(false);
			entity.setString(list.get(i).getUsername());
			entity.setPhonenum(list.get(i).getPhonenum());
			checklist.add(entity);
		}
		adapter.setList(checklist);
	}

	private class TempAdapter extends BaseListAdapter<CheckListViewEntity>
	{
		ViewHolder holder;

		public TempAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_mutiple_choose, null);
				holder.tv_string = (TextView) convertView.findViewById(R.id.tv_string);
				holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// A checked row gets dark text and the "on" checkbox image, and an unchecked row gets
			// gray text and the "off" image.
			if (mList.get(position).isCheck())
			{
				holder.tv_string.setTextColor(MutipleChooseDialog.this.context.getResources().getColor(R.color.black_deep));
				holder.img_check.setImageResource(R.drawable.umeng_update_btn_check_on_holo_light);
			}
			else
			{
				holder.tv_string.setTextColor(MutipleChooseDialog.this.context.getResources().getColor(R.color.gray_text));
				holder.img_check.setImageResource(R.drawable.umeng_update_btn_check_off_holo_light);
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

	public interface MutipleChooseComplete
	{
		public void onMutipleChooseComplete(List<FriendInfoTemp> list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Toggles the tapped row's check and redraws the rows; nothing is reported until the right
		// button is pressed.
		if (adapter.getList().get(position).isCheck())
		{
			checklist.get(position).setCheck(false);
		}
		else
		{
			checklist.get(position).setCheck(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void show()
	{
		// With no rows the dialog never appears and the contact screen opens instead, so callers
		// can call show without checking the list first.
		if (checklist.size() == 0)
		{
			Intent intent = new Intent(context, PhoneContactsActivity.class);
			context.startActivity(intent);
		}
		else
		{
			super.show();
			DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
		}
	}
}
