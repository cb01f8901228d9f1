/*
 * Shows the page given by the "url" extra in a WebView with JavaScript and DOM storage on. load
 * checks the network first and shows the no-network view with a tap-to-retry if there is none. The
 * WebViewClient keeps links inside the view, shows progress while a page loads, and on an error
 * shows the failure view, where a tap calls load again. The back key steps back through the page
 * history before leaving. finishActivity starts the launch page again when this screen was opened
 * from it.
 */
package com.fenratro.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.utils.NetworkUtils;

/**
 * Shows a web page: the "url" extra, with the page's title in the title bar. "navColor" and
 * "titleColor" colour the bar and its text; "isFromLaunchPage" starts the launch page again when the
 * page is left, so that the start goes on.
 */
public class WebviewActivity extends BaseActivity {

	private WebView webView;
	/**
	 * This field holds the extra; inside the client the url parameter hides it.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		url = getIntent().getStringExtra("url");
		// Must come after setContentView, because initTitleBar looks up views of this layout.
		initTitleBar();
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true after loading the link here keeps navigation inside this view.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showDefaultProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgress();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismissProgress();
				showFailure();
				// Replaces the no-data text that showFailure sets.
				tvNoData.setText("页面加载失败，点击重试");
				showFailureOnClick(new OnClickCallBack() {
					@Override
					public void callBack() {
						// The retry goes through load, so the network is checked again.
						load();
					}
				});
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page's title replaces the title bar text, through BaseActivity.setTitle.
				setTitle(title);
			}
		});
		load();
	}

	private void initTitleBar() {
		String navColor = getIntent().getStringExtra("navColor");
		if (!TextUtils.isEmpty(navColor)) {
			// The extra must be a string that Color.parseColor reads, such as #3F51B5.
			findViewById(R.id.re_top_bg).setBackgroundColor(Color.parseColor(navColor));
		}
		String titleColor = getIntent().getStringExtra("titleColor");
		if (!TextUtils.isEmpty(titleColor)) {
			((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(titleColor));
			((TextView) findViewById(R.id.iv_datails_back)).setTextColor(Color.parseColor(titleColor));
		}
	}

	private void load() {
		// With no network the WebView is not touched; a tap on the failure view tries load again.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			showWifi();
			showFailureOnClick(new OnClickCallBack() {
				@Override
				public void callBack() {
					load();
				}
			});
			return;
		}
		// Hides any failure view left from an earlier attempt before the page loads.
		goneFailure();
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the screen only when the WebView has no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finishActivity() {
		// The flag defaults to false, so other callers just close this screen.
		if (getIntent().getBooleanExtra("isFromLaunchPage", false)) {
			// the launch page under this page does not go on by itself: start it again in its place
			application.finishBottomActivity();
			toActivity(new Intent().setClassName(this, "com.fenratro.activity.other.LaunchPageActivity"));
		}
		// The screen is finished in both cases, after the launch page has been started.
		super.finishActivity();
	}

	@Override
	public void onBackPressed() {
		// The system back also goes through finishActivity, so the launch page rule applies to it.
		finishActivity();
	}
}
