/*
 * Handles removal events: on the UI thread it clears the applied-theme setting if the removed
 * value is the applied theme, then closes ThemeApplyActivity. Additions are ignored.
 */
package com.zenlanor.privacysecurity;

import com.zenlanor.privacysecurity.d.Listener;
import com.zenlanor.privacysecurity.d.StringEvent;
import com.zenlanor.privacysecurity.util.AppSettings;

final class ThemeApplyListener implements Listener {

  private final ThemeApplyActivity activity;

  ThemeApplyListener(ThemeApplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdded(StringEvent e) {
    // do nothing
  }

  @Override
  public final void onRemoved(final StringEvent e) {
    // runOnUiThread makes the setting change and finish run on the UI thread whatever thread
    // delivers the event.
    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (e.getValue().equals(AppSettings.getInstance(activity.context).getAppliedTheme())) {
          AppSettings.getInstance(activity.context).setAppliedTheme("");
        }

        activity.finish();
      }

    });

  }
}
