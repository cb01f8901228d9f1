package com.fenratro.ui.togglebutton;

import com.facebook.rebound.BaseSpringSystem;

/**
 * Basic listener for looper lifecycle events.
 */
public interface SpringSystemListener {
  /**
   * Called once per loop pass, before and after all active springs are advanced.
   */
  void onBeforeIntegrate(BaseSpringSystem springSystem);
  void onAfterIntegrate(BaseSpringSystem springSystem);
}
