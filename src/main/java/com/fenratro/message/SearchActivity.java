/*
 * Searches for a friend by the text typed in etContent. A click trims the input and warns when it
 * is empty. Otherwise it clears the results and runs SearchFriendNet on a new thread. That
 * request's callback, command 4115, adds the single returned FriendInfo to infoList and shows it
 * through SearchAdapter, or sets a no-data tip.
 */
package com.fenratro.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.adapter.SearchAdapter;
import com.fenratro.entity.FriendInfo;
import com.fenratro.network.BaseNet;
import com.fenratro.network.SearchFriendNet;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback{

	private EditText etContent;
	private Button btnSearch;
	private ListView lvResult;
	private TextView tvResultTip;
	
	private SearchAdapter sa;
	
	private ArrayList<FriendInfo> infoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		infoList = new ArrayList<FriendInfo>();
		initView();
	}
	
	private void initView(){
		hideOrShowView(0, 0, View.GONE);
		setTitle(getString(R.string.find_friends));
		etContent = (EditText) findViewById(R.id.search_et_friend);
		btnSearch = (Button) findViewById(R.id.search_btn);
		lvResult = (ListView) findViewById(R.id.search_lv_content);
		tvResultTip = (TextView) findViewById(R.id.search_result);
		btnSearch.setOnClickListener(this);
		
		sa = new SearchAdapter(this, new Handler());
		lvResult.setAdapter(sa);
	}

	@Override
	public void onClick(View view) {
		// Only btnSearch registers this listener, so every click starts a search attempt.
		String content = etContent.getText().toString().trim();
		if(content == null || content.length() == 0){
			application.showMsg(this.getResources().getString(R.string.not_input_phone_nick));
		}else{
			// The list is cleared before the request so each search shows only the entry it
			// returns.
			infoList.clear();
	        SearchFriendNet sfn = new SearchFriendNet(content, this);
	        new Thread(sfn).start();
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		if(cmdType == 4115){
			SearchFriendNet snRespond = (SearchFriendNet) object;
			tvResultTip.setVisibility(View.VISIBLE);
			// Status "0" with a non-null FriendInfo adds that one entry and shows the list. A
			// failed status or a missing entry only changes the tip text and leaves the list view
			// untouched.
			if ("0".equals(snRespond.getStatus())) {
				tvResultTip.setText("搜索结果");
				FriendInfo info = snRespond.getFi();
				if(info != null){
					infoList.add(info);
					sa.setList(infoList);
					lvResult.setVisibility(View.VISIBLE);
					lvResult.setAdapter(sa);
				}else{
					tvResultTip.setText("没有数据！");
				}
			} else {
				tvResultTip.setText("没有数据！");
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if(error != null){
			if(error.networkResponse != null && error.networkResponse.statusCode == 500){
				application.showMsg("服务器出错");
			}else{
				application.showMsg("请求失败");
			}
		}else{
			application.showMsg("连接出错");
		}
	}

}
