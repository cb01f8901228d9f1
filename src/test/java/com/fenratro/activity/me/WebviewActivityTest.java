/*
 * Drives WebviewActivity under Robolectric and checks, through the shadow WebView, what the
 * activity loads and how it reacts to page events. Each test builds a fresh activity with start().
 * The shadow WebView only records calls, so the tests take the WebViewClient and WebChromeClient
 * the activity installed from the shadow and call their callbacks directly. The third test clears
 * the active network before the activity is created, so the activity starts offline.
 */
package com.fenratro.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	/**
	 * Passed as the "url" extra; every test compares the shadow's last loaded url against it.
	 */
	private static final String URL = "http://help.example/guide/index.html";

	/**
	 * setup() runs create, start and resume, so onCreate has already read the extra, and called
	 * loadUrl when online, before any assertion runs.
	 */
	private WebviewActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
		intent.putExtra("url", URL);
		return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheUrlAndShowsThePageTitle() {
		WebviewActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webview);

		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		// The title reaches the title view only through the chrome client the activity set, so
		// calling onReceivedTitle directly delivers a page title.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "使用指南");
		assertEquals("使用指南", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}

	/** The progress dialog shows while the page loads; a failed load shows the failure view, and a tap on it loads again. */
	@Test
	public void showsProgressWhileLoadingAndFailureWhenTheLoadFails() {
		WebviewActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// This is the activity's own client, so calling its callbacks runs the activity's show and
		// hide logic for the dialog and the failure view.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		View failure = activity.findViewById(R.id.lyFailure);

		client.onPageStarted(webView, URL, null);
		// getLatestDialog returns the dialog shown most recently, which here is the one
		// onPageStarted opened.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		client.onPageFinished(webView, URL);
		assertFalse(progress.isShowing());

		// A second load shows the dialog again, so the next asserts prove that an error both hides
		// it and shows the failure view.
		client.onPageStarted(webView, URL, null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unknown host", URL);
		assertFalse(progress.isShowing());
		assertEquals(View.VISIBLE, failure.getVisibility());
		assertEquals("页面加载失败，点击重试", ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());

		// The tap must hide the failure view and call loadUrl again; the last loaded url stays the
		// same address.
		failure.performClick();
		assertEquals(View.GONE, failure.getVisibility());
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
	}

	/** Without a network nothing is loaded and the no-network view shows; a tap once online loads the page. */
	@Test
	public void withoutNetworkShowsTheNoNetworkViewUntilTapped() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored later in the test.
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, which the activity reads as
		// offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WebviewActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		View failure = activity.findViewById(R.id.lyFailure);

		// Null proves that loadUrl was never called while offline.
		assertNull(shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, failure.getVisibility());
		assertEquals("网络不给力，点击重试", ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());

		// The network is restored before the tap, so the retry sees a connection and loads the
		// page.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		failure.performClick();
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, failure.getVisibility());
	}
}
