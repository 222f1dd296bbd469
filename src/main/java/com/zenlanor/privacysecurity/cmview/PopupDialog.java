package com.zenlanor.privacysecurity.cmview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog without a title that shows one content view.
 */
public class PopupDialog extends Dialog {

	public PopupDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public final void setContent(View content) {
		setContentView(content);
	}
}
