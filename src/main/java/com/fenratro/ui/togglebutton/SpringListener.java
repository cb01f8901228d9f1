package com.fenratro.ui.togglebutton;

import com.facebook.rebound.Spring;

/**
 * Callbacks for changes in a spring's state.
 */
public interface SpringListener {
  /**
   * Called on each integration step while the spring is still moving.
   */
  void onSpringUpdate(Spring spring);
  void onSpringAtRest(Spring spring);
  void onSpringActivate(Spring spring);
  void onSpringEndStateChange(Spring spring);
}
