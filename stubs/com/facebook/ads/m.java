/*
 * Stand-in for a Facebook Audience Network native ad: title, body, icon and call to action. The
 * stand-in manager never hands one out.
 */
package com.facebook.ads;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

public class m {
    private final String title;
    private final String body;
    private final SoftReference<Drawable> icon;
    private final String callToAction;

    m(String title, String body, SoftReference<Drawable> icon, String callToAction) {
        this.title = title;
        this.body = body;
        this.icon = icon;
        this.callToAction = callToAction;
    }

    public SoftReference<Drawable> a() {
        return icon;
    }

    public String b() {
        return title;
    }

    public String c() {
        return body;
    }

    public String d() {
        return callToAction;
    }
}
