/*
 * Toggles the viewer's chrome on each tap: if the action bar is showing, it and the activity's
 * controls are hidden, otherwise both are shown, so they always switch together.
 */
package com.zenlanor.privacysecurity;

import android.view.View;

final class PictureViewerClickListener implements View.OnClickListener {

  private final PictureViewerActivity activity;

  PictureViewerClickListener(PictureViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.getSupportActionBar().isShowing()) {
      activity.getSupportActionBar().hide();
      PictureViewerActivity.hideControls(activity);
    } else {
      activity.getSupportActionBar().show();
      PictureViewerActivity.showControls(activity);
    }
  }
}
