package com.zenlanor.privacysecurity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanor.privacysecurity.pro.R;

/**
 * Runs one second after the welcome splash appears. It zooms the splash out, which opens setup as
 * the animation starts, and closes the splash 1400 ms later.
 */
final class SplashActivity$9 implements Runnable
{
    final SplashActivity activity;
    
    SplashActivity$9(final SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.animator.zoomout);
        loadAnimation.setAnimationListener(new SplashActivity$2(this.activity));
        this.activity.findViewById(R.id.rl_splash).startAnimation(loadAnimation);
        this.activity.handler.postDelayed(new SplashActivity$3(this.activity), 1400L);
    }
}
