package com.zenlanor.privacysecurity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.zenlanor.privacysecurity.cmview.PopupDialog;
import com.zenlanor.privacysecurity.manager.ActivityStack;
import com.zenlanor.privacysecurity.password_retreive.EmailRetrieveHelper;
import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveCodeView;
import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveSendView;

/**
 * Email retrieval dialog. It installs a new email helper in the activity stack and starts with the
 * send view. The code view is built up front and swapped in later.
 */
final class SplashActivity$7 extends PopupDialog {
	private PwdRetrieveSendView pendingView;
	final SplashActivity this$0;
	final Context context;
	Context hostContext;
	RelativeLayout container;
	PwdRetrieveCodeView failView;

	SplashActivity$7(SplashActivity paramSplashActivity, Context paramContext1, Context paramContext2) {
		super(paramContext1);
		this.this$0 = paramSplashActivity;
		this.context = paramContext2;
		this.hostContext = paramContext2;
		ActivityStack.getInstance().setRetrieveHelper(new EmailRetrieveHelper());
		this.container = new RelativeLayout(this.hostContext);
		this.pendingView = new SplashActivity$7$1(this, this.hostContext);
		this.failView = new SplashActivity$7$2(this, this.hostContext);
		this.container.addView(this.pendingView);
		setContent(this.container);
	}

	/**
	 * Releases both step views when the dialog closes.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		this.pendingView = null;
		this.failView = null;
	}

	@Override
	public final boolean onKeyDown(int code, KeyEvent evt) {
		// Key code 4 closes the dialog, and default key handling still runs afterwards.
		if (code == 4) {
			dismiss();
		}
		return super.onKeyDown(code, evt);
	}
}
