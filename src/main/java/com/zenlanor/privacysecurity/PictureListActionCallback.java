/*
 * Runs the multi-select action mode of PictureListActivity. It adds a select-all toggle with id 2
 * and a lock action with id 3, and works on the activity's shared fields currentGroup,
 * selectedItems, adapter and actionMode. When the mode ends it clears the selection and sets
 * actionModeActive to false.
 */
package com.zenlanor.privacysecurity;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuItem;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.pro.R;

final class PictureListActionCallback implements Callback {

  private final PictureListActivity activity;

  PictureListActionCallback(PictureListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // The ids 2 and 3 are matched in onActionItemClicked. The select-all item is added first, so
    // getItem(0) there refers to it.
    MenuItemCompat.setShowAsAction(menu.add(Menu.FIRST, 2, 1,
        R.string.photo_value_check_all).setIcon(R.drawable.btn_appbar_select_normal),
        MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    MenuItemCompat.setShowAsAction(menu.add(Menu.FIRST, 3, 2, R.string.photo_value_lock).setIcon(
        R.drawable.btn_appbar_l_lock_dark),
        MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning false tells the framework that the menu was not changed.
    return false;
  }

  @Override
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    // Clicks do nothing when no group is loaded, and the select-all toggle also does nothing while
    // selectionLocked is set.
    if (activity.currentGroup != null) {
      if (item.getItemId() == 2) {
        if (!activity.selectionLocked) {
          // The toggle follows the group's all-selected flag. When it is set, every item is
          // unmarked and selectedItems is emptied. Otherwise every item is marked and
          // selectedItems is replaced by the full media list, and the icon is swapped to match.
          if (activity.currentGroup.isAllSelected()) {
            activity.selectedItems.clear();
            activity.actionMode.getMenu().getItem(0)
                .setIcon(R.drawable.btn_appbar_select_normal);
            activity.currentGroup.setAllSelected(false);
            for (MediaBean item1 : activity.currentGroup.getMediaList()) {
              item1.setbSelected(false);
            }
            activity.adapter.notifyDataSetChanged();
          } else {
            activity.currentGroup.setAllSelected(true);
            for (MediaBean item1 : activity.currentGroup.getMediaList()) {
              item1.setbSelected(true);
            }
            activity.adapter.notifyDataSetChanged();
            activity.selectedItems.clear();
            activity.selectedItems.addAll(activity.currentGroup.getMediaList());
            if (activity.actionMode != null) {
              activity.actionMode.getMenu().getItem(0)
                  .setIcon(R.drawable.btn_appbar_select_choose);
            }
          }
        }
      } else if (item.getItemId() == 3) {
        // 按了加锁图标
        activity.lockSelectedItems();
      }
    }
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode mode) {
    // Any exit from action mode, including after a lock, clears the selection through the
    // activity.
    PictureListActivity.clearSelection(activity);
    activity.actionModeActive = false;
  }
}
