package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Preview of the fingerprint disguise: the fake fingerprint screen a locked app shows; Apply
 * stores disguise mode 200 and returns.
 */
public class DisguiseFingerprintActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DisguiseFcActivity.preview(this, getString(R.string.disguise_fingerprint_preview), this));
	}

	@Override
	public void onClick(View v) {
		AppSettings.getInstance(this).setDisguiseMode(200);
		setResult(RESULT_OK);
		finish();
	}
}
