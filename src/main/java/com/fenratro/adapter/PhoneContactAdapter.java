/*
 * Lists phone contacts under header letters and marks each one as already added or addable. It
 * does this by comparing the contact's phone number with a separate friend list given to the
 * constructor. Rows reuse a tagged ViewHolder, and a header shows only where it differs from the
 * row above. The add button passes the row's contact to the onAddFriend callback.
 * getPositionForSection maps a section character to the first row whose header starts with it.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.FriendInfoTemp;

import java.util.List;

public class PhoneContactAdapter extends BaseListAdapter<FriendInfoTemp> {

	private static final String TAG = "ContactAdapter";
	/**
	 * These are the friends already added. A contact counts as added when its phone number string
	 * equals one of theirs.
	 */
	private List<FriendInfoTemp> friendlist;
	private onAddFriend info;
	
	/**
	 * Called with the tapped row's contact. What the add action does is left to the implementer.
	 */
	public interface onAddFriend {
		void AddFriend(FriendInfoTemp friend);
	}
	public PhoneContactAdapter(Context context, List<FriendInfoTemp> friendlist,onAddFriend info) {
		super(context);
		this.info = info;
		this.friendlist = friendlist;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate( R.layout.item_phone_contacts, null);
			holder.add = (Button) convertView.findViewById(R.id.btn_add);
			holder.header = (TextView) convertView.findViewById(R.id.header);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.header.setText(mList.get(position).getHeader());
		holder.name.setText(mList.get(position).getUsername());
		holder.phone.setText(mList.get(position).getPhonenum());

		String header = mList.get(position).getHeader();
		// For headers A, A, B the rows show, hide and show their header. A null header hides it on
		// any row but the first, and an empty header always hides it.
		if (position != 0 && (header == null || header.equals(mList.get(position - 1).getHeader()))) {
			holder.header.setVisibility(View.GONE);
		} else if("".equals(header)){
			holder.header.setVisibility(View.GONE);
		}else {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(header);
		}
		//判断是已添加的还是可添加朋友
		boolean isadded = false;
		// This is a linear scan per bound row. It stops at the first friend whose phone number
		// matches exactly.
		for (int i = 0; i < friendlist.size(); i++) {
			if (mList.get(position).getPhonenum().equals(friendlist.get(i).getPhonenum())) {
				isadded = true;
				break;
			}
		}
		// Both branches set text, colour, background and enabled state, so a recycled row never
		// keeps the other state's look.
		if (isadded) {
			holder.add.setText("已添加");
			holder.add.setTextColor(Color.DKGRAY);
			holder.add.setBackgroundResource(0);
			holder.add.setEnabled(false);
		}else{
			holder.add.setText("添加");
			holder.add.setTextColor(Color.WHITE);
			holder.add.setBackgroundResource(R.drawable.selector_click_btn_blue);
			holder.add.setEnabled(true);
		}
		// The listener is also set on rows already added, but a disabled button does not receive
		// clicks.
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the contact through the final position captured for this binding.
				info.AddFriend(mList.get(position));
			}
		});
		return convertView;
	}

	
	/**
	 * Compares the upper-cased first character of each header with section as a char code: section
	 * 'B' (66) matches a header "b" and returns that row's index, and no match returns -1. Every
	 * header must be non-null and non-empty here, since its first character is read.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
            String sortStr =mList.get(i).getHeader();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                    return i;
            }
         }
	
		return -1;
	}


	public class ViewHolder {
		TextView name;
		TextView phone;
		TextView header;
		Button add;
	}

}
