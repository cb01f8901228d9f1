package com.fenratro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.fenratro.baseclass.FenraTroApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows in mList and redraws on every change. Subclasses
 * only write getView, using mContext, mInflater and mList (and the app, for its messages and
 * image loader).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * setList may put null here; getCount, addAll and removeAll all allow for it.
	 */
	protected List<T> mList = new ArrayList<T>();
	protected FenraTroApplication application;

	public BaseListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The application must be a FenraTroApplication, else this cast throws ClassCastException.
		application = (FenraTroApplication) context.getApplicationContext();
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * Shows the given list itself, not a copy: changes the caller makes to it show after the next
	 * notifyDataSetChanged.
	 */
	public void setList(List<T> list) {
		// A null list shows no rows.
		mList = list;
		notifyDataSetChanged();
	}

	/** Appends the rows of a further page. */
	public void addAll(List<T> list) {
		// Needed after setList(null).
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Empties the list shown. */
	public void removeAll() {
		if (mList != null) {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// position must be within 0 to getCount() - 1.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
