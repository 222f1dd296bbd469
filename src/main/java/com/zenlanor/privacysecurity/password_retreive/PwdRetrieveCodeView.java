/*
 * Builds a vertical step with a message line, a code field, and confirm and cancel buttons.
 * Confirm checks the trimmed typed code with the helper held by ActivityStack, the same helper the
 * send step used to mail the code; a wrong code only changes the message. A right code starts the
 * pattern editor when the stored password type is 2, and the number editor for any other type. It
 * then tells the subclass through onResetSuccess.
 */
package com.zenlanor.privacysecurity.password_retreive;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.PickNumberActivity;
import com.zenlanor.privacysecurity.PickPatternActivity;
import com.zenlanor.privacysecurity.manager.ActivityStack;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Second step of e-mail retrieval: takes the mailed code; a right one opens the editor for the
 * current password type so a new secret can be set.
 */
public abstract class PwdRetrieveCodeView extends LinearLayout {
	private final TextView message;
	private final EditText codeInput;

	public PwdRetrieveCodeView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		message = new TextView(context);
		message.setText(R.string.retrieve_enter_code);
		addView(message);
		codeInput = new EditText(context);
		addView(codeInput);
		PwdRetrieveSendView.addButton(this, R.string.retrieve_confirm, new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		PwdRetrieveSendView.addButton(this, R.string.retrieve_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
	}

	final void confirm() {
		// Needs a helper set in ActivityStack; the trim lets a code typed or pasted with spaces
		// around it still match.
		if (!ActivityStack.getInstance().getRetrieveHelper().checkCode(codeInput.getText().toString().trim())) {
			message.setText(R.string.retrieve_wrong_code);
			return;
		}
		int type = AppSettings.getInstance(getContext()).getPasswordType();
		getContext().startActivity(new Intent(getContext(), type == 2 ? PickPatternActivity.class : PickNumberActivity.class));
		onResetSuccess();
	}

	protected abstract void onCancel();

	protected abstract void onResetSuccess();
}
