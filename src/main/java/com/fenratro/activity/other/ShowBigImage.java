/*
 * Shows one image, from the URL in the "img_url" extra, in a zoomable PhotoView loaded through the
 * application's image loader. The progress bar appears when loading starts and is hidden when it
 * completes, fails or is cancelled.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

/**
 *
 * 查看大图
 *
 */
public class ShowBigImage extends BaseActivity {

	private PhotoView image;
	private ProgressBar loadLocalPb;
	private int default_res = R.drawable.default_image;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_big_image);
		super.onCreate(savedInstanceState);
		image = (PhotoView)findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);

		String url = getIntent().getStringExtra("img_url");
		// The listener only toggles the progress bar; the loaded bitmap is set on the view by the
		// loader.
		application.mImageLoader.displayImage(url,image,new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String s, View view) {
				loadLocalPb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				loadLocalPb.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				loadLocalPb.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				loadLocalPb.setVisibility(View.GONE);
			}
		});

	}

}
