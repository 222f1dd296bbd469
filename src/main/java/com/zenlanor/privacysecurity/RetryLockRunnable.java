package com.zenlanor.privacysecurity;

final class RetryLockRunnable implements Runnable {

  private final SplashActivity activity;

  RetryLockRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Reveals the retrieve button on the splash screen's lock pattern view.
    activity.lockPatternView.showRetrieveButton();
  }
}
