package com.zenlanor.privacysecurity.window;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;

/**
 * Shown over the rate page as it opens: thanks, and asks for five stars.
 */
public final class RateDialog extends Dialog {

	public RateDialog(Context context) {
		super(context);
		TextView text = new TextView(context);
		text.setText(R.string.rate_dialog_text);
		setContentView(text);
		setCanceledOnTouchOutside(true);
		show();
	}
}
