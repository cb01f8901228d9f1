package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Stands for the nested fragments of later support libraries (a fragment's child fragment manager
 * and a child's parent), which the served support-v4 r7 lacks: a parent fragment's own manager
 * that puts its children's views into containers of the parent's view and carries them through the
 * parent's lifecycle. Transactions run when committed; there is no back stack.
 */
public class ChildFragmentManager extends FragmentManager {

	public static final int DESTROYED = Fragment.INITIALIZING;
	public static final int VIEW_DESTROYED = Fragment.CREATED;
	public static final int STOPPED = Fragment.STOPPED;
	public static final int STARTED = Fragment.STARTED;
	public static final int RESUMED = Fragment.RESUMED;

	private static final WeakHashMap<Fragment, ChildFragmentManager> MANAGERS = new WeakHashMap<Fragment, ChildFragmentManager>();
	private static final WeakHashMap<Fragment, Fragment> PARENTS = new WeakHashMap<Fragment, Fragment>();

	private final Fragment parent;
	private final List<Fragment> added = new ArrayList<Fragment>();
	/** The state the children follow: the parent's, with their views from the start. */
	private int state;

	private ChildFragmentManager(Fragment parent) {
		this.parent = parent;
		state = Math.max(Fragment.STOPPED, parent.mState);
	}

	/** The manager of the parent's children, made on first use. */
	public static ChildFragmentManager of(Fragment parent) {
		ChildFragmentManager manager = MANAGERS.get(parent);
		if (manager == null) {
			manager = new ChildFragmentManager(parent);
			MANAGERS.put(parent, manager);
		}
		return manager;
	}

	/** The fragment whose manager took the child in, or null. */
	public static Fragment parentOf(Fragment child) {
		return PARENTS.get(child);
	}

	/** The parent reached a lifecycle state (one of the constants above): its children follow it. */
	public static void dispatch(Fragment parent, int newState) {
		ChildFragmentManager manager = MANAGERS.get(parent);
		if (manager != null) {
			manager.state = newState;
			for (Fragment child : new ArrayList<Fragment>(manager.added)) {
				manager.moveTo(child, child.mDetached ? Math.min(newState, Fragment.CREATED) : newState);
			}
			if (newState == DESTROYED) {
				MANAGERS.remove(parent);
			}
		}
	}

	/** Moves a child step by step to the state, as the support library does for an activity's fragments. */
	private void moveTo(Fragment f, int target) {
		while (f.mState < target) {
			switch (f.mState) {
			case Fragment.INITIALIZING:
				f.mActivity = parent.mActivity;
				f.onAttach(f.mActivity);
				f.onCreate(null);
				setState(f, Fragment.CREATED);
				break;
			case Fragment.CREATED:
				f.mContainer = (ViewGroup) parent.getView().findViewById(f.mContainerId);
				f.mView = f.onCreateView(f.mActivity.getLayoutInflater(), f.mContainer, null);
				f.mInnerView = f.mView;
				if (f.mView != null) {
					f.mContainer.addView(f.mView);
					f.onViewCreated(f.mView, null);
				}
				f.onActivityCreated(null);
				setState(f, Fragment.STOPPED);
				break;
			case Fragment.ACTIVITY_CREATED:
			case Fragment.STOPPED:
				f.performStart();
				setState(f, Fragment.STARTED);
				break;
			default:
				f.mResumed = true;
				f.onResume();
				setState(f, Fragment.RESUMED);
			}
		}
		while (f.mState > target) {
			switch (f.mState) {
			case Fragment.RESUMED:
				f.onPause();
				f.mResumed = false;
				setState(f, Fragment.STARTED);
				break;
			case Fragment.STARTED:
				f.performStop();
				setState(f, Fragment.STOPPED);
				break;
			case Fragment.STOPPED:
			case Fragment.ACTIVITY_CREATED:
				f.performDestroyView();
				if (f.mView != null) {
					f.mContainer.removeView(f.mView);
				}
				f.mView = null;
				f.mInnerView = null;
				f.mContainer = null;
				setState(f, Fragment.CREATED);
				break;
			default:
				f.onDestroy();
				f.onDetach();
				f.mActivity = null;
				setState(f, Fragment.INITIALIZING);
			}
		}
	}

	/**
	 * Fragment.setUserVisibleHint asks the fragment's manager to start a deferred fragment; each
	 * child gets a manager of the library's own that stands at the child's state, so that asks
	 * nothing of it.
	 */
	private static void setState(Fragment f, int newState) {
		f.mState = newState;
		f.mFragmentManager.mCurState = newState;
	}

	private void take(int containerId, Fragment f, String tag) {
		PARENTS.put(f, parent);
		if (f.mFragmentManager == null) {
			f.mFragmentManager = new FragmentManagerImpl();
		}
		f.mContainerId = containerId;
		f.mFragmentId = containerId;
		f.mTag = tag;
	}

	@Override
	public FragmentTransaction beginTransaction() {
		return new Transaction();
	}

	/** Transactions run when committed, so nothing waits. */
	@Override
	public boolean executePendingTransactions() {
		return false;
	}

	@Override
	public Fragment findFragmentById(int id) {
		for (Fragment f : added) {
			if (f.mFragmentId == id) {
				return f;
			}
		}
		return null;
	}

	@Override
	public Fragment findFragmentByTag(String tag) {
		for (Fragment f : added) {
			if (tag != null && tag.equals(f.mTag)) {
				return f;
			}
		}
		return null;
	}

	@Override
	public void popBackStack() {
	}

	@Override
	public boolean popBackStackImmediate() {
		return false;
	}

	@Override
	public void popBackStack(String name, int flags) {
	}

	@Override
	public boolean popBackStackImmediate(String name, int flags) {
		return false;
	}

	@Override
	public void popBackStack(int id, int flags) {
	}

	@Override
	public boolean popBackStackImmediate(int id, int flags) {
		return false;
	}

	@Override
	public int getBackStackEntryCount() {
		return 0;
	}

	@Override
	public BackStackEntry getBackStackEntryAt(int index) {
		throw new IndexOutOfBoundsException("no back stack");
	}

	@Override
	public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
	}

	@Override
	public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
	}

	@Override
	public void putFragment(Bundle bundle, String key, Fragment fragment) {
		throw new UnsupportedOperationException("child fragments keep no saved state");
	}

	@Override
	public Fragment getFragment(Bundle bundle, String key) {
		return null;
	}

	@Override
	public Fragment.SavedState saveFragmentInstanceState(Fragment f) {
		return null;
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		writer.print(prefix);
		writer.println("children of " + parent + ": " + added);
	}

	/** Adds, detaches, attaches and removes children; runs its steps in order when committed. */
	private class Transaction extends FragmentTransaction {
		private final List<Runnable> steps = new ArrayList<Runnable>();

		@Override
		public FragmentTransaction add(Fragment f, String tag) {
			return add(0, f, tag);
		}

		@Override
		public FragmentTransaction add(int containerId, Fragment f) {
			return add(containerId, f, null);
		}

		@Override
		public FragmentTransaction add(int containerId, final Fragment f, String tag) {
			take(containerId, f, tag);
			steps.add(new Runnable() {
				@Override
				public void run() {
					added.add(f);
					f.mAdded = true;
					moveTo(f, state);
				}
			});
			return this;
		}

		@Override
		public FragmentTransaction replace(int containerId, Fragment f) {
			return replace(containerId, f, null);
		}

		@Override
		public FragmentTransaction replace(int containerId, Fragment f, String tag) {
			for (Fragment old : added) {
				if (old.mContainerId == containerId) {
					remove(old);
				}
			}
			return add(containerId, f, tag);
		}

		@Override
		public FragmentTransaction remove(final Fragment f) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					moveTo(f, DESTROYED);
					added.remove(f);
					f.mAdded = false;
					PARENTS.remove(f);
				}
			});
			return this;
		}

		@Override
		public FragmentTransaction hide(final Fragment f) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					f.mHidden = true;
					if (f.mView != null) {
						f.mView.setVisibility(View.GONE);
					}
				}
			});
			return this;
		}

		@Override
		public FragmentTransaction show(final Fragment f) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					f.mHidden = false;
					if (f.mView != null) {
						f.mView.setVisibility(View.VISIBLE);
					}
				}
			});
			return this;
		}

		/** A detached child keeps its instance and loses its view, as in the support library. */
		@Override
		public FragmentTransaction detach(final Fragment f) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					f.mDetached = true;
					moveTo(f, Math.min(state, Fragment.CREATED));
				}
			});
			return this;
		}

		@Override
		public FragmentTransaction attach(final Fragment f) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					f.mDetached = false;
					moveTo(f, state);
				}
			});
			return this;
		}

		@Override
		public boolean isEmpty() {
			return steps.isEmpty();
		}

		@Override
		public FragmentTransaction setCustomAnimations(int enter, int exit) {
			return this;
		}

		@Override
		public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
			return this;
		}

		@Override
		public FragmentTransaction setTransition(int transit) {
			return this;
		}

		@Override
		public FragmentTransaction setTransitionStyle(int styleRes) {
			return this;
		}

		@Override
		public FragmentTransaction addToBackStack(String name) {
			throw new UnsupportedOperationException("child fragments have no back stack");
		}

		@Override
		public boolean isAddToBackStackAllowed() {
			return false;
		}

		@Override
		public FragmentTransaction disallowAddToBackStack() {
			return this;
		}

		@Override
		public FragmentTransaction setBreadCrumbTitle(int res) {
			return this;
		}

		@Override
		public FragmentTransaction setBreadCrumbTitle(CharSequence text) {
			return this;
		}

		@Override
		public FragmentTransaction setBreadCrumbShortTitle(int res) {
			return this;
		}

		@Override
		public FragmentTransaction setBreadCrumbShortTitle(CharSequence text) {
			return this;
		}

		@Override
		public int commit() {
			for (Runnable step : steps) {
				step.run();
			}
			steps.clear();
			return -1;
		}

		@Override
		public int commitAllowingStateLoss() {
			return commit();
		}
	}
}
