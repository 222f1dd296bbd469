package com.zenlanor.privacysecurity;

import com.zenlanor.privacysecurity.cmview.PinViewListener;
import com.zenlanor.privacysecurity.analytics.Analytics;

/**
 * PIN callbacks for the lock screen.
 */
final class SplashActivity$10 implements PinViewListener
{
    final SplashActivity activity;
    
    SplashActivity$10(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPinVerified() {
        this.activity.authenticated = true;
        Analytics.trackEvent("Lock screen","Authenticated","isAuthenticated");
        this.activity.handler.postDelayed(new SplashActivity$10$1(this), 100L);
    }
    
    @Override
    public final void onPinFailed() {
        ++this.activity.failedAttempts;
        // every third failure offers password retrieval
        if (this.activity.failedAttempts == 3) {
            this.activity.failedAttempts = 0;
            this.activity.retrieveRequested = true;
            this.activity.pwdRetrieveView.showPopup();
        }
        // failureCount keeps every miss, unlike failedAttempts, which wraps to 0 at 3.
        ++this.activity.failureCount;
    }
}
