/*
 * Builds a text display above four rows of three buttons taken from KEYS, all sharing one click
 * handler. onClick sorts the keys by their label, edits the typed digits and redraws them as
 * bullets. OK passes the digits to onPinEntered, which is protected so a subclass can handle them
 * another way.
 */
package com.zenlanor.privacysecurity.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.password.PasswordManager;

/**
 * PIN pad: digit keys, a delete key and an OK key. OK hands the typed PIN to onPinEntered, which
 * checks it against the stored PIN and tells the listener.
 */
public class CheckPinView extends LinearLayout implements View.OnClickListener {
	/**
	 * Twelve labels, three per row: the last row is "Del", "0", "OK".
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", "0", "OK" };
	/**
	 * The digits typed so far, emptied each time OK is pressed.
	 */
	private final StringBuilder pin = new StringBuilder();
	private final TextView display;
	private PinViewListener listener;

	public CheckPinView(Context context) {
		this(context, null);
	}

	public CheckPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		display = new TextView(context);
		display.setGravity(Gravity.CENTER);
		display.setTextSize(24);
		addView(display);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// Keys 0, 3, 6 and 9 each start a new row, so a row always exists before a key is
			// added to it.
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			Button key = new Button(context);
			key.setText(KEYS[i]);
			key.setOnClickListener(this);
			// Zero width with weight 1 gives the three keys of a row equal widths.
			row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public final void setOnPinListener(PinViewListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Keys are told apart by their label, so the labels must match the "OK" and "Del" strings
		// tested below.
		String key = ((Button) v).getText().toString();
		if (key.equals("OK")) {
			String typed = pin.toString();
			// The digits are cleared before the check, so the next try starts empty whatever the
			// result.
			pin.setLength(0);
			onPinEntered(typed);
		} else if (key.equals("Del")) {
			if (pin.length() > 0) {
				pin.setLength(pin.length() - 1);
			}
		} else {
			pin.append(key);
		}
		// Each character shows as a bullet: "123" shows as three bullets, and an empty PIN shows
		// nothing.
		display.setText(pin.toString().replaceAll(".", "\u2022"));
	}

	protected void onPinEntered(String typed) {
		// With no listener the PIN is not checked at all.
		if (listener == null) {
			return;
		}
		// An empty PIN goes to the check as well.
		if (PasswordManager.getInstance(getContext()).checkPinPwd(typed)) {
			listener.onPinVerified();
		} else {
			listener.onPinFailed();
		}
	}
}
