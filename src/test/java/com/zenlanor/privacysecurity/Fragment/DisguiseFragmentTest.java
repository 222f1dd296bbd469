/*
 * Checks the disguise chooser opened from MainActivity's chameleon menu item. Choosing none writes
 * mode 300 at once. Force close (100) and fingerprint (200) go through preview activities whose
 * Apply stores the mode; the RESULT_OK handed back to MainActivity then moves the check mark. Once
 * the info card is dismissed, it stays hidden on later opens.
 */
package com.zenlanor.privacysecurity.Fragment;

import static com.zenlanor.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenlanor.privacysecurity.DisguiseFcActivity;
import com.zenlanor.privacysecurity.DisguiseFingerprintActivity;
import com.zenlanor.privacysecurity.MainActivity;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisguiseFragmentTest {

  /**
   * Each call builds a new MainActivity and idles the looper so the fragment's views exist before
   * they are looked up.
   */
  static MainActivity open() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.string.chameleon);
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  static int shown(MainActivity main, int id) {
    return main.findViewById(id).getVisibility();
  }

  @Test
  public void noneIsStoredAtOnceAndChecked() {
    MainActivity main = open();
    // The test starts from 100 so the assertion proves that the click itself wrote 300.
    AppSettings.getInstance(main).setDisguiseMode(100);
    main.findViewById(R.id.ll_none).performClick();
    assertEquals(300, AppSettings.getInstance(main).getDisguiseMode());
    assertEquals(View.VISIBLE, shown(main, R.id.iv_none_choose));
  }

  @Test
  public void forceCloseAndFingerprintAreAppliedInTheirPreviews() {
    // Each row holds the item to click, the mode Apply should store, and the check mark that
    // should then show.
    int[][] cases = {{R.id.ll_fc, 100, R.id.iv_fc_choose}, {R.id.ll_fingerprint, 200, R.id.iv_finger_choose}};
    Class<?>[] previews = {DisguiseFcActivity.class, DisguiseFingerprintActivity.class};
    for (int i = 0; i < cases.length; i++) {
      MainActivity main = open();
      main.findViewById(cases[i][0]).performClick();
      Intent intent = shadowOf(main).getNextStartedActivity();
      assertEquals(previews[i].getName(), intent.getComponent().getClassName());
      @SuppressWarnings("unchecked")
      Activity preview = Robolectric.buildActivity((Class<Activity>) previews[i], intent).setup().get();
      tap(preview.findViewById(android.R.id.content), "Apply");
      assertTrue(preview.isFinishing());
      assertEquals(cases[i][1], AppSettings.getInstance(main).getDisguiseMode());
      // Returning RESULT_OK makes MainActivity refresh its marks, and the none mark must go.
      shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
      assertEquals(View.VISIBLE, shown(main, cases[i][2]));
      assertEquals(View.GONE, shown(main, R.id.iv_none_choose));
    }
  }

  @Test
  public void gotItHidesTheCardForGood() {
    MainActivity main = open();
    assertEquals(View.VISIBLE, shown(main, R.id.card_chameleon));
    main.findViewById(R.id.card_got_it).performClick();
    // After one second the card is INVISIBLE on this screen, while a new screen lays it out as
    // GONE from the stored flag.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.INVISIBLE, shown(main, R.id.card_chameleon));
    assertTrue(AppSettings.getInstance(main).isChameleonCardDismissed());
    assertEquals(View.GONE, shown(open(), R.id.card_chameleon));
  }
}
