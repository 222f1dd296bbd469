package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.graphics.Rect;

import com.zenlanor.privacysecurity.cmview.LockPatternView;
import com.zenlanor.privacysecurity.cmview.PatternCell;
import com.zenlanor.privacysecurity.cmview.PatternDisplayMode;
import com.zenlanor.privacysecurity.cmview.PatternListener;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.util.List;

/**
 * Pattern callbacks for the lock screen. On success it navigates at once. On failure it shows the
 * wrong state for one second.
 */
final class SplashActivity$11 implements PatternListener
{
    final SplashActivity activity;
    
    SplashActivity$11(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPatternStart() {
        // Starting a new pattern cancels the pending reset from the last wrong attempt, so that
        // reset cannot clear the pattern being drawn.
        if (this.activity.retryRunnable != null) {
            this.activity.handler.removeCallbacks(this.activity.retryRunnable);
        }
    }
    
    @Override
    public final void onPatternCleared(final List<PatternCell> list) {
    }
    
    @Override
    public final void onPatternComplete(final List<PatternCell> list) {
        // The drawn cells are turned into a string and compared with the stored pattern.
        if (PasswordManager.getInstance(this.activity.getApplicationContext()).checkNinePwd(LockPatternView.patternToString(list))) {
            this.activity.authenticated = true;
            Analytics.trackEvent("Lock screen","Authenticated","isAuthenticated");
            final Rect statusBarRect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
            AppSettings.getInstance(this.activity).setStatusBarHeight(statusBarRect.top);
            final Intent intent = new Intent();
            intent.setFlags(67108864);
            intent.putExtra("open_pager", this.activity.openPager);
            intent.setClass(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        else {
            ++this.activity.failedAttempts;
            // every third failure offers password retrieval
            if (this.activity.failedAttempts == 3) {
                this.activity.failedAttempts = 0;
                this.activity.retrieveRequested = true;
                this.activity.pwdRetrieveView.showPopup();
            }
            // Marks the pattern wrong and schedules a reset one second later. The runnable is kept
            // so onPatternStart can cancel it.
            this.activity.lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
            this.activity.retryRunnable = new RetryLockRunnable(this.activity);
            this.activity.handler.postDelayed(this.activity.retryRunnable, 1000L);
            ++this.activity.failureCount;
        }
    }
}
