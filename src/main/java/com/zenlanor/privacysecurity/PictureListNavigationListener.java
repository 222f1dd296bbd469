/*
 * Switches the picture grid to the group picked in the action-bar navigation list. The old
 * selection is reset, a new MediaAdapter is built for groups.get(itemPosition) and set on the
 * grid, and then the selection is restored for the new group.
 */
package com.zenlanor.privacysecurity;

import android.support.v7.app.ActionBar.OnNavigationListener;

import com.zenlanor.privacysecurity.adapter.MediaAdapter;

final class PictureListNavigationListener implements OnNavigationListener {

  private final PictureListActivity activity;

  PictureListNavigationListener(PictureListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
    PictureListActivity.resetSelection(activity);
    activity.currentGroup = activity.groups.get(itemPosition);
    activity.adapter =
        new MediaAdapter(activity.getApplicationContext(), activity.currentGroup,
            activity.imageFetcher, activity.itemWidth, activity.gridView);
    activity.gridView.setAdapter(activity.adapter);
    PictureListActivity.restoreSelection(activity);
    // Returns false, reporting the event as not handled.
    return false;
  }
}
