package com.zenlanor.privacysecurity;

import android.view.View;

/**
 * The back layout, shown when the lock screen was opened from another screen: it returns there by
 * closing the lock screen.
 */
final class SplashActivity$1 implements View.OnClickListener
{
    final SplashActivity activity;

    SplashActivity$1(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
