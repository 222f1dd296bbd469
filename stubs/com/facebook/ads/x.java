/*
 * Stand-in for the Facebook Audience Network native-ads manager, an ad service that is not
 * rebuilt here. It loads no ads: a load tells the listener it is done, and no ad is ever handed out.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class x {
    private aa listener;

    public x(Context context, String placementId) {
    }

    /** Sets the listener told when a load is done. */
    public void a(aa listener) {
        this.listener = listener;
    }

    /** Loads ads: none come; the listener hears the load is done, on the main thread. */
    public void a(q cachePolicy) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** The next loaded ad, or null: this stand-in has none. */
    public m a() {
        return null;
    }
}
