package com.fenratro;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

/**
 * Gives registered views a press effect: shrink to the scale on touch down, spring back to full
 * size on release or cancel. arraytarget and animator_scale are parallel lists; index i of one
 * always belongs to index i of the other.
 */
public class ViewClick {

	private Context context;
	private ArrayList<View> arraytarget = new ArrayList<View>();
	private ArrayList<ValueAnimator> animator_scale = new ArrayList<ValueAnimator>();
	/**
	 * Default shrink factor: a 100px view drops to 70px while pressed.
	 */
	private float scale = (float) 0.7;
	private long duration = 300;
	private TimeInterpolator timeinterpolator = new OvershootInterpolator();

	/**
	 * 
	 * @param mcontext
	 */
	public ViewClick(Context mcontext) {
		context = mcontext;
	}

	/**
	 * 添加释放效果！
	 * 
	 * @param target
	 *            -------控件
	 */
	public void AddView(View target) {
		AddView(target, duration, scale, timeinterpolator);
	}

	/**
	 * 添加释放效果！
	 * 
	 * @param target
	 *            --------控件
	 * @param duration
	 *            -------动画时间
	 */

	public void AddView(View target, int duration) {
		AddView(target, duration, scale, timeinterpolator);
	}

	/**
	 * 添加释放效果！
	 * 
	 * @param target
	 *            --------控件
	 * @param scale
	 *            ----------缩放量 0-------1
	 */

	public void AddView(View target, float scale) {
		AddView(target, duration, scale, timeinterpolator);
	}

	/**
	 * 添加释放效果！
	 * 
	 * @param target
	 *            --------控件
	 * @param timeinterpolator
	 *            ----------速度效果------------- 可不添加
	 */
	public void AddView(View target, TimeInterpolator timeinterpolator) {
		AddView(target, duration, scale, timeinterpolator);
	}

	/**
	 * 
	 * @param target
	 *            --------控件
	 * @param duration
	 *            -------动画时间
	 * @param scale
	 *            ----------缩放量 0-------1
	 * @param timeinterpolator
	 *            ----------速度效果------------- 可不添加
	 */
	public void AddView(View target, long duration, float scale, TimeInterpolator timeinterpolator) {
		// Release animation runs from the pressed scale back to 1, e.g. 0.7 to 1 over 300 ms with
		// an overshoot.
		ValueAnimator anim_zoom = ValueAnimator.ofFloat(scale, 1);
		anim_zoom.setInterpolator(timeinterpolator);
		anim_zoom.setDuration(duration);
		arraytarget.add(target);
		animator_scale.add(anim_zoom);
		// Reinstalls the touch listener on every registered view, replacing each one's previous
		// listener.
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < arraytarget.size(); i++) {
			init_view(arraytarget.get(i), animator_scale.get(i));
		}
	}

	private void init_view(final View view, final ValueAnimator animator) {
		if (view != null) {
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_UP) {

						animator.start();
						// Earlier update listeners are cleared before a fresh one is added, so each
						// frame sets the scale once.
						animator.removeAllUpdateListeners();
						animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								Float f = (Float) animation.getAnimatedValue();
								view.setScaleX(f);
								view.setScaleY(f);
							}
						});
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

						// The press animation uses the per-view scale and duration, played from 1
						// down to the pressed scale.
						ValueAnimator anim = animator.clone();
						anim.removeAllUpdateListeners();
						anim.setInterpolator(new AccelerateDecelerateInterpolator());
						anim.reverse();
						anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								Float f = (Float) animation.getAnimatedValue();
								view.setScaleX(f);
								view.setScaleY(f);
							}
						});
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						animator.start();
						animator.removeAllUpdateListeners();
						animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								Float f = (Float) animation.getAnimatedValue();
								view.setScaleX(f);
								view.setScaleY(f);
							}
						});
					}
					// Returning false lets the view's own click handling still see the event.
					return false;
				}
			});
		}
	}

	/**
	 * 
	 * @param target
	 *            ------控件
	 * @param scale
	 *            -------动画比例 0-1
	 */

	public void setScale(View target, float scale) {
		// find_view returns -1 for an unregistered view, so get throws IndexOutOfBoundsException
		// here and in the other per-view setters.
		animator_scale.get(find_view(target)).setFloatValues(scale, 1);
		refresh();
	}

	/**
	 * 获取动画时间
	 * 
	 * @param target
	 *            ------控件
	 * @return 返回动画时间
	 */

	public long getDuration(View target) {

		return animator_scale.get(find_view(target)).getDuration();
	}

	/**
	 * 设置动画时间
	 * 
	 * @param target
	 *            ---------控件
	 * @param duration
	 *            -------- 动画时间
	 */
	public void setDuration(View target, long duration) {
		animator_scale.get(find_view(target)).setDuration(duration);
		refresh();
	}

	private int find_view(View target) {
		for (int i = 0; i < arraytarget.size(); i++) {
			if (arraytarget.get(i) == target) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @param target
	 *            ----控件
	 * @param timeinterpolator
	 *            ----- 动画特征值
	 */
	public void setTimeinterpolator(View target, TimeInterpolator timeinterpolator) {
		animator_scale.get(find_view(target)).setInterpolator(timeinterpolator);
		refresh();
	}
	
	public void setCancelAnimator(View target) {
		// Setting the release start to 1 makes the release animation a no-op; the press shrink
		// then stays at full size too.
		setScale(target, 1);
		refresh();
	}
}
