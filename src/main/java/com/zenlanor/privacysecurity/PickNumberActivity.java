package com.zenlanor.privacysecurity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.base.BaseActionBarActivity;
import com.zenlanor.privacysecurity.cmview.CheckPinView;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Sets a new PIN: typed twice, at least four digits. A match stores it with password type 1 and
 * finishes with RESULT_OK; a mismatch starts over.
 */
public class PickNumberActivity extends BaseActionBarActivity {
	private TextView prompt;
	private String firstPin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		prompt = new TextView(this);
		prompt.setText(R.string.pick_pin_first);
		root.addView(prompt);
		root.addView(new CheckPinView(this) {
			@Override
			protected void onPinEntered(String pin) {
				onNewPin(pin);
			}
		});
		setContentView(root);
	}

	final void onNewPin(String pin) {
		if (pin.length() < 4) {
			prompt.setText(R.string.pick_pin_too_short);
		} else if (firstPin == null) {
			firstPin = pin;
			prompt.setText(R.string.pick_again);
		} else if (firstPin.equals(pin)) {
			PasswordManager.getInstance(this).setPinPwd(pin);
			AppSettings.getInstance(this).setPasswordType(1);
			setResult(RESULT_OK);
			finish();
		} else {
			firstPin = null;
			prompt.setText(R.string.pick_mismatch);
		}
	}
}
