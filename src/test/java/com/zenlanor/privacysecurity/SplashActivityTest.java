/*
 * Covers SplashActivity, the launcher screen, and the setup guide behind it. With no secret set,
 * it starts PrivacyService, shows the welcome view and opens PassWordGuideActivity about a second
 * later. With a PIN (type 1) or a pattern (type 2) stored, it shows that lock and opens
 * MainActivity on a match, passing open_pager through. Also covered are the retrieval popup after
 * three PIN misses, the mailed reset code, and the guide saving the recovery email.
 */
package com.zenlanor.privacysecurity;

import static com.zenlanor.TestSupport.await;
import static com.zenlanor.TestSupport.draw;
import static com.zenlanor.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlanor.TestSupport;
import com.zenlanor.privacysecurity.cmview.PatternDisplayMode;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;
import com.zenlanor.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  Application app = RuntimeEnvironment.getApplication();

  static SplashActivity launch(int openPager) {
    // Built like a launch from the home screen, with open_pager added so it can be checked on the
    // MainActivity intent.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    return Robolectric.buildActivity(SplashActivity.class, intent.putExtra("open_pager", openPager))
        .setup().get();
  }

  static String next(SplashActivity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void welcomeOpensSetupAfterOneSecondAndStoresNoTaskFlagWithoutItsCondition() {
    SplashActivity activity = launch(-1);
    assertEquals("com.zenlanor.privacysecurity.service.PrivacyService",
        shadowOf(app).getNextStartedService().getComponent().getClassName());
    // The read defaults to true, so reading false proves the flag was written.
    assertFalse(app.getSharedPreferences("settings", 0).getBoolean("task_flag", true));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_splash).getVisibility());
    assertNull(next(activity));
    // 1100 ms is just past the one second the welcome waits.
    idleFor(1100);
    assertEquals("com.zenlanor.privacysecurity.PassWordGuideActivity", next(activity));
  }

  void storePin() {
    PasswordManager.getInstance(app).setPinPwd("1234");
    AppSettings.getInstance(app).setPasswordType(1);
  }

  @Test
  public void rightPinOpensMainWithSourceAndEveryThirdMissOffersRetrieval() {
    storePin();
    SplashActivity activity = launch(0);
    View pad = activity.findViewById(R.id.pin_view);
    // Two wrong entries show no popup; the third one shows it along with the back layout.
    tap(pad, "9", "OK", "9", "OK");
    assertNull(shadowOf(app).getLatestPopupWindow());
    tap(pad, "9", "OK");
    assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_back_layout).getVisibility());

    tap(pad, "1", "2", "3", "4", "OK");
    idleFor(100);
    // The open_pager value of 0 from the launch intent must reach MainActivity.
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(0, main.getIntExtra("open_pager", -1));
    assertTrue(activity.isFinishing());
  }

  /**
   * Reads the grid's private mode field by reflection.
   */
  static PatternDisplayMode mode(View grid) throws Exception {
    java.lang.reflect.Field field = grid.getClass().getDeclaredField("mode");
    field.setAccessible(true);
    return (PatternDisplayMode) field.get(grid);
  }

  @Test
  public void wrongPatternShowsWrongThenClearsAndRightPatternOpensMain() throws Exception {
    PasswordManager.getInstance(app).setNinePwd("12369");
    AppSettings.getInstance(app).setPasswordType(2);
    SplashActivity activity = launch(-1);
    View grid = activity.findViewById(R.id.lockPattern);
    // 1-2-3 does not match the stored 12369, so the grid shows Wrong, and after a second it
    // returns to Correct, ready for another try.
    draw(grid, 1, 2, 3);
    assertEquals(PatternDisplayMode.Wrong, mode(grid));
    idleFor(1000);
    assertEquals(PatternDisplayMode.Correct, mode(grid));
    assertNull(next(activity));

    draw(grid, 1, 2, 3, 6, 9);
    assertEquals(MainActivity.class.getName(), next(activity));
  }

  /**
   * Depth-first search for the first EditText, because the dialog's code field only appears after
   * the send.
   */
  static EditText editText(View view) {
    if (view instanceof EditText) {
      return (EditText) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      EditText found = editText(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void mailedCodeOpensTheEditorAndAWrongCodeDoesNot() throws Exception {
    // The local server collects sent mail in outbox; the code is taken from the body by removing
    // every non-digit.
    final StandInServer server = TestSupport.server(TestSupport.dir());
    storePin();
    AppSettings.getInstance(app).setRecoveryEmail("me@example.org");
    SplashActivity activity = launch(-1);
    activity.findViewById(R.id.splash_pwd_retrv_ic).performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    tap(dialog.getWindow().getDecorView(), "Send code");
    await(new Callable<Boolean>() { public Boolean call() { return server.outbox.size() == 1; } });
    assertEquals("me@example.org", server.outbox.get(0).get("to"));
    String code = server.outbox.get(0).get("body").replaceAll("\\D", "");
    View content = dialog.getWindow().getDecorView();
    await(new Callable<Boolean>() { public Boolean call() { return editText(content) != null; } });
    // The server stops once the code is known, so the checks below run without it.
    server.stop();

    // A leading "x" makes the code wrong and nothing opens. The exact code opens the PIN editor,
    // since the stored type is PIN.
    editText(content).setText("x" + code);
    tap(content, "Confirm");
    assertNull(next(activity));
    editText(content).setText(code);
    tap(content, "Confirm");
    assertEquals(PickNumberActivity.class.getName(), next(activity));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void setupStoresTheRecoveryMailAndOpensMainOnceASecretIsSet() {
    // open_pager 1 should reach MainActivity. Clicking the pattern option saves the typed email
    // and starts PickPatternActivity.
    PassWordGuideActivity guide = Robolectric.buildActivity(PassWordGuideActivity.class,
        new Intent().putExtra("open_pager", 1)).setup().get();
    ((EditText) guide.findViewById(R.id.guide_email)).setText("me@example.org");
    guide.findViewById(R.id.guide_pattern).performClick();
    Intent editor = shadowOf(guide).getNextStartedActivity();
    assertEquals(PickPatternActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals("me@example.org", AppSettings.getInstance(app).getRecoveryEmail());

    // RESULT_OK from the editor means a secret is now set, so the guide opens MainActivity and
    // finishes.
    shadowOf(guide).receiveResult(editor, android.app.Activity.RESULT_OK, null);
    Intent main = shadowOf(guide).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(1, main.getIntExtra("open_pager", -1));
    assertTrue(guide.isFinishing());
  }
}
