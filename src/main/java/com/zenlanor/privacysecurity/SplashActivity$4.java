package com.zenlanor.privacysecurity;

import com.zenlanor.privacysecurity.background.task.TaskCallback;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Stores the background task's boolean result as the task flag.
 */
final class SplashActivity$4 implements TaskCallback
{
    final SplashActivity activity;
    
    SplashActivity$4(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Boolean b) {
        AppSettings.getInstance(this.activity).setTaskFlag(b);
    }
}
