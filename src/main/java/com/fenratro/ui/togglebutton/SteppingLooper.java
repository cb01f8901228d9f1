package com.fenratro.ui.togglebutton;

import com.facebook.rebound.SpringLooper;

/**
 * A looper that can be stepped manually.
 */
public class SteppingLooper extends SpringLooper {
	
  /**
   * step does nothing until start has been called, and again after stop.
   */
  private boolean mStarted;
  private long mLastTime;

  @Override
  public void start() {
    mStarted = true;
    // The simulated clock restarts at zero, so each start begins a fresh timeline.
    mLastTime = 0;
  }

  /**
   * When you want to advance the simulation loop manually, call this method
   * with the delta time that needs to be simulated. The method will return true
   * if the simulation is settled and false if there is more work to be done.
   * You can check the state of the spring system at that point via getIsIdle.
   */
  public boolean step(long timeDelta) {
    if (mSpringSystem == null || !mStarted) {
      return false;
    }

    // The time passed to loop is cumulative, e.g. steps of 16 then 16 give 16 then 32.
    long time = mLastTime + timeDelta;
    mSpringSystem.loop(time);
    mLastTime = time;

    // True only when the spring system reports idle after this step.
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
