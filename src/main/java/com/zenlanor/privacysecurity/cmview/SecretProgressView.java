/*
 * Shows two white lines of text on a translucent black panel: the item in work as its position of
 * the total with its name, and how many items are finished. Both lines are formatted with the
 * stored total, so setTotal must come first. The position setters take zero-based indices and show
 * them one higher.
 */
package com.zenlanor.privacysecurity.cmview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;

/**
 * Progress of locking files into the vault: the item in work with its name, and how many are done.
 */
public final class SecretProgressView extends LinearLayout {
	private final TextView current;
	private final TextView finished;
	private int total;
	private int position;
	private String name = "";

	public SecretProgressView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xCC000000);
		current = new TextView(context);
		finished = new TextView(context);
		current.setTextColor(0xFFFFFFFF);
		finished.setTextColor(0xFFFFFFFF);
		addView(current);
		addView(finished);
	}

	public final void setTotal(int total) {
		this.total = total;
		// With -1 the finished line shows 0 of the total, so a new run starts with nothing done.
		setFinishedPosition(-1);
	}

	public final void setCurrentPosition(int position) {
		this.position = position;
		showCurrent();
	}

	public final void setCurrentName(String name) {
		this.name = name;
		showCurrent();
	}

	public final void setFinishedPosition(int position) {
		// The position is zero-based and passed one higher: after the item at position 2 of 5, the
		// format gets 3 and 5.
		finished.setText(getContext().getString(R.string.secret_finished, position + 1, total));
	}

	private void showCurrent() {
		current.setText(getContext().getString(R.string.secret_current, position + 1, total, name));
	}
}
