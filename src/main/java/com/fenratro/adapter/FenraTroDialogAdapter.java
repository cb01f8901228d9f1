/*
 * Holds the rows of a choice list taken from the caller's list; setSelectedPosition stores the
 * chosen row and redraws.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;

import java.util.List;

/**
 * Rows of a filter or choice popup: plain texts, the chosen one in blue.
 */
public class FenraTroDialogAdapter extends BaseListAdapter<String> {
	/**
	 * -1 matches no row, so nothing is blue until a choice is set.
	 */
	private int selectedPosition = -1;

	public FenraTroDialogAdapter(Context context, List<String> list) {
		super(context);
		mList = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_home_tab, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_home_tab);
		tv.setText(mList.get(position));
		// The colour is set on every row, because a reused view would otherwise keep its last
		// colour.
		tv.setTextColor(mContext.getResources().getColor(position == selectedPosition ? R.color.blue : R.color.black_grey));
		return convertView;
	}
}
