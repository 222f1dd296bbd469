package com.zenlanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenlanor.privacysecurity.service.PrivacyService;
import com.zenlanor.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * Starts the stand-in server behind the JVM proxy settings, waits on background work, and drives
 * the PIN pad and the pattern grid as a finger would.
 */
public final class TestSupport {

  public static StandInServer server(File dataDir) throws Exception {
    StandInServer server = new StandInServer(dataDir);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    return server;
  }

  public static File dir() throws Exception {
    return Files.createTempDirectory("standin").toFile();
  }

  /** Runs the main looper until the condition holds, for at most five seconds. */
  public static void await(Callable<Boolean> condition) throws Exception {
    long end = System.nanoTime() + 5_000_000_000L;
    while (!condition.call()) {
      if (System.nanoTime() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Clicks, one after the other, the views showing each text (PIN pad keys, buttons). */
  public static void tap(View root, String... texts) {
    for (String text : texts) {
      ArrayList<View> found = new ArrayList<View>();
      root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      found.get(0).performClick();
    }
  }

  /** Draws the dots (1-9, row by row) on a laid-out pattern grid in one stroke. */
  public static void draw(View grid, int... dots) {
    long t = SystemClock.uptimeMillis();
    for (int i = 0; i < dots.length; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN
          : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      float x = ((dots[i] - 1) % 3 + 0.5f) * grid.getWidth() / 3;
      float y = ((dots[i] - 1) / 3 + 0.5f) * grid.getHeight() / 3;
      grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
  }

  /** Forgets a singleton kept from an earlier test's application. */
  public static void forget(Class<?> type) throws Exception {
    java.lang.reflect.Field instance = type.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  /** Creates PrivacyService and hands its binder to whoever binds it in this application. */
  public static PrivacyService bindPrivacyService(Application app) throws Exception {
    forget(com.zenlanor.privacysecurity.d.PrivacyServiceRegistry.class);
    PrivacyService service = Robolectric.buildService(PrivacyService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, PrivacyService.class), service.onBind(new Intent()));
    return service;
  }
}
