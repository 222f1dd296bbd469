package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.Context;

import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveCodeView;

/**
 * Code-entry step. After a successful reset it closes the dialog, and finishes the host context
 * when that context is an Activity.
 */
final class SplashActivity$7$2 extends PwdRetrieveCodeView {
	final SplashActivity$7 this$0;

	SplashActivity$7$2(SplashActivity$7 anonymous0, Context context) {
		super(context);
		this.this$0 = anonymous0;
	}

	@Override
	protected final void onCancel() {
		this.this$0.dismiss();
	}

	@Override
	protected final void onResetSuccess() {
		this.this$0.dismiss();
		if ((this.this$0.hostContext instanceof Activity)) {
			((Activity) this.this$0.hostContext).finish();
		}
	}
}
