/*
 * Handles messages for VideoPlayActivity: what 1 updates the play state, 2 refreshes the
 * controller's duration and position, and 3 shows a play-error toast. Other codes are ignored.
 */
package com.zenlanor.privacysecurity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenlanor.privacysecurity.pro.R;

final class VideoPlayHandler extends Handler {

  private final VideoPlayActivity activity;

  VideoPlayHandler(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        VideoPlayActivity.updatePlayState(activity);
        break;
      }
      case 2:{
        if (activity.player != null) {
          int duration = activity.player.getDuration();
          int currentPosition = activity.player.getCurrentPosition();

          // Updates are skipped while seeking so the times do not overwrite the position being
          // dragged.
          if (activity.controller != null && !activity.seeking) {
            // 显示时间
            activity.controller.setDuration(duration);
            activity.controller.setCurrentPosition(currentPosition);
          }
        }
        // Message 2 posts itself again every 500 ms even when player is null, so once it has been
        // sent, nothing in this handler stops the refresh.
        this.sendEmptyMessageDelayed(2, 500);
        break;
      }
      case 3:
        Toast.makeText(activity, R.string.video_play_error, Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
