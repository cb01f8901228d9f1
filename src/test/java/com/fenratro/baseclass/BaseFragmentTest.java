/*
 * Builds a nested pager: Host's ViewPager shows the Outer page, and Outer builds its own ViewPager
 * in onCreateView on its child fragment manager to show Inner. The test checks that Inner reports
 * Outer as its parent fragment and that Inner's view sits inside Outer's pager rather than the
 * activity's. Both pagers carry the same id, so the view-parent check is what tells the nested
 * pager apart from the outer one.
 */
package com.fenratro.baseclass;

import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	/** A pager that the screens and the pages look up by the same id, as R.id.viewpager is. */
	private static final int PAGER_ID = R.id.webview;
	/**
	 * These are single shared instances, so both adapters can reach them and the test can inspect
	 * the same objects afterwards.
	 */
	static final Outer outer = new Outer();
	static final Inner inner = new Inner();

	/**
	 * An adapter with exactly one page, which is the given fragment at every position.
	 */
	static class OnePage extends FragmentPagerAdapter {
		private final Fragment page;

		OnePage(FragmentManager manager, Fragment page) {
			super(manager);
			this.page = page;
		}

		@Override
		public Fragment getItem(int position) {
			return page;
		}

		@Override
		public int getCount() {
			return 1;
		}
	}

	public static class Host extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ViewPager pager = new ViewPager(this);
			// FragmentPagerAdapter needs its ViewPager to have an id, so the id is set before the
			// adapter is attached.
			pager.setId(PAGER_ID);
			setContentView(pager);
			pager.setAdapter(new OnePage(getSupportFragmentManager(), outer));
		}
	}

	public static class Outer extends BaseFragment {
		ViewPager pager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			pager = new ViewPager(getActivity());
			// Outer's pager gets the same id as Host's pager. Its pages go through the child
			// manager, so Inner is added under Outer.
			pager.setId(PAGER_ID);
			pager.setAdapter(new OnePage(getChildFragmentManager(), inner));
			return pager;
		}
	}

	public static class Inner extends BaseFragment {
		Fragment parent;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// This is captured while Inner is attached, so the test can read the parent
			// afterwards.
			parent = getParentFragment();
			return new TextView(getActivity());
		}
	}

	/** A page's own pages (support-v4 r7 has no child managers) go into its pager, and find it as their parent. */
	@Test
	public void pagesOfAPageGoIntoItsPagerAndFindItAsParent() {
		Robolectric.buildActivity(Host.class).setup();
		// Runs the pending main-thread work, so the nested pager adds Inner and builds its view
		// before the asserts.
		ShadowLooper.idleMainLooper();

		assertSame(outer, inner.parent);
		assertSame(outer.pager, inner.getView().getParent());
	}
}
