package com.fenratro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the order of the list.
 */
public class HomePageFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Asked only the first time a position is shown; the fragment then stays in the
		// FragmentManager, so later list changes do not reach a page already made.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
