package com.fenratro.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * What BaseFragment.getChildFragmentManager gives a page for its own pages: support-v4 r7 has no
 * fragments inside fragments, so this hands everything to the activity's manager, except that it
 * does not run the transactions pending at once. A pager inside a page is measured while the
 * activity's manager is adding that page, and running them then would enter that manager again;
 * they run a moment later, as every commit does.
 */
class ChildFragmentManager extends FragmentManager {

	private final FragmentManager manager;

	ChildFragmentManager(FragmentManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean executePendingTransactions() {
		return false;
	}

	@Override
	public FragmentTransaction beginTransaction() {
		return manager.beginTransaction();
	}

	@Override
	public Fragment findFragmentById(int id) {
		return manager.findFragmentById(id);
	}

	@Override
	public Fragment findFragmentByTag(String tag) {
		return manager.findFragmentByTag(tag);
	}

	@Override
	public void popBackStack() {
		manager.popBackStack();
	}

	@Override
	public boolean popBackStackImmediate() {
		return manager.popBackStackImmediate();
	}

	@Override
	public void popBackStack(String name, int flags) {
		manager.popBackStack(name, flags);
	}

	@Override
	public boolean popBackStackImmediate(String name, int flags) {
		return manager.popBackStackImmediate(name, flags);
	}

	@Override
	public void popBackStack(int id, int flags) {
		manager.popBackStack(id, flags);
	}

	@Override
	public boolean popBackStackImmediate(int id, int flags) {
		return manager.popBackStackImmediate(id, flags);
	}

	@Override
	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}

	@Override
	public BackStackEntry getBackStackEntryAt(int index) {
		return manager.getBackStackEntryAt(index);
	}

	@Override
	public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
		manager.addOnBackStackChangedListener(listener);
	}

	@Override
	public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
		manager.removeOnBackStackChangedListener(listener);
	}

	@Override
	public void putFragment(Bundle bundle, String key, Fragment fragment) {
		manager.putFragment(bundle, key, fragment);
	}

	@Override
	public Fragment getFragment(Bundle bundle, String key) {
		return manager.getFragment(bundle, key);
	}

	@Override
	public Fragment.SavedState saveFragmentInstanceState(Fragment f) {
		return manager.saveFragmentInstanceState(f);
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		manager.dump(prefix, fd, writer, args);
	}
}
