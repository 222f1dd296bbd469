package com.zenlanor.privacysecurity;

import android.os.Build;
import android.view.View;

import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.util.AccountHelper;

/**
 * Handles the popup's password-retrieval entry and closes the popup first.
 */
final class SplashActivity$5 implements View.OnClickListener
{
    final SplashActivity activity;
    
    SplashActivity$5(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.pwdRetrieveView.dismissPopup();
        final SplashActivity activity = this.activity;
        final boolean b = false;
        activity.retrieveRequested = b;
        // With no recovery email, retrieval goes through the Google account, and only on API 14 or
        // above; below that nothing happens. With a recovery email, the email dialog opens.
        if (AccountHelper.hasRecoveryEmail(this.activity.getApplicationContext()) == b) {
            Analytics.trackEvent("Lock screen","\"Forget your password\" button clicks","Using Google account");
            if (Build.VERSION.SDK_INT >= 14) {
                new SplashActivity$8(this.activity).start();
            }
        }
        else {
            Analytics.trackEvent("Lock screen","\"Forget your password\" button clicks","Using recovery email");
            new SplashActivity$7(this.activity, this.activity, this.activity).show();
        }
    }
}
