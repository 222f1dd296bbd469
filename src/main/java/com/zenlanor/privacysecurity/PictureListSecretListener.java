/*
 * Shows the progress of a secret operation in the activity's secretView. When it finishes, it
 * removes the processed items from the current group and closes the activity. onItemStart and
 * onItemEnd set the current position, name and finished position, while onProgress hands the
 * percent to SecretHelper after giving it the activity as context.
 */
package com.zenlanor.privacysecurity;

import android.view.View;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.secret.SecretHelper;
import com.zenlanor.privacysecurity.secret.SecretInfo;
import com.zenlanor.privacysecurity.secret.listener.SecretOperationListener;

import java.util.ArrayList;
import java.util.List;

final class PictureListSecretListener extends SecretOperationListener {

  private final PictureListActivity activity;

  PictureListSecretListener(PictureListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgress(int percent) {
    SecretHelper.setContext(activity);
    SecretHelper.setProgress(percent);
  }

  @Override
  public final void onFinish() {
    // 隐藏进度view
    activity.secretView.setVisibility(View.GONE);
    PictureListActivity.prepareRemoval(activity);
    List<MediaBean> remainData = new ArrayList<MediaBean>();
    // Keeps each item whose file path matches no entry in selectedItems; paths are compared rather
    // than objects. For example, 10 items with 3 selected paths leave 7.
    for (MediaBean mediaBean1 : activity.currentGroup.getMediaList()) {
      boolean isselected = false;
      for (MediaBean mediaBean2 : activity.selectedItems) {
        if (mediaBean1.getFilePath().equals(mediaBean2.getFilePath())) {
          isselected = true;
          break;
        }
      }
      if (!isselected) {
        remainData.add(mediaBean1);
      }
    }
    activity.currentGroup.setMediaList(remainData);
    activity.adapter.notifyDataSetChanged();
    // The activity closes right after the adapter refresh.
    activity.finish();
  }

  @Override
  protected final void onItemStart(int position, SecretInfo item) {
    activity.secretView.setCurrentPosition(position);
    activity.secretView.setCurrentName(item.name);
  }

  @Override
  protected final void onItemEnd(int position, SecretInfo item) {
    activity.secretView.setFinishedPosition(position);
  }
}
