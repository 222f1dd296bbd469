/*
 * Runs the explore list against a local server fed with seven promo entries written to promos.txt.
 * The list loads three rows at a time through a footer row that asks for more, and a page with
 * nothing in it removes the footer. Tapping a promo opens its store link in the
 * com.android.vending package when that package is installed, and otherwise as a plain VIEW
 * intent.
 */
package com.zenlanor.privacysecurity.Fragment;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.zenlanor.TestSupport;
import com.zenlanor.privacysecurity.MainActivity;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
  StandInServer server;
  MainActivity main;

  @Before
  public void setUp() throws Exception {
    File data = TestSupport.dir();
    List<String> promos = new ArrayList<String>();
    // Seven entries give pages of 3, 3 and 1, followed by an empty page.
    for (int i = 1; i <= 7; i++) {
      promos.add("{\"package_name\":\"com.promo.app" + i + "\",\"name\":\"App " + i
          + "\",\"download_url\":\"https://play.google.com/store/apps/details?id=com.promo.app" + i
          + "\",\"ad_type\":1}");
    }
    Files.write(new File(data, "promos.txt").toPath(), promos);
    server = TestSupport.server(data);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.string.menu_explore);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Waits until the data rows (count minus headers and footers) equal rows. A null adapter means
   * loading has not finished.
   */
  ListView awaitRows(final int rows) throws Exception {
    final ListView list = (ListView) main.findViewById(R.id.lv_push);
    await(new Callable<Boolean>() {
      public Boolean call() {
        return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount()
            - list.getFooterViewsCount() == rows;
      }
    });
    return list;
  }

  static void loadMore(ListView list) {
    // The last position is the footer, so clicking its view asks for the next page.
    list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
  }

  @Test
  public void pagesThreeAtATimeUntilAnEmptyPageDropsTheFooter() throws Exception {
    ListView list = awaitRows(3);
    loadMore(list);
    awaitRows(6);
    loadMore(list);
    // The footer is still there after all 7 rows arrive; only the following empty page removes it.
    awaitRows(7);
    assertEquals(1, list.getFooterViewsCount());
    loadMore(list);
    await(new Callable<Boolean>() {
      public Boolean call() { return list.getFooterViewsCount() == 0; }
    });
    // The empty page added no rows.
    assertEquals(7, list.getCount() - list.getHeaderViewsCount());
  }

  @Test
  public void tapOpensGooglePlayWhenInstalledElseTheBrowser() throws Exception {
    ListView list = awaitRows(3);
    // Position 1 maps to app1 here. With no Play package installed the intent has no package set,
    // so any browser can take it.
    list.performItemClick(null, 1, 1);
    Intent browser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertNull(browser.getPackage());
    assertEquals("https://play.google.com/store/apps/details?id=com.promo.app1", browser.getDataString());

    PackageInfo play = new PackageInfo();
    play.packageName = "com.android.vending";
    // Once com.android.vending is installed, the intent is pinned to that package. It is read from
    // the application's shadow because that is where it is started.
    shadowOf(main.getPackageManager()).installPackage(play);
    list.performItemClick(null, 2, 2);
    Intent market = shadowOf(main.getApplication()).getNextStartedActivity();
    assertEquals("com.android.vending", market.getPackage());
    assertEquals("https://play.google.com/store/apps/details?id=com.promo.app2", market.getDataString());
  }
}
