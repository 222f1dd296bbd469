package com.zenlanor.privacysecurity.base;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the app's screens with an action bar.
 */
public abstract class BaseActionBarActivity extends ActionBarActivity {
}
