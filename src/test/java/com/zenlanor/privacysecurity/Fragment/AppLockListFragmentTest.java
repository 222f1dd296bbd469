/*
 * Tests the app-lock list inside MainActivity against apps registered with Robolectric's package
 * manager. open builds a new MainActivity, waits until the list is visible, then drains the main
 * looper so the adapter and any header are in place. The tap and locked helpers skip header rows
 * and look up an AppBean by package name. Other tests cover the rate and share cards driven by
 * AppSettings, the usage-access prompt, and stopping the screen while an ads reply is still
 * queued.
 */
package com.zenlanor.privacysecurity.Fragment;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zenlanor.privacysecurity.MainActivity;
import com.zenlanor.privacysecurity.e.AppBean;
import com.zenlanor.privacysecurity.guide.UsageAccessGuide;
import com.zenlanor.privacysecurity.lock.AppLockManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockListFragmentTest {
  Application app = RuntimeEnvironment.getApplication();

  /**
   * Registers an Activity with a filter for the given action. MAIN gets the LAUNCHER category so
   * the app counts as launchable; any other action gets DEFAULT so implicit intents for that
   * action resolve to it.
   */
  void install(String packageName, String action) {
    ComponentName component = new ComponentName(packageName, packageName + ".Main");
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
  }

  @Before
  public void setUp() {
    // These two launcher apps are why the list holds exactly 2 rows below.
    install("com.example.mail", Intent.ACTION_MAIN);
    install("com.example.chat", Intent.ACTION_MAIN);
  }

  AppLockListFragment open() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    final AppLockListFragment fragment =
        (AppLockListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    // The list only becomes visible once loading ends, so the test waits for that before idling
    // the looper.
    await(new Callable<Boolean>() {
      public Boolean call() { return fragment.listView.getVisibility() == View.VISIBLE; }
    });
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  static void tap(ListView list, String packageName) {
    // Starts after the header rows so that getItemAtPosition returns AppBean items. It clicks the
    // row view the adapter builds, which is what a user tap would reach.
    for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
      if (((AppBean) list.getItemAtPosition(i)).pkgName.equals(packageName)) {
        list.getAdapter().getView(i, null, list).performClick();
      }
    }
  }

  static boolean locked(ListView list, String packageName) {
    for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
      AppBean app = (AppBean) list.getItemAtPosition(i);
      if (app.pkgName.equals(packageName)) {
        return app.isLocked;
      }
    }
    // Fails the test outright, so a missing app is never read as unlocked.
    throw new AssertionError(packageName + " not listed");
  }

  @Test
  public void listsInstalledAppsAndATapLocksThenUnlocks() throws Exception {
    ListView list = open().listView;
    assertEquals(2, list.getCount() - list.getHeaderViewsCount());
    assertFalse(locked(list, "com.example.mail"));
    tap(list, "com.example.mail");
    // The lock is read back through a new AppLockManager, so the tap must have stored the lock and
    // not just changed the row.
    assertTrue(new AppLockManager(app).isLocked("com.example.mail"));

    // A new screen must show the stored lock, and a second tap unlocks the app again.
    list = open().listView;
    assertTrue(locked(list, "com.example.mail"));
    assertFalse(locked(list, "com.example.chat"));
    tap(list, "com.example.mail");
    assertFalse(new AppLockManager(app).isLocked("com.example.mail"));
  }

  @Test
  public void rateCardShowsFirstAndNotNowPutsItOff() throws Exception {
    AppLockListFragment fragment = open();
    // With default settings the rate card is the only header.
    assertEquals(1, fragment.listView.getHeaderViewsCount());
    fragment.tipCard.findViewById(R.id.tv_five_star_card_nope).performClick();
    // Idling one second lets any delayed dismissal finish before the header count is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // State 1 records the put-off; a new screen then shows no card at all.
    assertEquals(1, AppSettings.getInstance(app).getRateCardState());
    assertEquals(0, fragment.listView.getHeaderViewsCount());
    assertEquals(0, open().listView.getHeaderViewsCount());
  }

  @Test
  public void shareCardShowsOnlyADayAfterRating() throws Exception {
    AppSettings settings = AppSettings.getInstance(app);
    // With state -1 and a rate time of now, no card shows. Moving the time back two days (2 * 24 *
    // 60 * 60 * 1000 ms) brings up the share card.
    settings.setRateCardState(-1);
    settings.setRateCardTime(System.currentTimeMillis());
    assertNull(open().tipCard);
    settings.setRateCardTime(System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
    assertTrue(open().tipCard.findViewById(R.id.tv_share_card_confirm) != null);
  }

  @Test
  public void withoutUsageAccessTheGuideShowsOrAToastWhereNoSettingExists() throws Exception {
    // While no activity handles the usage-access settings action, the screen only shows a toast.
    // Once one is installed, the UsageAccessGuide dialog shows instead.
    open();
    assertEquals(app.getString(R.string.material_toast), ShadowToast.getTextOfLatestToast());
    install("com.android.settings", Settings.ACTION_USAGE_ACCESS_SETTINGS);
    open();
    assertTrue(ShadowDialog.getLatestDialog() instanceof UsageAccessGuide);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void leavingBeforeTheAdsAnswerDoesNotCrash() throws Exception {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    Fragment first = main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    shadowOf(main.get()).clickMenuItem(R.string.menu_app_lock);
    // shown starts as the first fragment, so the loop keeps going until the menu switch has
    // replaced it.
    Fragment shown = first;
    // One task at a time, so the ads' answer is still queued when the screen stops.
    while (shown == first || ((AppLockListFragment) shown).adapter == null) {
      // The short sleep lets posts from other threads reach the looper between single tasks.
      Thread.sleep(10);
      if (!shadowOf(Looper.getMainLooper()).isIdle()) {
        shadowOf(Looper.getMainLooper()).runOneTask();
      }
      shown = main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
    // After pause and stop, the final idle runs whatever reply was still queued against the
    // stopped screen; it must not throw.
    main.pause().stop();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
