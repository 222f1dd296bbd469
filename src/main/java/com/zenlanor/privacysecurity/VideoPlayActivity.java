/*
 * Fills the screen with a VideoView and puts a VideoControllerView along the bottom edge. play()
 * turns the current playlist entry, a media-store id, into a URI under the external video content
 * URI and starts it. The completion listener then moves on until the last entry has played. Screen
 * updates go out as VideoPlayHandler messages: 1 after each start, pause, toggle or end of the
 * list, 2 once after the first play, 3 on a playback error. onDestroy drops every pending message.
 */
package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.ContentUris;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.zenlanor.privacysecurity.cmview.VideoControllerView;
import com.zenlanor.privacysecurity.pro.R;

/**
 * Plays the playlist of media-store video ids from the given position, one after the other. The
 * controller shows the time twice a second (not while the user drags the seek bar); a playback
 * error shows a toast.
 */
public class VideoPlayActivity extends Activity {
	VideoView player;
	VideoControllerView controller;
	/**
	 * True from the moment the seek bar is touched until it is released.
	 */
	boolean seeking;
	/**
	 * Media-store ids as decimal strings; each must parse as a long.
	 */
	private String[] playlist;
	/**
	 * Index of the entry now playing; it starts at the "playlistPosition" extra, 0 by default, and
	 * must be below the playlist length.
	 */
	private int playlistPosition;
	/**
	 * Queued messages are removed in onDestroy, so none reach a finished activity.
	 */
	private final VideoPlayHandler handler = new VideoPlayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playlist = getIntent().getStringArrayExtra("playlist");
		playlistPosition = getIntent().getIntExtra("playlistPosition", 0);
		FrameLayout root = new FrameLayout(this);
		player = new VideoView(this);
		root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		controller = new VideoControllerView(this);
		root.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		controller.playPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				// Message 1 follows the toggle, so the button can reflect the new play state.
				handler.sendEmptyMessage(1);
			}
		});
		controller.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Dragging moves only the bar; the player seeks once, on release.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seeking = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				player.seekTo(seekBar.getProgress());
				seeking = false;
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				handler.sendEmptyMessage(3);
				// Returning true tells VideoView the error is handled, so it shows no error dialog
				// of its own.
				return true;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// With three entries, ending entry 1 plays entry 2; ending entry 2 plays nothing
				// more and only sends message 1.
				if (playlistPosition + 1 < playlist.length) {
					playlistPosition++;
					play();
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		});
		play();
		handler.sendEmptyMessage(2);
	}

	private void play() {
		player.setVideoURI(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				Long.parseLong(playlist[playlistPosition])));
		player.start();
		handler.sendEmptyMessage(1);
	}

	static void updatePlayState(VideoPlayActivity activity) {
		// Labels the button by what a tap would do: "pause" while playing, "play" otherwise.
		activity.controller.playPause.setText(activity.player.isPlaying() ? R.string.video_pause : R.string.video_play);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every queued message and callback of this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
