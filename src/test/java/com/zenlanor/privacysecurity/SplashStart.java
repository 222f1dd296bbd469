/*
 * Resolves the package's launcher intent, builds SplashActivity from it, and prints which of the
 * welcome, PIN or pattern view exists. It then runs one second of main-looper time and prints the
 * next started activity, or nothing.
 */
package com.zenlanor.privacysecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlanor.privacysecurity.pro.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app's launcher screen as the home screen does and prints what it shows.
 * Run with: mvn -B test -Dtest=SplashStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

  @Test
  public void start() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("launcher opens " + launch.getComponent().getClassName());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    // Checked in order: rl_splash means the welcome and pin_view the PIN lock; anything else is
    // reported as the pattern lock.
    System.out.println("it shows " + (splash.findViewById(R.id.rl_splash) != null ? "the welcome splash"
        : splash.findViewById(R.id.pin_view) != null ? "the PIN lock" : "the pattern lock"));
    // One second of main-looper time covers the welcome's delayed start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent next = shadowOf(splash).getNextStartedActivity();
    System.out.println("after one second it opens "
        + (next == null ? "nothing" : next.getComponent().getClassName()));
  }
}
