/*
 * Lays out a play/pause button, a seek bar and a white time label in one row on a translucent
 * black background. The player sets the duration in milliseconds first, and that duration becomes
 * the seek bar's maximum. Each position it then passes moves the bar and rewrites the label.
 */
package com.zenlanor.privacysecurity.cmview;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The video player's controls: play/pause, a seek bar and the time as position / duration.
 */
public final class VideoControllerView extends LinearLayout {
	public final Button playPause;
	public final SeekBar seekBar;
	private final TextView time;
	private int duration;

	public VideoControllerView(Context context) {
		super(context);
		setBackgroundColor(0x99000000);
		playPause = new Button(context);
		seekBar = new SeekBar(context);
		time = new TextView(context);
		time.setTextColor(0xFFFFFFFF);
		addView(playPause);
		// Width 0 with weight 1 lets the seek bar fill whatever the button and the label leave.
		addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(time);
	}

	public final void setDuration(int duration) {
		this.duration = duration;
		seekBar.setMax(duration);
	}

	public final void setCurrentPosition(int position) {
		seekBar.setProgress(position);
		time.setText(format(position) + " / " + format(duration));
	}

	private static String format(int ms) {
		// Minutes are not wrapped into hours: 3725000 ms gives 62:05.
		return String.format("%d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
