/*
 * Shows a paged row of banner pictures that advances on its own, with a matching dot row and an
 * optional weather line. setEntity replaces the list, rebuilds the dots and restarts the turn
 * runnable, which reposts itself every four seconds until the view is detached. The page listener
 * and setEntity both call showDot to mark the current page. The adapter builds one ImageView per
 * entry of the shared list, and a tap opens WebviewActivity with that entry's link.
 */
package com.fenratro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.entity.BannerEntity;
import com.fenratro.entity.WeatherEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures that turns every four seconds, with one dot per picture in the screen's dot
 * row (the current one white). Tapping a picture opens its link in WebviewActivity. A line of
 * weather can be laid over its lower edge.
 */
public class Banner extends RelativeLayout {
	private static final long TURN_MILLIS = 4000;
	private final ViewPager pager;
	private final TextView weather;
	private List<BannerEntity> list = new ArrayList<BannerEntity>();
	private LinearLayout dots;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			// With 0 or 1 pictures nothing moves, but the runnable keeps rescheduling itself. From
			// the last page the modulo wraps back: with 3 pictures, page 2 goes to (2 + 1) % 3 =
			// 0.
			if (list.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
			}
			postDelayed(this, TURN_MILLIS);
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		weather = new TextView(context);
		weather.setTextColor(Color.WHITE);
		weather.setTextSize(14);
		weather.setShadowLayer(2, 1, 1, Color.BLACK);
		int pad = dip(10);
		weather.setPadding(pad, pad, pad, pad);
		weather.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(weather, lp);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	private int dip(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** Shows the pictures from the first one, with their dots in the given row. */
	public void setEntity(List<BannerEntity> list, LinearLayout dots) {
		// A null list becomes empty, so getCount and the turn runnable never see null.
		this.list = list == null ? new ArrayList<BannerEntity>() : list;
		this.dots = dots;
		// One dot is made per picture, 7dp square with 3dp on either side; their colours come only
		// from showDot.
		if (dots != null) {
			dots.removeAllViews();
			for (int i = 0; i < this.list.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(7), dip(7));
				lp.setMargins(dip(3), 0, dip(3), 0);
				dots.addView(dot, lp);
			}
		}
		// The adapter returns POSITION_NONE for every page, so this rebuilds all pages from the
		// new list.
		adapter.notifyDataSetChanged();
		pager.setCurrentItem(0);
		showDot(0);
		// Removing first keeps a repeated call from starting a second turning loop.
		removeCallbacks(turn);
		postDelayed(turn, TURN_MILLIS);
	}

	/** Lays the day's weather over the banner: city, date, sky and temperatures. */
	public void setWeather(WeatherEntity entity) {
		if (entity == null) {
			weather.setVisibility(View.GONE);
			return;
		}
		// The temperature part always holds at least "~℃", so join never drops it; empty city,
		// date or sky parts are skipped.
		weather.setText(join(entity.getCity(), entity.getDate(), entity.getCond_day(),
				entity.getTmp_min() + "~" + entity.getTmp_max() + "℃"));
		weather.setVisibility(View.VISIBLE);
	}

	/**
	 * Joins the non-empty parts with two spaces and no separator before the first: ("a", "", "b")
	 * gives "a  b".
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part)) {
				sb.append(sb.length() > 0 ? "  " : "").append(part);
			}
		}
		return sb.toString();
	}

	private void showDot(int position) {
		// Without a dot row, pages still change but nothing is marked.
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting runnable so it does not keep running after the view leaves the
		// window.
		removeCallbacks(turn);
		super.onDetachedFromWindow();
	}

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final BannerEntity entity = list.get(position);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.parseColor("#90CAF9"));
			// Without an initialised ImageLoader or an image URL, the page shows only its plain
			// background colour.
			if (ImageLoader.getInstance().isInited() && !TextUtils.isEmpty(entity.getImg_url())) {
				ImageLoader.getInstance().displayImage(entity.getImg_url(), image);
			}
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Entries without a link do nothing on tap.
					if (!TextUtils.isEmpty(entity.getLink_url())) {
						Intent intent = new Intent(getContext(), WebviewActivity.class);
						intent.putExtra("url", entity.getLink_url());
						getContext().startActivity(intent);
					}
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};
}
