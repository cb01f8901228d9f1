/*
 * Shows either the salary release screen or the salary rank screen in the salary_fragment
 * container and swaps between them as the radio group selection changes. Both child fragments are
 * created once with this fragment and reused on every switch. The release screen is placed first
 * when the view is built.
 */
package com.fenratro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenratro.R;
import com.fenratro.fragment.salary.SalaryRankFragment;
import com.fenratro.fragment.SalaryReleaseFragment;

/**
 * 
 * 应用排行界面，包括工资发布和工资排行界面
 */
public class PaiHangFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {


	// ---------------- view relevant ----------------
	/** rank fragment */
	private SalaryRankFragment rank = new SalaryRankFragment();
	/** release fragment */
	private SalaryReleaseFragment release = new SalaryReleaseFragment();
	/** group */
	private RadioGroup mRadioGroup;

	// ----------- override of super  -----------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paihang, container, false);
		initView(view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	// ----------- init  -----------

	private void initView(View v) {
		// The listener is registered before the first transaction, so each later check swaps the
		// page.
		mRadioGroup = (RadioGroup) v.findViewById(R.id.manager_rg);
		mRadioGroup.setOnCheckedChangeListener(this);
		// The child fragment manager keeps both pages inside this fragment; the first commit shows
		// release with the push-top animation.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// 设置动画
		ft.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out);
		// 替换salary_fragment节点
		ft.replace(R.id.salary_fragment, release).commit();
	}
 
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// 设置动画
		ft.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out);
		// Only the two known button ids replace the page; any other id leaves the begun
		// transaction uncommitted, so nothing changes.
		switch (checkedId) {
		case R.id.salary_release:
			ft.replace(R.id.salary_fragment, release).commit();
			break;
		case R.id.salary_rank:
			ft.replace(R.id.salary_fragment, rank).commit();
			break;
		}
	}
}
