/*
 * Adapter for my_store_listview_item rows. On first use it inflates the row, looks up the title,
 * salary, people, address and identification views into a ViewHolder and stores it as the row tag;
 * a recycled row's holder is read back from the tag.
 */
package com.fenratro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.MyStoreEntity;

public class MyStoreAdapter extends BaseListAdapter<MyStoreEntity> {
	public MyStoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_store_listview_item,
					null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.myStoreTitle = (TextView) convertView
					.findViewById(R.id.my_store_title);
			viewHolder.myStoreSalary = (TextView) convertView
					.findViewById(R.id.my_store_salary);
			viewHolder.myStorePeople = (TextView) convertView
					.findViewById(R.id.my_store_people);
			viewHolder.myStoreAddress = (TextView) convertView
					.findViewById(R.id.my_store_address);
			viewHolder.ivIdentification = (ImageView) convertView
					.findViewById(R.id.iv_identification);
			convertView.setTag(viewHolder);
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are returned as inflated: getView reads nothing from mList and writes nothing to
		// the holder's views.
		return convertView;
	}

	class ViewHolder {
		TextView myStoreTitle;
		TextView myStoreSalary;
		TextView myStorePeople;
		TextView myStoreAddress;
		ImageView ivIdentification;
	}

}
