package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

/**
 * First setup after the welcome splash: the logo stays where the splash left it; the user gives an
 * optional recovery e-mail and sets a PIN or a pattern, then the main screen opens.
 */
public class PassWordGuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_guide);
		View logo = findViewById(R.id.guide_logo);
		((ViewGroup.MarginLayoutParams) logo.getLayoutParams()).topMargin = getIntent().getIntExtra("splashLogoY", 0);
		findViewById(R.id.guide_pin).setOnClickListener(this);
		findViewById(R.id.guide_pattern).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String email = ((EditText) findViewById(R.id.guide_email)).getText().toString().trim();
		AppSettings.getInstance(this).setRecoveryEmail(email);
		Class<?> editor = v.getId() == R.id.guide_pattern ? PickPatternActivity.class : PickNumberActivity.class;
		startActivityForResult(new Intent(this, editor), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Intent main = new Intent(this, MainActivity.class);
			main.putExtra("open_pager", getIntent().getIntExtra("open_pager", -1));
			startActivity(main);
			finish();
		}
	}
}
