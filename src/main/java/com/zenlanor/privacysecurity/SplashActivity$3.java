package com.zenlanor.privacysecurity;

/**
 * Closes the splash 1400 ms after the zoom-out begins.
 */
final class SplashActivity$3 implements Runnable
{
    final SplashActivity activity;
    
    SplashActivity$3(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.finish();
    }
}
