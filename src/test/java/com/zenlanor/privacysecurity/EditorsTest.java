/*
 * Drives the secret editors through Robolectric. The PIN pad and the pattern grid each need the
 * same entry twice before anything is stored; then PasswordManager holds the secret and
 * AppSettings records its type, 1 for PIN and 2 for pattern. Also checks that the unlock-type
 * screen marks the stored type and starts the PIN editor, and that ShortcutActivity adds a
 * launcher shortcut on its first launch and removes that same shortcut on its second.
 */
package com.zenlanor.privacysecurity;

import static com.zenlanor.TestSupport.draw;
import static com.zenlanor.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.privacysecurity.cmview.LockPatternView;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

  /**
   * Returns the Activity's content frame, which is the view passed to TestSupport.tap together
   * with the key labels.
   */
  static View content(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }

  @Test
  public void pinTypedTwiceIsStoredAndAMismatchStoresNothing() {
    PickNumberActivity activity = Robolectric.buildActivity(PickNumberActivity.class).setup().get();
    // The first entry is 1234 and the confirmation is 1235. This mismatch stores no PIN and keeps
    // the screen open.
    tap(content(activity), "1", "2", "3", "4", "OK", "1", "2", "3", "5", "OK");
    PasswordManager passwords = PasswordManager.getInstance(activity);
    assertFalse(passwords.isHavePinPwd());
    assertFalse(activity.isFinishing());

    // A matching pair saves the PIN, sets the type to 1 and finishes the screen with RESULT_OK.
    tap(content(activity), "1", "2", "3", "4", "OK", "1", "2", "3", "4", "OK");
    assertTrue(passwords.checkPinPwd("1234"));
    assertFalse(passwords.checkPinPwd("4321"));
    assertEquals(1, AppSettings.getInstance(activity).getPasswordType());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }


  /**
   * Finds the grid by position, as the second child of the layout root, so it breaks if the editor
   * layout changes that order.
   */
  static LockPatternView find(View content) {
    ViewGroup root = (ViewGroup) ((ViewGroup) content).getChildAt(0);
    return (LockPatternView) root.getChildAt(1);
  }

  @Test
  public void patternDrawnTwiceIsStoredAndAMismatchStoresNothing() {
    PickPatternActivity activity = Robolectric.buildActivity(PickPatternActivity.class).setup().get();
    LockPatternView grid = find(content(activity));
    // The path 1-2-3-6-9 followed by the shorter 1-2-3-6 is a mismatched pair, so no pattern is
    // stored.
    draw(grid, 1, 2, 3, 6, 9);
    draw(grid, 1, 2, 3, 6);
    PasswordManager passwords = PasswordManager.getInstance(activity);
    assertFalse(passwords.bHavePatternPwd());

    // Drawing the same path twice stores "12369"; its prefix "1236" must not match.
    draw(grid, 1, 2, 3, 6, 9);
    draw(grid, 1, 2, 3, 6, 9);
    assertTrue(passwords.checkNinePwd("12369"));
    assertFalse(passwords.checkNinePwd("1236"));
    assertEquals(2, AppSettings.getInstance(activity).getPasswordType());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unlockTypeScreenChecksStoredTypeAndOpensItsEditor() {
    // Type 2 is the pattern, so the pattern check mark is visible and the PIN mark is gone.
    AppSettings.getInstance(RuntimeEnvironment.getApplication()).setPasswordType(2);
    SettingUnlockPatternActivity activity =
        Robolectric.buildActivity(SettingUnlockPatternActivity.class).setup().get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.unlock_setting_pattern).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.unlock_setting_pin).getVisibility());

    // Tapping the PIN row must start PickNumberActivity.
    activity.findViewById(R.id.unlock_pin_item).performClick();
    assertEquals(PickNumberActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void shortcutIsAddedOnFirstLaunchAndRemovedOnSecond() {
    // The first launch returns a result intent that names the shortcut after the app.
    ShortcutActivity first = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
    Intent result = shadowOf(first).getResultIntent();
    assertEquals(first.getString(R.string.app_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

    // The second launch broadcasts an uninstall. Its target is compared through toUri against the
    // intent created on the first launch, so component and extras must match exactly.
    ShortcutActivity second = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
    Intent removal = shadowOf(second.getApplication()).getBroadcastIntents().get(0);
    assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", removal.getAction());
    Intent target = removal.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(ShortcutActivity.class.getName(), target.getComponent().getClassName());
    Intent created = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(created.toUri(0), target.toUri(0));
  }
}
