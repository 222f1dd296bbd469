package com.zenlanor.privacysecurity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanor.privacysecurity.util.AccountHelper;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Confirms the Google account off the main thread, because getResult blocks until the user
 * finishes the prompt.
 */
final class SplashActivity$8 extends Thread {

    SplashActivity$8(
            final SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountManagerFuture<Bundle> future = null;

        try {
            String googleAccount = AccountHelper.getGoogleAccount(this.activity.getApplicationContext());
            Account account = TextUtils.isEmpty(googleAccount) ? null : new Account(googleAccount, "com.google");
            // With no stored Google account there is nothing to confirm, so the thread ends.
            if (account == null) {
                return;
            }
            future = AccountManager.get(this.activity).confirmCredentials(account, null, this.activity, null, null);
            // On success it opens the editor for the current type (1 for PIN, 2 for pattern) so a
            // new secret can be set, then closes the lock screen.
            if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                Class cls = null;
                if (AppSettings.getInstance(this.activity).getPasswordType() == 1) {
                    cls = PickNumberActivity.class;
                } else if (AppSettings.getInstance(this.activity).getPasswordType() == 2) {
                    cls = PickPatternActivity.class;
                }
                Intent intent = new Intent(this.activity, cls);
                this.activity.startActivity(intent);
                activity.finish();
            }
            return;
        } catch (final OperationCanceledException ex) {
            // user canceled: the request is cancelled below
        } catch (final Exception ex) {
            return;
        }
        // Reached only after a cancellation. Other exceptions return early without cancelling the
        // request.
        if (future != null) {
            future.cancel(true);
        }
    }

    final SplashActivity activity;
}
