/*
 * Shows the user's saved addresses and opens the add/edit form. Each onResume shows a progress
 * indicator and fetches the list again through GetPersonalAddressNet, so the list reloads after
 * the user comes back from the form. A successful reply fills both the list field and the adapter.
 * Tapping a row sends that entry's fields as extras to the form, and the add button opens the form
 * with no extras, which puts it in add mode.
 */
package com.fenratro.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.PersonalAddressEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetPersonalAddressNet;
import com.fenratro.utils.CommonTools;

import java.util.List;

public class PersonalAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BaseNet.InterfaceCallback {
	private ListView lv_address;
	private LinearLayout li_add_address;
	private AddressAdapter adapter;
	/**
	 * Last loaded entries; the adapter is given this same list, so a tapped row's position indexes
	 * into it.
	 */
	private List<PersonalAddressEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_address);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched on every resume, including each return from
		// PersonalAddAddressActivity.
		showDefaultProgress();
		GetPersonalAddressNet net = new GetPersonalAddressNet(this);
		CommonTools.ThreadPool(net);
	}

	private void initView() {
		setTitle("我的地址");
		lv_address = (ListView) findViewById(R.id.lv_address);
		lv_address.setOnItemClickListener(this);
		adapter = new AddressAdapter(mContext);
		lv_address.setAdapter(adapter);
		li_add_address = (LinearLayout) findViewById(R.id.li_add_address);
		li_add_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// li_add_address is the only view this listener is set on, and no extras are passed, so
		// the form opens in add mode.
		toActivity(PersonalAddAddressActivity.class);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PersonalAddAddressActivity.class);
		// The id is passed only when it is non-empty; the form treats a missing id as a new
		// address.
		if (!TextUtils.isEmpty(list.get(position).getAddress_id())) {

			intent.putExtra("address_id", list.get(position).getAddress_id());
		}
		intent.putExtra("name", list.get(position).getName());
		intent.putExtra("phone", list.get(position).getPhone());
		intent.putExtra("summary", list.get(position).getSummary());
		intent.putExtra("detail", list.get(position).getDetail());
		intent.putExtra("is_default", list.get(position).getIs_default());
		toActivity(intent);
	}

	public class AddressAdapter extends BaseListAdapter<PersonalAddressEntity> {

		public AddressAdapter(Context context) {
			super(context);
		}

		public class ViewHolder {
			TextView tv_name;
			TextView tv_phone;
			TextView tv_address;
			TextView tv_detail_address;
			TextView tv_isdefault;
		}

		/**
		 * A single holder field is reassigned on every getView call, taken either from a new row
		 * or from a recycled row's tag.
		 */
		private ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are looked up only when a new row is inflated; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listview_my_address, null);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_phone);
				viewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				viewHolder.tv_detail_address = (TextView) convertView
						.findViewById(R.id.tv_detail_address);
				viewHolder.tv_isdefault = (TextView) convertView
						.findViewById(R.id.tv_isdefault);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(mList.get(position).getName());
			viewHolder.tv_phone.setText(mList.get(position).getPhone());
			viewHolder.tv_address.setText(mList.get(position).getSummary());
			viewHolder.tv_detail_address
					.setText(mList.get(position).getDetail());
			// The default label appears only for "1", the same rule the form uses for its
			// checkbox.
			if(mList.get(position).getIs_default().equals("1")){
				viewHolder.tv_isdefault.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_isdefault.setVisibility(View.GONE);}
			return convertView;
		}

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, final BaseNet object) {
		dismissProgress();
		// 28704: command type of the address list request
		if (cmdType == 28704) {
			GetPersonalAddressNet net = (GetPersonalAddressNet) object;
			// Any other status keeps the list that was shown before.
			if (net.getStatus().equals("0")) {
				list = net.getList_entity();
				adapter.setList(list);
			}
		} 
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// On a network error the progress indicator is hidden and a toast is shown; the current
		// list is left unchanged.
		dismissProgress();
		Toast.makeText(this, "加载地址失败", Toast.LENGTH_SHORT).show();
	}

}
