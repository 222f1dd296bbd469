package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.view.animation.Animation;

import com.zenlanor.privacysecurity.pro.R;

/**
 * Listens to the splash zoom-out. Setup opens when the animation starts, not when it ends, so the
 * two transitions overlap.
 */
final class SplashActivity$2 implements Animation.AnimationListener
{
    final SplashActivity activity;
    
    SplashActivity$2(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, PassWordGuideActivity.class);
        // Passes the logo's top offset in pixels, relative to its parent view.
        intent.putExtra("splashLogoY", this.activity.findViewById(R.id.iconview2).getTop());
        intent.putExtra("open_pager", this.activity.openPager);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.animator.zoomin, R.animator.zoomout);
    }
}
