package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;

import java.util.List;

/**
 * Right list of a two-level picker: the entries (cities, trades) of the group chosen on the left.
 */
public class ChildAdapter extends BaseListAdapter<String> {

	public ChildAdapter(Context context) {
		super(context);
	}

	/**
	 * Shows the list itself, as setList does.
	 */
	public void setChildData(List<String> list) {
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the layout params of the row's root are dropped.
			convertView = mInflater.inflate(R.layout.clas_right, null);
		}
		((TextView) convertView.findViewById(R.id.tv_clas_right)).setText(mList.get(position));
		return convertView;
	}
}
