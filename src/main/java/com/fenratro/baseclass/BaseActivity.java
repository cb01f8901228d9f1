package com.fenratro.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.ui.swipebacklayout.SwipeBackActivityBase;
import com.fenratro.ui.swipebacklayout.SwipeBackLayout;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: the title bar and the failure view of the shared includes
 * (activity_simple_header, loading_failure), the progress dialog, EventBus messages and the swipe
 * from the left edge that closes the screen.
 */
public class BaseActivity extends FragmentActivity implements SwipeBackActivityBase {

	protected Context mContext;
	protected FenraTroApplication application;
	protected ProgressDialog myProgressDialog;
	/** The text of the failure view, and its button (hidden unless a screen shows it). */
	protected TextView tvNoData;
	protected Button SquareBtn;
	private View lyFailure;
	private SwipeBackLayout mSwipeBackLayout;

	/** What a tap on the failure view does. */
	public interface OnClickCallBack {
		void callBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		application = (FenraTroApplication) getApplication();
		myProgressDialog = new ProgressDialog(this);
		// A tap outside does not close the progress dialog.
		myProgressDialog.setCanceledOnTouchOutside(false);
		mSwipeBackLayout = new SwipeBackLayout(this);
		// Every screen registers here; a subclass registering again makes EventBus throw.
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate, so the content set there is already in place.
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Dismissed before the window goes, so the dialog does not outlive it.
		dismissProgress();
		super.onDestroy();
	}

	/** Binds the back button of the title bar and finds the failure view of the new content. */
	@Override
	public void onContentChanged() {
		// Runs after every setContentView, so the back button and failure view belong to the
		// current layout.
		super.onContentChanged();
		View back = findViewById(R.id.iv_datails_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Through finishActivity, so that overrides of it also run for this button.
					finishActivity();
				}
			});
		}
		setViewFailure();
	}

	/** EventBus delivers here, on the main thread; screens override onEvent. */
	public void onEventMainThread(EventBusMessageEntity entity) {
		onEvent(entity);
	}

	protected void onEvent(EventBusMessageEntity entity) {
	}

	/**
	 * Overload taking String: String arguments come here, a CharSequence or a resource id go to
	 * Activity.setTitle. A layout without tv_title ignores it.
	 */
	public void setTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	/** Visibility of the back button, the title and the right-hand button of the title bar. */
	public void hideOrShowView(int back, int title, int right) {
		setVisibility(findViewById(R.id.iv_datails_back), back);
		setVisibility(findViewById(R.id.li_title), title);
		setVisibility(findViewById(R.id.save_ly), right);
	}

	private static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void showDefaultProgress() {
		showProgress("加载中...");
	}

	public void showProgress(String msg) {
		myProgressDialog.setMessage(msg);
		// Not shown a second time, and not shown once the screen is finishing.
		if (!myProgressDialog.isShowing() && !isFinishing()) {
			myProgressDialog.show();
		}
	}

	/** Sets the text of the progress dialog without showing it. */
	public void setMessage(String msg) {
		myProgressDialog.setMessage(msg);
	}

	public void dismissProgress() {
		// The null check covers a call before onCreate has made the dialog.
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

	/** Finds the failure view of the content (loading_failure); called again after a new layout. */
	public void setViewFailure() {
		// All three stay null when the layout has no loading_failure; the show methods then do
		// nothing.
		lyFailure = findViewById(R.id.lyFailure);
		tvNoData = (TextView) findViewById(R.id.tvNoData);
		SquareBtn = (Button) findViewById(R.id.SquareBtn);
	}

	/** Shows the failure view with the no-data text; a screen may then change tvNoData. */
	public void showFailure() {
		showFailureView("暂无数据");
	}

	/** Shows the failure view telling there is no network. */
	public void showWifi() {
		showFailureView("网络不给力，点击重试");
	}

	private void showFailureView(String text) {
		if (hasFailureView()) {
			tvNoData.setText(text);
			// Hidden each time the view shows; a screen that wants the button shows it afterwards.
			SquareBtn.setVisibility(View.GONE);
			lyFailure.setVisibility(View.VISIBLE);
		}
	}

	private boolean hasFailureView() {
		// Looks again in case the content came after the last search.
		if (lyFailure == null) {
			setViewFailure();
		}
		return lyFailure != null;
	}

	/** A tap on the failure view or its button runs callBack. */
	public void showFailureOnClick(final OnClickCallBack callBack) {
		if (!hasFailureView()) {
			return;
		}
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.callBack();
			}
		};
		lyFailure.setOnClickListener(listener);
		SquareBtn.setOnClickListener(listener);
	}

	public void goneFailure() {
		if (lyFailure != null) {
			lyFailure.setVisibility(View.GONE);
			// setOnClickListener makes a view clickable even for null, so clickable is cleared
			// after it.
			lyFailure.setOnClickListener(null);
			lyFailure.setClickable(false);
		}
	}

	public void toActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void toActivity(Intent intent) {
		startActivity(intent);
	}

	/** The back button of a title bar that names this method in android:onClick. */
	public void onBack(View view) {
		finishActivity();
	}

	public void finishActivity() {
		finish();
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
