package com.zenlanor.privacysecurity;

final class RetryLockRunnable implements Runnable {

  private final SplashActivity activity;

  RetryLockRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Clears the wrong pattern on the splash screen's lock pattern view back to the idle grid.
    activity.lockPatternView.showRetrieveButton();
  }
}
