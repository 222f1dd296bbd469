/*
 * Adds or removes a home-screen shortcut to the app on each launch, flipping a stored flag in
 * AppSettings. When the stored flag was true, it returns a create-shortcut description that points
 * back at this activity. When the flag was false, it broadcasts the launcher's uninstall-shortcut
 * request for the same name and intent. It finishes at once without showing a layout.
 */
package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

public class ShortcutActivity extends Activity {
	private static boolean shortcutEnabled = true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	boolean shortcutFlag = AppSettings.getInstance(ShortcutActivity.this).getShortcutFlag();
    	// The flag is inverted and saved before either branch runs, so the next launch takes the
    	// other branch.
    	boolean toAdd = !shortcutFlag;
    	AppSettings.getInstance(ShortcutActivity.this).setShortcutFlag(toAdd);
    	if (shortcutFlag) {
    		int iconIdx = shortcutFlag ? 0 : 1;
            // The shortcut fires ACTION_CREATE_SHORTCUT at this activity; the removal branch
            // rebuilds a matching intent so the launcher can find it.
            Intent shortcutIntent = new Intent(ShortcutActivity.this, ShortcutActivity.class);
            Intent addShortcutIntent = new Intent();
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

            if (iconIdx == 0) {
            	addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
            			Intent.ShortcutIconResource.fromContext(ShortcutActivity.this, R.drawable.widget_lock));
            } else {
		        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
		                Intent.ShortcutIconResource.fromContext(ShortcutActivity.this, R.drawable.widget_unlock));
            } 

            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            // duplicate=false asks launchers that read this extra not to add a second shortcut
            // with the same name.
            addShortcutIntent.putExtra("duplicate", false);
            // The shortcut description is returned as this activity's result, which is how a
            // launcher receives it when it starts a create-shortcut activity for a result.
            setResult(RESULT_OK, addShortcutIntent);
    	} else {
    		Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");  
        	intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
        	// The removal names this activity by its component with the create-shortcut action, the
        	// same intent the shortcut was made with, so the launcher finds it.
        	String className = getComponentName().getClassName();
        	ComponentName comp = new ComponentName(getPackageName(), className);
        	intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,  
        	    new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(comp));  
        	sendBroadcast(intent);
    	}
        finish();
    }
}
