/*
 * Lets the user choose between a PIN and a pattern as the unlock method. The stored password type
 * decides which of the two check icons is shown and animated. Tapping a row opens the matching
 * setup screen, PickNumberActivity or PickPatternActivity, and closes this one. The icons are read
 * again from AppSettings whenever a result arrives.
 */
package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenlanor.privacysecurity.base.BaseActionBarActivity;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

public class SettingUnlockPatternActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	/**
	 * Shown beside the pattern row only while the stored type is 2; exactly one of the two icons
	 * is visible at a time.
	 */
	private ImageView patternIcon;
	private ImageView pinIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_pattern);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg_color)));
		getSupportActionBar().setTitle("");
		patternIcon = (ImageView) findViewById(R.id.unlock_setting_pattern);
		pinIcon = (ImageView) findViewById(R.id.unlock_setting_pin);
		findViewById(R.id.unlock_pin_item).setOnClickListener(this);
		findViewById(R.id.unlock_pattern_item).setOnClickListener(this);
		refreshLockIcons();
	}
	/**
	 * Reads the type from AppSettings on each call, so it picks up changes made by the setup
	 * screens; any value other than 2, including an unset one, shows the PIN icon.
	 */
	private void refreshLockIcons() {
		// 2 = pattern lock, otherwise PIN lock
		if(AppSettings.getInstance(getApplicationContext()).getPasswordType() == 2){
			patternIcon.setVisibility(View.VISIBLE);
			pinIcon.setVisibility(View.GONE);
			animateIcon(patternIcon);
		}else{
			patternIcon.setVisibility(View.GONE);
			pinIcon.setVisibility(View.VISIBLE);
			animateIcon(pinIcon);
		}
	}
	/**
	 * Plays the in_am animation on whichever icon was just made visible.
	 */
	private void animateIcon(View icon){
		icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_am));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch ( item.getItemId() ) {
	    // The up arrow enabled in onCreate simply closes this screen.
	    case android.R.id.home :
	    	finish();
	    	return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unlock_pin_item:
			Intent intent = new Intent();
			intent.setClass(SettingUnlockPatternActivity.this, PickNumberActivity.class);
			// Request code 2 is used for the PIN screen and 1 for the pattern screen;
			// onActivityResult ignores both and only refreshes the icons.
			startActivityForResult(intent, 2);
			// This screen finishes right after launching the setup screen, so leaving that screen
			// does not return here.
			finish();
			break;
		case R.id.unlock_pattern_item:
			Intent intent2 = new Intent();
			intent2.setClass(SettingUnlockPatternActivity.this, PickPatternActivity.class);
			startActivityForResult(intent2, 1);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the type again so the visible icon matches any change the setup screen saved.
		refreshLockIcons();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
