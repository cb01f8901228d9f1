package com.fenratro.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

/**
 * First-start guide, opened by LaunchPageActivity while "firststart" is not set: one page per
 * item of welcome_pages, a dot per page, and on the last page the button that sets "firststart"
 * (so the next start skips this guide) and goes on to the role choice, or home when a role is set.
 */
public class WelcomeActivity extends BaseActivity {

	ViewPager viewpager;
	LinearLayout ll;
	Button button;
	String[] pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Off, so that the guide cannot be swiped away before "firststart" is set.
		setSwipeBackEnable(false);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ll = (LinearLayout) findViewById(R.id.ll);
		button = (Button) findViewById(R.id.button);
		pages = getResources().getStringArray(R.array.welcome_pages);
		// One dot per page in page order; showPage colours dot i for page i.
		for (int i = 0; i < pages.length; i++) {
			TextView dot = new TextView(mContext);
			dot.setText("●");
			dot.setPadding(6, 0, 6, 0);
			ll.addView(dot);
		}
		viewpager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is its own key object, so the view and the key are the same.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(mContext);
				page.setText(pages[position]);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(20);
				page.setLineSpacing(0, 1.5f);
				page.setPadding(40, 0, 40, 0);
				page.setTextColor(getResources().getColor(R.color.black_deep));
				// Added here and removed in destroyItem; ViewPager keeps only the pages near the
				// current one.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// onPageSelected does not fire for the first page, so page 0 is shown by hand.
		showPage(0);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before leaving, so any later start skips the guide.
				SharedUtils.getInstance().writeBoolean("firststart", true);
				toActivity(Utils.getRole() == null ? ChooseRoleActivity.class : HomeActivity.class);
				finishActivity();
			}
		});
	}

	/** Lights the page's dot; the button shows on the last page only. */
	private void showPage(int position) {
		for (int i = 0; i < ll.getChildCount(); i++) {
			((TextView) ll.getChildAt(i)).setTextColor(i == position ? getResources().getColor(R.color.blue) : Color.LTGRAY);
		}
		// With one page the button shows at once; with no pages it never shows.
		button.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
