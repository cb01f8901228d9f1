package com.fenratro.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.entity.EventBusMessageEntity;

import de.greenrobot.event.EventBus;

/**
 * Base of every tab and page: the title bar and the failure view of the shared includes
 * (activity_simple_header, loading_failure) inside the fragment's view, the progress dialog,
 * EventBus messages, and lazy loading when a pager shows the page.
 */
public class BaseFragment extends Fragment {

	protected Context mContext;
	protected FenraTroApplication application;
	protected TextView tvNoData;
	/** Whether a pager shows this page to the user now. */
	protected boolean isVisible;
	private View lyFailure;
	private Button SquareBtn;
	private ProgressDialog myProgressDialog;

	/** What a tap on the failure view does. */
	public interface OnClickCallBack {
		void callBack();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		application = (FenraTroApplication) activity.getApplication();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus requires a registered object to have at least one onEvent method.
		// onEventMainThread gives every page one, so each page can register even if it overrides
		// nothing. Registering here pairs with unregistering in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Dismissing here stops the dialog from staying up after the page that showed it is
		// destroyed.
		dismissProgress();
		super.onDestroy();
	}

	/** EventBus delivers here, on the main thread; pages override onEvent. */
	public void onEventMainThread(EventBusMessageEntity entity) {
		onEvent(entity);
	}

	protected void onEvent(EventBusMessageEntity entity) {
	}

	/**
	 * A pager tells its pages whether they are shown, also before they are added: isVisible is
	 * kept then, and onVisible/onInvisible run only for a page already added (one not yet added
	 * loads in its onResume).
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// setUserVisibleHint can run before onAttach, so this method must not rely on mContext or
		// the view.
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (!isAdded()) {
			return;
		}
		if (isVisible) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	protected void onVisible() {
		lazyLoad();
	}

	/** Loads the page's data; pages run it once they are both ready and shown. */
	protected void lazyLoad() {
	}

	protected void onInvisible() {
	}

	public void setTitle(View view, String title) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	/** Visibility of the back button, the title and the right-hand button of the title bar. */
	public void hideOrShowView(View view, int back, int title, int right) {
		setVisibility(view.findViewById(R.id.iv_datails_back), back);
		setVisibility(view.findViewById(R.id.li_title), title);
		setVisibility(view.findViewById(R.id.save_ly), right);
	}

	/**
	 * A missing view is skipped, so a title bar without a back button or right-hand button still
	 * works.
	 */
	private static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void showDefaultProgress() {
		showProgress("加载中...");
	}

	public void showProgress(String msg) {
		// Before onAttach or after onDetach there is no activity to own a dialog, so the call does
		// nothing.
		if (getActivity() == null) {
			return;
		}
		// One dialog is built per page and reused. Later calls only change its message and show it
		// if it is hidden.
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
		}
		myProgressDialog.setMessage(msg);
		if (!myProgressDialog.isShowing()) {
			myProgressDialog.show();
		}
	}

	public void dismissProgress() {
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

	/** Finds the failure view (loading_failure) inside the fragment's view. */
	public void setViewFailure(View view) {
		lyFailure = view.findViewById(R.id.lyFailure);
		tvNoData = (TextView) view.findViewById(R.id.tvNoData);
		SquareBtn = (Button) view.findViewById(R.id.SquareBtn);
	}

	public void showFailure() {
		showFailure("暂无数据");
	}

	/** Shows the failure view with the given text. */
	public void showFailure(String text) {
		// This does nothing until setViewFailure has found lyFailure. A layout that has lyFailure
		// must also have tvNoData and SquareBtn.
		if (lyFailure != null) {
			tvNoData.setText(text);
			SquareBtn.setVisibility(View.GONE);
			lyFailure.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the failure view telling there is no network. */
	public void showWifi() {
		showFailure("网络不给力，点击重试");
	}

	/** A tap on the failure view or its button runs callBack. */
	public void showFailureOnClick(final OnClickCallBack callBack) {
		if (lyFailure == null) {
			return;
		}
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// callBack must not be null. It is run on every tap, not only the first.
				callBack.callBack();
			}
		};
		lyFailure.setOnClickListener(listener);
		SquareBtn.setOnClickListener(listener);
	}

	public void goneFailure() {
		if (lyFailure != null) {
			lyFailure.setVisibility(View.GONE);
			// setOnClickListener made the view clickable. Clearing the listener alone leaves it
			// clickable, so the flag is reset too.
			lyFailure.setOnClickListener(null);
			lyFailure.setClickable(false);
		}
	}

	public void toActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public void toActivity(Intent intent) {
		startActivity(intent);
	}
}
