/*
 * Lets the user pick up to a limit of pictures from the device's image store and returns their
 * file paths. onCreate reads the limit, fills the grid from queryPictures and shows the count on
 * the right title text. onItemClick toggles paths in the selected list, and onClick returns that
 * list with RESULT_OK. The activity and its inner adapter share the selected list: the adapter
 * ticks each cell from it, and refreshCount shows its size.
 */
package com.fenratro.selectpicture.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;

import java.util.ArrayList;

/**
 * 选择图片：列出本机相册（MediaStore）里的图片，最多选 intent_max_num 张，
 * 点“完成”后以 intent_selected_picture 返回所选图片的路径。
 */
public class SelectPictureActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private GridView gv_picture;
	private TextView right_tv;
	private PictureAdapter adapter;
	private ArrayList<String> selected = new ArrayList<String>();
	private int maxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		setTitle("选择图片");
		// Without the extra only one picture may be picked; with 0 or less, every new pick hits
		// the limit message.
		maxNum = getIntent().getIntExtra("intent_max_num", 1);
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setOnClickListener(this);
		gv_picture = (GridView) findViewById(R.id.gv_picture);
		gv_picture.setOnItemClickListener(this);
		adapter = new PictureAdapter(this);
		gv_picture.setAdapter(adapter);
		adapter.setList(queryPictures());
		refreshCount();
	}

	/** 相册里的图片路径，新的在前 */
	private ArrayList<String> queryPictures() {
		ArrayList<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor counts as an empty album, so the message below still shows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		if (paths.isEmpty()) {
			application.showMsg("相册里没有图片");
		}
		return paths;
	}

	private void refreshCount() {
		right_tv.setText("完成(" + selected.size() + "/" + maxNum + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = adapter.getList().get(position);
		// Removing a pick is always allowed; only adding is checked against maxNum. With maxNum 3
		// and three picked, tapping a fourth shows the message and returns before the grid and
		// label are refreshed.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxNum) {
			application.showMsg("最多选择" + maxNum + "张图片");
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		refreshCount();
	}

	@Override
	public void onClick(View v) {
		if (selected.isEmpty()) {
			application.showMsg("请选择图片");
			return;
		}
		Intent data = new Intent();
		// The ArrayList goes in as a Serializable extra.
		data.putExtra("intent_selected_picture", selected);
		setResult(RESULT_OK, data);
		finish();
	}

	private class PictureAdapter extends BaseListAdapter<String> {

		public PictureAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell would keep its old tick, so the checkbox is reset from selected on
			// every bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_select_picture, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_picture);
			String path = mList.get(position);
			// MediaStore gives plain file paths, so each one is turned into a file URI for the
			// image loader.
			application.mImageLoader.displayImage("file://" + path, image);
			check.setChecked(selected.contains(path));
			return convertView;
		}
	}
}
