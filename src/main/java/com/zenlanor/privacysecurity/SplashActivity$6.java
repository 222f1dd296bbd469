package com.zenlanor.privacysecurity;

import android.view.View;

/**
 * Marks retrieval as requested when the retrieve icon is tapped.
 */
final class SplashActivity$6 implements View.OnClickListener
{
    final SplashActivity activity;
    
    SplashActivity$6(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.retrieveRequested = true;
    }
}
