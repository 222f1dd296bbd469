package com.zenlanor.privacysecurity;

import android.view.View;

import com.zenlanor.privacysecurity.base.BaseActionBarActivity;

/**
 * Action-bar screen whose root view keeps clear of the system bars.
 */
public abstract class BaseActivity extends BaseActionBarActivity {

	protected void initRootView(View root) {
		root.setFitsSystemWindows(true);
	}
}
