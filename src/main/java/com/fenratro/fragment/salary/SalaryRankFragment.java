/*
 * Shows a salary ranking list filled with fixed sample rows, under two header tabs that each
 * toggle a drop-down popup: a full-screen city grid and a half-width sort list. onCreateView
 * inflates the layout, caches views and the screen size, fills the adapter, wires clicks, and then
 * builds both popups from DataUtils lists. The fragment handles every click itself, and two
 * boolean flags record which popup it last opened, so a second tap on the same tab closes it.
 */
package com.fenratro.fragment.salary;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratro.baseclass.BaseFragment;
import com.fenratro.R;
import com.fenratro.adapter.SalaryRankAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
import com.fenratro.entity.SalaryRankEntity;
import com.fenratro.ui.XListView;
import com.fenratro.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SalaryRankFragment extends BaseFragment implements OnClickListener{

	private Dialog dialogType;
	/**
	 * Read once in initview; the sort popup takes half of this as its width.
	 */
	private int screen_width;
	private int screen_height;
	// 选择城市
	PopupWindow workaddrpopupWindow;
	// 选择排序方式
	PopupWindow sorttypepopupWindow;
	private XListView listview;
	private SalaryRankAdapter rankadapter;
	private TextView tvworktype,tvsorttype;
	private LinearLayout llworksalary,llworkaddress,llsorttype;
	/**
	 * Rows handed to the adapter; setdata clears it first, so a repeat call does not duplicate
	 * rows.
	 */
	private  ArrayList<SalaryRankEntity> list = new ArrayList<SalaryRankEntity>();
	//判断 地区筛选是否正在显示
	boolean workaddrpopshowing=false;
	//判断 排序筛选是否正在显示
	boolean sorttypeshowing=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salary_rank, container,false);
		// Order matters: initview creates rankadapter and the list view that setdata uses, and
		// stores screen_width before the sort popup is sized from it; addlistener needs the header
		// layouts that initview finds.
		initview(view);
		setdata();
		addlistener();
		initworkaddrpopwindow(DataUtils.getHotCity());
		initsorttypepopwindow(DataUtils.getSortType());
		return view;
	}

	private void initview(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		llworksalary = (LinearLayout) view.findViewById(R.id.llWorkSalary);
		// The ids read as work type and address, but here the work-type header acts as the sort
		// tab and the address header chooses a city.
		llsorttype= (LinearLayout) view.findViewById(R.id.llWorkType);
		llworkaddress = (LinearLayout) view.findViewById(R.id.llAddress);

		tvworktype = (TextView) view.findViewById(R.id.tvAddress);
		tvsorttype = (TextView) view.findViewById(R.id.tvWorkType);
		tvsorttype.setText("排序");
		tvworktype.setText("全国");
		// The salary header is hidden, so only the city and sort tabs remain.
		llworksalary.setVisibility(View.GONE);
		listview = (XListView) view.findViewById(R.id.salary_rank_xlistview);
		rankadapter = new SalaryRankAdapter(getActivity());
	}


	private void addlistener() {
		llworkaddress.setOnClickListener(this);
		llsorttype.setOnClickListener(this);
	}

	/**
	 * 地区筛选
	 * @param list 城市列表
	 */
	private void initworkaddrpopwindow(List<String> list){
		View mPopupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_tab_gridview, null);
		GridView mListView = (GridView) mPopupWindowView.findViewById(R.id.gridview);
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_gridview_string, R.id.tv_girdview, list));
		// Fills the whole screen, so the area around the grid belongs to the popup, and taps on
		// gridview_other reach onClick and close it.
		workaddrpopupWindow = new PopupWindow(mPopupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
		workaddrpopupWindow.setOutsideTouchable(true);
		workaddrpopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		// An empty background is set so that touches outside the popup can dismiss it.
		workaddrpopupWindow.setBackgroundDrawable(new BitmapDrawable());
		workaddrpopupWindow.update();
		View view_other=mPopupWindowView.findViewById(R.id.gridview_other);
		view_other.setOnClickListener(this);
		TextView text_other=(TextView) mPopupWindowView.findViewById(R.id.girdview_textview);
		text_other.setVisibility(View.GONE);
	}

	/**
	 * 排序 筛选方式
	 *
	 * @param list 排序方式列表
	 */
	private void initsorttypepopwindow(List<String> list){
		final View mPopupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_tab, null);
		final ListView mListView = (ListView) mPopupWindowView.findViewById(R.id.listview);
		mListView.setAdapter(new FenraTroDialogAdapter(mContext, list));
		// Half the screen wide, e.g. 540 px on a 1080 px display, and as tall as its rows.
		sorttypepopupWindow = new PopupWindow(mPopupWindowView, screen_width/2, LayoutParams.WRAP_CONTENT);
		sorttypepopupWindow.setOutsideTouchable(true);
		sorttypepopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		Drawable dw = getResources().getDrawable(android.R.color.white);
		sorttypepopupWindow.setBackgroundDrawable(dw);
		sorttypepopupWindow.update();
	}

	private void setdata(){
		list.clear();
		// Ten sample rows numbered 0 to 9, then one more row with no number set, giving eleven
		// rows in all.
		for(int i=0;i<10;i++){
			SalaryRankEntity entity = new SalaryRankEntity();
			entity.setNumber(String.valueOf(i));
			entity.setWorksalary("300/天");
			entity.setWorktype("木工");
			entity.setWorkupdown("+ 10%");
			list.add(entity);
		}
		SalaryRankEntity entity = new SalaryRankEntity();
		entity.setWorksalary("300/天");
		entity.setWorktype("大工");
		entity.setWorkupdown("+ 1%");
		list.add(entity);
		// Emptied before setList, so the adapter shows only this list.
		rankadapter.removeAll();
		rankadapter.setList(list);
		listview.setAdapter(rankadapter); 
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.gridview_other:
			// Tapping the area around the grid closes the city popup and resets its flag, so the
			// next tap on the header reopens it.
			workaddrpopshowing=false;
			workaddrpopupWindow.dismiss();
			break;
		case R.id.llAddress:
			// A second tap on the city tab closes its popup instead of showing it again.
			if(workaddrpopshowing){
				workaddrpopshowing=false;
				workaddrpopupWindow.dismiss();
			}else {
				workaddrpopupWindow.showAsDropDown(llworkaddress); 
				workaddrpopshowing=true;
				// Clears the sort flag, so the next tap on the sort tab opens that popup rather
				// than trying to close it.
				sorttypeshowing = false;
			}	
			break;
		case R.id.llWorkType:
			if(sorttypeshowing){
				sorttypeshowing=false;
				sorttypepopupWindow.dismiss();
			}else{
				sorttypepopupWindow.showAsDropDown(llsorttype);
				sorttypeshowing=true;
				workaddrpopshowing=false;
			}
			break;
		default:
			break;
		}
	}
}
