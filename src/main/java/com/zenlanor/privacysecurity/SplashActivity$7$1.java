package com.zenlanor.privacysecurity;

import android.content.Context;

import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveSendView;

/**
 * First step of email retrieval. After a successful send it swaps itself for the code-entry view
 * in the dialog's container.
 */
final class SplashActivity$7$1 extends PwdRetrieveSendView {
	final SplashActivity$7 this$0;

	SplashActivity$7$1(SplashActivity$7 anonymous0, Context context) {
		super(context);
		this.this$0 = anonymous0;
	}

	@Override
	protected final void onCancel() {
		this.this$0.dismiss();
	}

	@Override
	protected final void onSendSuccess() {
		this.this$0.container.removeView(this);
		this.this$0.container.addView(this.this$0.failView);
	}
}
