/*
 * On a play tap, builds a list of the video ids among the viewer's pictures and opens
 * VideoPlayActivity at the current video's place in that list.
 */
package com.zenlanor.privacysecurity;

import android.content.Intent;

import com.zenlanor.privacysecurity.TouchView.TouchGestureListener;
import com.zenlanor.privacysecurity.file.bean.MediaBean;

final class PictureViewerTouchListener implements TouchGestureListener {

  private final PictureViewerActivity activity;

  PictureViewerTouchListener(PictureViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPlayClick() {
    // 播放视频
    String videoIds = "";
    int currentPlayIndex = 0;
    int videoPlayIndex = 0;
    // Only videos are counted, and the current video takes the count of videos seen before it. For
    // example, [image, vidA, image, vidB (current), vidC] gives currentPlayIndex 1 and
    // "vidA#vidB#vidC".
    for (int i = 0; i < activity.pictures.size(); i++) {
      if (((MediaBean) activity.pictures.get(i)).isbVideo()) {
        // 计算当前视频是视频列表中的哪一个
        if (((MediaBean) activity.pictures.get(activity.currentIndex)).getPicId()
            .equals(((MediaBean) activity.pictures.get(i)).getPicId())) {
          currentPlayIndex = videoPlayIndex;
        } else {
          videoPlayIndex++;
        }
        // A '#' follows each id unless the video is the last picture. When the last picture is not
        // a video, the string ends in '#', and split drops the trailing empty entry.
        if ((i + 1) != activity.pictures.size()) {
          videoIds += ((MediaBean) activity.pictures.get(i)).getPicId() + "#";
        } else {
          videoIds += ((MediaBean) activity.pictures.get(i)).getPicId();
        }
      }
    }
    Intent intent = new Intent(activity, VideoPlayActivity.class);
    intent.putExtra("playlist", videoIds.split("#"));
    intent.putExtra("playlistPosition", currentPlayIndex);
    activity.startActivity(intent);
  }
}
