/*
 * Gives registered views a press-and-release scale effect driven by touch events. Each view added
 * with AddView sits at the same index as its own ValueAnimator, which runs from the pressed scale
 * back to 1. The per-view setters look up that index, change the animator and reinstall the touch
 * listeners. On press a clone of the animator plays in reverse to shrink the view, and on release
 * or cancel the original plays forward to restore it.
 */
package com.fenratro.baseclass;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

public class ViewClick {
	/**
	 * Parallel lists: the view at index i uses the animator at index i. A view added twice gets
	 * two entries, and lookups find only the first.
	 */
	private ArrayList<View> arraytarget = new ArrayList<View>();
	private ArrayList<ValueAnimator> animator_scale = new ArrayList();
	/**
	 * Default pressed scale and duration in milliseconds used by the shorter AddView overloads;
	 * with these a press shrinks the view from 1 to 0.7 and release grows it back, each over 300
	 * ms.
	 */
	private float scale = (float) 0.7;
	private long duration = 300;
	private Context context;
	private TimeInterpolator timeinterpolator = new OvershootInterpolator();

	public ViewClick(Context context) {
		this.context = context;
	}

	public void AddView(View target) {
		AddView(target, duration, scale, timeinterpolator);
	}

	public void AddView(View target, int duration) {
		AddView(target, duration, scale, timeinterpolator);
	}

	public void AddView(View target, float scale) {
		AddView(target, duration, scale, timeinterpolator);
	}

	public void AddView(View target, TimeInterpolator timeinterpolator) {
		AddView(target, duration, scale, timeinterpolator);
	}

	public void AddView(View target, long duration, float scale,
			TimeInterpolator timeinterpolator) {
		ValueAnimator anim_zoom = ValueAnimator.ofFloat(scale, 1);
		anim_zoom.setInterpolator(timeinterpolator);
		anim_zoom.setDuration(duration);
		arraytarget.add(target);
		animator_scale.add(anim_zoom);
		refresh();
	}

	/**
	 * Installs a fresh touch listener on every registered view, replacing any listener it had, so
	 * each AddView or setter call rebinds all views to their animators.
	 */
	private void refresh() {
		for (int i = 0; i < arraytarget.size(); i++) {
			init_view(arraytarget.get(i), animator_scale.get(i));
		}
	}

	private void init_view(final View view, final ValueAnimator animator) {
		if (view != null) {
			view.setOnTouchListener(new View.OnTouchListener() {
				private ValueAnimator anim;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (anim != null) {
							anim.cancel();
						}
						// Listeners are cleared before each start so repeated releases do not
						// stack scale updates left from earlier touches.
						animator.removeAllUpdateListeners();
						animator.start();
						animator.addUpdateListener(new AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								Float value = (Float) animation
										.getAnimatedValue();
								view.setScaleX(value);
								view.setScaleY(value);
							}
						});
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The press animation uses the per-view scale and duration set with
						// setScale or setDuration, played from 1 down to the pressed scale.
						anim = animator.clone();
						// The clone carries over the original's update listeners, which would also
						// drive this view, so they are dropped; the shrink also gets an
						// accelerate-decelerate curve in place of the animator's own.
						anim.removeAllUpdateListeners();
						anim.setInterpolator(new AccelerateDecelerateInterpolator());
						anim.reverse();
						anim.addUpdateListener(new AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								Float value = (Float) animation
										.getAnimatedValue();
								view.setScaleX(value);
								view.setScaleY(value);
							}
						});
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						if (anim != null) {
							anim.cancel();
						}
						animator.removeAllUpdateListeners();
						animator.start();
						animator.addUpdateListener(new AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								Float value = (Float) animation
										.getAnimatedValue();
								view.setScaleX(value);
								view.setScaleY(value);
							}
						});
					}
					// Returning false leaves the event unconsumed, so the view's own touch
					// handling, such as click callbacks, still runs.
					return false;
				}
			});
		}
	}

	public void setScale(View target, float scale) {
		animator_scale.get(find_view(target)).setFloatValues(scale, 1);
		refresh();
	}

	public long getDuration(View target) {
		return animator_scale.get(find_view(target)).getDuration();
	}

	public void setDuration(View target, long duration) {
		animator_scale.get(find_view(target)).setDuration(duration);
		refresh();
	}

	private int find_view(View target) {
		// Returns -1 for a view never added, so the setters and getDuration then fail with
		// IndexOutOfBoundsException from the list lookup.
		int i = -1;
		for (i = 0; i < arraytarget.size(); i++) {
			if (arraytarget.get(i) == target) {
				return i;
			}
		}
		i = -1;
		return i;
	}

	public void setTimeinterpolator(View target, TimeInterpolator timeinterpolator) {
		animator_scale.get(find_view(target)).setInterpolator(timeinterpolator);
		refresh();
	}
	
	public void setCancelAnimator(View target){
		// With pressed scale 1 the animator runs from 1 to 1, so touches still start animations
		// but the view's size does not change.
		setScale(target, 1);
		refresh();
	}

}
