package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * Preview of the force-close disguise: the fake "has stopped" dialog a locked app shows; Apply
 * stores disguise mode 100 and returns.
 */
public class DisguiseFcActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(preview(this, getString(R.string.disguise_fc_preview, getString(R.string.app_name)), this));
	}

	/** A disguise preview: its fake screen's text above an Apply button. */
	static View preview(Activity activity, CharSequence text, View.OnClickListener apply) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(32, 32, 32, 32);
		TextView fake = new TextView(activity);
		fake.setText(text);
		root.addView(fake);
		Button button = new Button(activity);
		button.setText(R.string.disguise_apply);
		button.setOnClickListener(apply);
		root.addView(button);
		return root;
	}

	@Override
	public void onClick(View v) {
		AppSettings.getInstance(this).setDisguiseMode(100);
		setResult(RESULT_OK);
		finish();
	}
}
