package com.fenratro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;

import java.util.List;

/**
 * Left list of a two-level picker (provinces, trades): the chosen row is white and blue, the
 * others grey, as the ChildAdapter beside it shows the chosen row's entries.
 */
public class GroupAdapter extends BaseListAdapter<String> {
	/**
	 * -1: nothing chosen, every row grey.
	 */
	private int selectedPosition = -1;

	public GroupAdapter(Context context, List<String> list) {
		super(context);
		// The list itself is shown, not a copy.
		mList = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.clas_left, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_clas_left);
		tv.setText(mList.get(position));
		// Both text colour and background are set on every call, so a reused row shows the right
		// state.
		boolean selected = position == selectedPosition;
		tv.setTextColor(mContext.getResources().getColor(selected ? R.color.blue : R.color.black_grey));
		convertView.setBackgroundColor(selected ? Color.WHITE : mContext.getResources().getColor(R.color.grey_light));
		return convertView;
	}
}
