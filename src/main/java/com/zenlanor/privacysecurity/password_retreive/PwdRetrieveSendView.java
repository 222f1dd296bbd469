/*
 * Builds a vertical step that names the recovery address from AppSettings and offers send and
 * cancel buttons. Send takes the helper from ActivityStack and mails the code on a new thread. It
 * then returns to the main thread to call onSendSuccess, or to show a failure message in place of
 * the address line.
 */
package com.zenlanor.privacysecurity.password_retreive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.manager.ActivityStack;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * First step of e-mail retrieval: names the recovery address and sends it a code.
 */
public abstract class PwdRetrieveSendView extends LinearLayout {
	private final TextView message;

	public PwdRetrieveSendView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		message = new TextView(context);
		// The address is read once, when the view is built, so a later change to it does not
		// update this line.
		message.setText(context.getString(R.string.retrieve_send_to, AppSettings.getInstance(context).getRecoveryEmail()));
		addView(message);
		addButton(this, R.string.retrieve_send, new OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		addButton(this, R.string.retrieve_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
	}

	/** A button of a retrieval step, added at the bottom of it. */
	static void addButton(LinearLayout step, int text, OnClickListener listener) {
		Button button = new Button(step.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		step.addView(button);
	}

	final void send() {
		// The helper is fetched on the main thread before the worker starts, so the thread uses
		// the one set at the time of the tap.
		final EmailRetrieveHelper helper = ActivityStack.getInstance().getRetrieveHelper();
		new Thread() {
			@Override
			public void run() {
				final boolean sent = helper.sendCode(getContext());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (sent) {
							onSendSuccess();
						} else {
							message.setText(R.string.retrieve_send_failed);
						}
					}
				});
			}
		}.start();
	}

	protected abstract void onCancel();

	protected abstract void onSendSuccess();
}
