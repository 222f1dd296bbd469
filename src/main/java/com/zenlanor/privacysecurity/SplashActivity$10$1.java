package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.graphics.Rect;

import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Runs 100 ms after a correct PIN. It stores the status bar height from the visible frame, opens
 * the main screen with the same source, and closes the lock screen.
 */
final class SplashActivity$10$1 implements Runnable
{
    final SplashActivity$10 this$1;
    
    SplashActivity$10$1(final SplashActivity$10 this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        final Rect statusBarRect = new Rect();
        this.this$1.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
        AppSettings.getInstance(this.this$1.activity).setStatusBarHeight(statusBarRect.top);
        final Intent intent = new Intent();
        intent.setFlags(67108864);
        intent.putExtra("open_pager", this.this$1.activity.openPager);
        intent.setClass(this.this$1.activity, MainActivity.class);
        this.this$1.activity.startActivity(intent);
        this.this$1.activity.finish();
    }
}
