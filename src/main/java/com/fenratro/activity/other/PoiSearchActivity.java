/*
 * Reverse-geocodes the app's stored location with Baidu GeoCoder and lists the nearby points of
 * interest so the user can pick a place name. A successful lookup shows the list with a "不显示"
 * entry first, and the row whose name equals the "name" passed in the Intent is checked. Tapping
 * any row returns that row's name as a RESULT_OK extra and closes the screen.
 */
package com.fenratro.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

// 周边搜索
public class PoiSearchActivity extends BaseActivity {
	ListView listview;
	TempAdapter adapter;
	int page= 1;
	/**
	 * Name passed in by the caller. A row whose name equals it gets the check mark, and a null
	 * name checks no row.
	 */
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search);
		initview();
		initdata();
		addlistener();

		initGeo();
	}

	private void initview() {
		setTitle("选择地点");
		listview = (ListView) findViewById(R.id.listview);
	}

	private void initdata() {
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
		name = getIntent().getStringExtra("name");
	}

	private void addlistener() {
	}
	
	private void initGeo(){
		// Without a location no lookup runs and the list stays empty.
		if(application.location == null){
			application.showMsg("定位失败");
		}else{
			showDefaultProgress();
			GeoCoder geoCoder = GeoCoder.newInstance();
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
			reverseGeoCodeOption.location(new LatLng(application.location.getLatitude(),application.location.getLongitude()));
			geoCoder.reverseGeoCode(reverseGeoCodeOption);
			geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					dismissProgress();
					// On any error the progress is hidden but the list is left empty.
					if(result.error == SearchResult.ERRORNO.NO_ERROR){
						List<PoiInfo> lists = new ArrayList<PoiInfo>();
						if(result.getPoiList() != null){
							lists = result.getPoiList();
						}
						// This placeholder goes first with an empty address, so picking it returns
						// "不显示" as the name.
						PoiInfo PoiInfo1 = new PoiInfo();
						PoiInfo1.address = "";
						PoiInfo1.name = "不显示";
						lists.add(0, PoiInfo1);
						adapter.setList(lists);
					}
				}
				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class TempAdapter extends BaseListAdapter<PoiInfo> {

		// 初始化

		public TempAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_poi_search, null);

				holder.tv_string = (TextView) convertView.findViewById(R.id.tv_string);
				holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
				holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
				holder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(mList.get(position).name.equals(name)){
				holder.img_check.setVisibility(View.VISIBLE);
			}else{
				holder.img_check.setVisibility(View.INVISIBLE);
			}
			// Row 0 is the placeholder, so its icon and address are hidden. Because views are
			// recycled, both branches set both views.
			if(position == 0){
				holder.img_header.setVisibility(View.GONE);
				holder.tv_addr.setVisibility(View.GONE);
			}else{
				holder.img_header.setVisibility(View.VISIBLE);
				holder.tv_addr.setVisibility(View.VISIBLE);
			}
			holder.tv_string.setText(mList.get(position).name);
			holder.tv_addr.setText(mList.get(position).address);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Only the name goes back to the caller, under the same "name" key used to
					// open this screen.
					intent.putExtra("name", mList.get(position).name);
					setResult(RESULT_OK, intent);
					finishActivity();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			ImageView img_header;
			ImageView img_check;
			TextView tv_addr;
			TextView tv_string;
		}
	}
}
