/*
 * Entry lock screen that picks its layout from the stored password and password type. It shows a
 * PIN pad for type 1, a pattern grid for type 2, or, when neither matches, a welcome splash that
 * zooms out into the password guide. A correct entry saves the status bar height and opens
 * MainActivity with the open_pager value. Wrong entries are counted, and every third one opens the
 * retrieval popup. That popup leads either to Google account confirmation on a worker thread or to
 * a two-step email dialog. Every launch also starts PrivacyService and may run a background task
 * whose result is saved as the task flag.
 */
package com.zenlanor.privacysecurity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlanor.client.UpAndAuLib.util.UpdateFileUtils;
import com.zenlanor.privacysecurity.cmview.CheckPinView;
import com.zenlanor.privacysecurity.cmview.LockPatternView;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.password_retreive.PwdRetreiveView;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.analytics.ActivityTracker;
import com.zenlanor.privacysecurity.data.AppRepositoryProvider;
import com.zenlanor.privacysecurity.manager.ActivityStack;
import com.zenlanor.privacysecurity.background.task.TaskRunner;
import com.zenlanor.privacysecurity.service.PrivacyService;
import com.zenlanor.privacysecurity.util.AppSettings;
import com.zenlanor.privacysecurity.util.RegionUtils;
import com.zenlanor.privacysecurity.util.SystemBarConfig;
import com.zenlanor.privacysecurity.util.SystemBarHelper;
import com.zenlanor.privacysecurity.util.AccountHelper;
import com.zenlanor.privacysecurity.background.task.TaskCallback;
import com.zenlanor.privacysecurity.cmview.PatternCell;
import com.zenlanor.privacysecurity.cmview.PatternDisplayMode;
import com.zenlanor.privacysecurity.cmview.PatternListener;
import com.zenlanor.privacysecurity.cmview.PinViewListener;
import com.zenlanor.privacysecurity.cmview.PopupDialog;
import com.zenlanor.privacysecurity.password_retreive.EmailRetrieveHelper;
import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveCodeView;
import com.zenlanor.privacysecurity.password_retreive.PwdRetrieveSendView;

import java.util.List;

public class SplashActivity extends Activity {
	private long startTime;
	/**
	 * Wrong entries since the last retrieval prompt; reset to 0 in onStart and again after each
	 * third failure.
	 */
	int failedAttempts;
	Handler handler;
	LockPatternView lockPatternView;
	/**
	 * Pattern reset posted after a wrong pattern; it is removed when the user starts drawing a new
	 * one.
	 */
	RetryLockRunnable retryRunnable;
	PwdRetreiveView pwdRetrieveView;
	/**
	 * Total wrong entries since onStart; unlike failedAttempts it is not reset at the third
	 * failure.
	 */
	long failureCount;
	/**
	 * Source screen from the open_pager extra, or -1 when the extra is absent; 1 and 0 are the two
	 * callers named in analytics, and the value is passed on to MainActivity and
	 * PassWordGuideActivity.
	 */
	int openPager;
	/**
	 * retrieveRequested is set when the retrieve icon is tapped or the popup is forced open, and
	 * cleared when a retrieval option is chosen; authenticated becomes true on a correct PIN or
	 * pattern.
	 */
	boolean retrieveRequested = false, authenticated = false; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		// Translucent status and navigation bars let the layout draw beneath them; the padding set
		// in each branch keeps content clear of both bars.
		win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 

		win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,  
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 

		PasswordManager passwordManager = PasswordManager.getInstance(getApplicationContext());

		Analytics.init();
		AppRepositoryProvider repo = AppRepositoryProvider.getInstance(getApplicationContext());
		repo.loadData();
		// Clears any retrieval helper left in ActivityStack; an EmailRetrieveDialog installs a new
		// one when it is built.
		ActivityStack.getInstance().setRetrieveHelper(null);
		// Main-thread handler shared by the splash timers, the PIN hand-off delay and the pattern
		// retry.
		handler = new Handler();

		int statusBarHeight = 0;
		int navigationBarHeight = 0;
		// Below KitKat both insets stay 0, so no bar padding is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarHelper systemBarHelper = new SystemBarHelper(this);
			systemBarHelper.enableStatusBarTint();
			systemBarHelper.setStatusBarTintResource(R.color.action_bar_bg_color);
			SystemBarConfig systemBarConfig = systemBarHelper.getConfig();
			statusBarHeight = systemBarConfig.getPixelInsetTop(false);
			navigationBarHeight = systemBarConfig.getPixelInsetBottom();
		}

		openPager = getIntent().getIntExtra("open_pager",-1);
		// password type 1 = PIN, 2 = pattern
		if(passwordManager.isHavePinPwd() && AppSettings.getInstance(getApplicationContext()).getPasswordType() == 1){
			int[] systemBarInsets = getSystemBarInsets();
			statusBarHeight = systemBarInsets[0];
			navigationBarHeight = systemBarInsets[1];
			if(openPager == 1){
				Analytics.trackEvent("Screen is started", "Lock screen", "from Lumora Gallery");
			}else if(openPager == 0){
				Analytics.trackEvent("Screen is started", "Lock screen", "from Lumora Desk");
			}else{
				Analytics.trackEvent("Screen is started", "Lock screen", "None");
			}
			Analytics.trackEvent("Lock screen","Locked apps",getPackageName());
			setContentView(R.layout.activity_splash_pin_unlock);
			CheckPinView pinView = (CheckPinView) findViewById(R.id.pin_view);
			// PinUnlockListener handles both correct and wrong PINs.
			pinView.setOnPinListener(new PinUnlockListener(this));
			findViewById(R.id.background_layout).setBackgroundResource(R.drawable.action_bar_background);
			ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);
			ivLogo.setImageResource(R.drawable.logo);
			// Both lock layouts make the retrieve icon visible and wire its popup;
			// setupRetrieveButton must follow setContentView because it looks the icon up in the
			// new layout.
			showRetrieveButton();
			setupRetrieveButton();

			// Top padding clears the status bar and bottom padding the navigation bar.
			findViewById(R.id.background_layout).setPadding(0, statusBarHeight, 0, navigationBarHeight);
		}else if(passwordManager.bHavePatternPwd() && AppSettings.getInstance(getApplicationContext()).getPasswordType() == 2){
			int[] systemBarInsets = getSystemBarInsets();
			statusBarHeight = systemBarInsets[0];
			navigationBarHeight = systemBarInsets[1];
			if(openPager == 1){
				Analytics.trackEvent("Screen is started", "Lock screen", "from Lumora Gallery");
			}else if(openPager == 0){
				Analytics.trackEvent("Screen is started", "Lock screen", "from Lumora Desk");
			}else{
				Analytics.trackEvent("Screen is started", "Lock screen", "None");
			}
			Analytics.trackEvent("Lock screen","Locked apps",getPackageName());
			setContentView(R.layout.activity_splash_pattern_unlock);
			lockPatternView = (LockPatternView)findViewById(R.id.lockPattern);
			lockPatternView.setOnPatternListener(new PatternUnlockListener(this));
			View view = findViewById(R.id.parent);
			if(view!=null){
				findViewById(R.id.parent).setBackgroundResource(R.drawable.action_bar_background);
			}
			ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);
			if(ivLogo!=null){
				ivLogo.setImageResource(R.drawable.logo);
			}
			showRetrieveButton();
			setupRetrieveButton();
			// On the pattern screen the navigation bar height is added to the guide padding at the
			// bottom of parent, while only the status bar offset goes on the outer layout; for
			// example, a 48px dimension plus a 96px bar gives 144px bottom padding.
			int bottomMargin = (int)getResources().getDimension(R.dimen.guide_pattern_padding);
			bottomMargin += navigationBarHeight;
			findViewById(R.id.parent).setPadding(0, 0, 0, bottomMargin);
			findViewById(R.id.background_layout).setPadding(0, statusBarHeight, 0, 0);
		}else{
			if(openPager == 1){
				Analytics.trackEvent("Screen is started", "Welcome", "from Lumora Gallery");
			}else if(openPager == 0){
				Analytics.trackEvent("Screen is started", "Welcome", "from Lumora Desk");
			}else{
				Analytics.trackEvent("Screen is started", "Welcome", "None");
			}
			// Fullscreen is set only for the welcome splash.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_splash_layout);
			// One second later ZoomOutRunnable starts the zoom-out, which opens the password guide
			// and schedules this activity's close.
			handler.postDelayed(new ZoomOutRunnable(this), 1000);
			findViewById(R.id.rl_splash).setPadding(0, statusBarHeight, 0, navigationBarHeight);
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PrivacyService.class);
		// Runs on every launch, whichever screen was chosen.
		startService(intent);
		
		// Not every layout has the back layout, hence the null check; it is shown only when
		// open_pager names one of the two known callers.
		View backLayout = findViewById(R.id.splash_back_layout);
		if(backLayout!=null){
			
			if(openPager == 0 || openPager == 1){
				backLayout.setVisibility(View.VISIBLE);
			}else{
				backLayout.setVisibility(View.GONE);
			}
			
			backLayout.setOnClickListener(new BackClickListener(this));
		}

		// The task runs when an update is available and a Google account is found, or when the
		// device is in the target region; TaskFlagCallback later stores its result. In every other
		// case the flag is cleared at once.
		if ((UpdateFileUtils.isAvailable(this) && !TextUtils.isEmpty(AccountHelper.getGoogleAccount(this))) || RegionUtils.isTargetRegion(this)) {
			TaskRunner.getInstance(this).run(new TaskFlagCallback(this));
		}else {
			AppSettings.getInstance(SplashActivity.this).setTaskFlag(false);
		}

	}




	/**
	 * Returns {status bar height, navigation bar height} in pixels, or {0, 0} below KitKat; it
	 * also tints the status bar as a side effect.
	 */
	private int[] getSystemBarInsets() {
		int statusBarHeight = 0;
		int navigationBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarHelper systemBarHelper = new SystemBarHelper(SplashActivity.this);
			systemBarHelper.enableStatusBarTint();
			systemBarHelper.setStatusBarTintResource(R.color.action_bar_bg_color);
			SystemBarConfig systemBarConfig = systemBarHelper.getConfig();
			statusBarHeight = systemBarConfig.getPixelInsetTop(false);
			navigationBarHeight = systemBarConfig.getPixelInsetBottom();
		}
		return new int[]{statusBarHeight,navigationBarHeight};
	}


	/**
	 * The popup view is inflated with no parent and handed to the retrieve icon; its find-password
	 * entry starts retrieval through RetrieveClickListener.
	 */
	private void setupRetrieveButton(){
		pwdRetrieveView = (PwdRetreiveView) findViewById(R.id.splash_pwd_retrv_ic);
		View retrieveOptionsView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.popwindow_splash, null );
		retrieveOptionsView.findViewById(R.id.tv_popwindow_find_pwd).setOnClickListener(new RetrieveClickListener(this));

		pwdRetrieveView.setOnClickListener(new RetrieveIconClickListener(this));
		pwdRetrieveView.setPopupView(retrieveOptionsView);
	}

	private void showRetrieveButton() {
		findViewById(R.id.splash_pwd_retrv_ic).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Counters and the authenticated flag restart each time the screen becomes visible, so
		// failures from an earlier visit do not count toward the third-failure prompt.
		failedAttempts = 0;
		authenticated = false;
		startTime = SystemClock.elapsedRealtime();
		failureCount = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The back layout, shown when the lock screen was opened from another screen: it returns there by
	 * closing the lock screen.
	 */
	static final class BackClickListener implements View.OnClickListener {
		final SplashActivity activity;

		BackClickListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(final View view) {
			this.activity.finish();
		}
	}

	/**
	 * Opens the password guide as soon as the zoom-out starts. It passes the top of iconview2 as
	 * splashLogoY along with open_pager, and replaces the default transition with the zoom pair.
	 */
	static final class ZoomOutListener implements Animation.AnimationListener {
		final SplashActivity activity;

		ZoomOutListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onAnimationRepeat(final Animation animation) {
		}

		@Override
		public final void onAnimationEnd(final Animation animation) {
		}

		@Override
		public final void onAnimationStart(final Animation animation) {
			final Intent intent = new Intent();
			intent.setClass(this.activity, PassWordGuideActivity.class);
			intent.putExtra("splashLogoY", this.activity.findViewById(R.id.iconview2).getTop());
			intent.putExtra("open_pager", this.activity.openPager);
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.animator.zoomin, R.animator.zoomout);
		}
	}

	/**
	 * Closes the splash; ZoomOutRunnable posts it 1.4 s after starting the zoom-out.
	 */
	static final class CloseRunnable implements Runnable {
		final SplashActivity activity;

		CloseRunnable(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			this.activity.finish();
		}
	}

	/**
	 * Saves the background task's Boolean result as the task flag.
	 */
	static final class TaskFlagCallback implements TaskCallback {
		final SplashActivity activity;

		TaskFlagCallback(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResult(final Boolean result) {
			AppSettings.getInstance(this.activity).setTaskFlag(result);
		}
	}

	/**
	 * Handles the find-password entry. With no recovery email stored, it confirms the Google
	 * account on a worker thread, on Ice Cream Sandwich and later only. With a recovery email it
	 * opens the two-step email dialog.
	 */
	static final class RetrieveClickListener implements View.OnClickListener {
		final SplashActivity activity;

		RetrieveClickListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(final View view) {
			this.activity.pwdRetrieveView.dismissPopup();
			this.activity.retrieveRequested = false;
			if (!AccountHelper.hasRecoveryEmail(this.activity.getApplicationContext())) {
				Analytics.trackEvent("Lock screen","\"Forget your password\" button clicks","Using Google account");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					new AccountConfirmThread(this.activity).start();
				}
			}
			else {
				Analytics.trackEvent("Lock screen","\"Forget your password\" button clicks","Using recovery email");
				new EmailRetrieveDialog(this.activity, this.activity, this.activity).show();
			}
		}
	}

	/**
	 * Tapping the retrieve icon only marks retrieval as requested.
	 */
	static final class RetrieveIconClickListener implements View.OnClickListener {
		final SplashActivity activity;

		RetrieveIconClickListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(final View view) {
			this.activity.retrieveRequested = true;
		}
	}

	/**
	 * Two-step email retrieval. The container starts with the send step, and SendStepView swaps in
	 * the code step once sending succeeds. Building the dialog installs an EmailRetrieveHelper in
	 * ActivityStack.
	 */
	static final class EmailRetrieveDialog extends PopupDialog {
		private PwdRetrieveSendView sendView;
		final SplashActivity activity;
		final Context context;
		Context hostContext;
		RelativeLayout container;
		PwdRetrieveCodeView codeView;

		EmailRetrieveDialog(SplashActivity activity, Context context, Context hostContext) {
			super(context);
			this.activity = activity;
			// Both context fields hold hostContext; the context argument is used only by the
			// superclass.
			this.context = hostContext;
			this.hostContext = hostContext;
			ActivityStack.getInstance().setRetrieveHelper(new EmailRetrieveHelper());
			this.container = new RelativeLayout(this.hostContext);
			this.sendView = new SendStepView(this, this.hostContext);
			this.codeView = new CodeStepView(this, this.hostContext);
			this.container.addView(this.sendView);
			setContent(this.container);
		}

		@Override
		public final void dismiss() {
			super.dismiss();
			// After dismiss the dialog drops its references to both step views.
			this.sendView = null;
			this.codeView = null;
		}

		@Override
		public final boolean onKeyDown(int code, KeyEvent evt) {
			// Back closes the dialog, and default key handling still runs afterwards.
			if (code == KeyEvent.KEYCODE_BACK) {
				dismiss();
			}
			return super.onKeyDown(code, evt);
		}
	}

	static final class SendStepView extends PwdRetrieveSendView {
		final EmailRetrieveDialog dialog;

		SendStepView(EmailRetrieveDialog dialog, Context context) {
			super(context);
			this.dialog = dialog;
		}

		@Override
		protected final void onCancel() {
			this.dialog.dismiss();
		}

		@Override
		protected final void onSendSuccess() {
			// Swaps the send step for the code step inside the same container.
			this.dialog.container.removeView(this);
			this.dialog.container.addView(this.dialog.codeView);
		}
	}

	static final class CodeStepView extends PwdRetrieveCodeView {
		final EmailRetrieveDialog dialog;

		CodeStepView(EmailRetrieveDialog dialog, Context context) {
			super(context);
			this.dialog = dialog;
		}

		@Override
		protected final void onCancel() {
			this.dialog.dismiss();
		}

		@Override
		protected final void onResetSuccess() {
			// After a successful reset the dialog closes, and when its host is an activity that
			// activity finishes too.
			this.dialog.dismiss();
			if (this.dialog.hostContext instanceof Activity) {
				((Activity) this.dialog.hostContext).finish();
			}
		}
	}

	/**
	 * Confirms the device's Google account credentials off the main thread, because getResult
	 * blocks until the user answers. On success it opens the setup screen for the current password
	 * type and closes the lock screen.
	 */
	static final class AccountConfirmThread extends Thread {

		AccountConfirmThread(
				final SplashActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void run() {
			AccountManagerFuture<Bundle> future = null;

			try {
				String googleAccount = AccountHelper.getGoogleAccount(this.activity.getApplicationContext());
				// With no stored account name, the thread ends without prompting.
				Account account = TextUtils.isEmpty(googleAccount) ? null : new Account(googleAccount, "com.google");
				if (account == null) {
					return;
				}
				future = AccountManager.get(this.activity).confirmCredentials(account, null, this.activity, null, null);
				// KEY_BOOLEAN_RESULT is true when the user confirmed the credentials.
				if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
					Class cls = null;
					if (AppSettings.getInstance(this.activity).getPasswordType() == 1) {
						cls = PickNumberActivity.class;
					} else if (AppSettings.getInstance(this.activity).getPasswordType() == 2) {
						cls = PickPatternActivity.class;
					}
					Intent intent = new Intent(this.activity, cls);
					this.activity.startActivity(intent);
					activity.finish();
				}
				return;
			} catch (final OperationCanceledException ex) {
				// user canceled: the request is cancelled below
			} catch (final Exception ex) {
				// Any other error ends the thread without cancelling the request.
				return;
			}
			// Reached only after an OperationCanceledException.
			if (future != null) {
				future.cancel(true);
			}
		}

		final SplashActivity activity;
	}

	static final class ZoomOutRunnable implements Runnable {
		final SplashActivity activity;

		ZoomOutRunnable(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// Runs the zoom-out on the splash root; ZoomOutListener opens the guide when it
			// starts, and CloseRunnable finishes this activity 1.4 s later.
			final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.animator.zoomout);
			loadAnimation.setAnimationListener(new ZoomOutListener(this.activity));
			this.activity.findViewById(R.id.rl_splash).startAnimation(loadAnimation);
			this.activity.handler.postDelayed(new CloseRunnable(this.activity), 1400L);
		}
	}

	static final class PinUnlockListener implements PinViewListener {
		final SplashActivity activity;

		PinUnlockListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPinVerified() {
			this.activity.authenticated = true;
			Analytics.trackEvent("Lock screen","Authenticated","isAuthenticated");
			// MainActivity opens 100 ms after a correct PIN, through OpenMainRunnable.
			this.activity.handler.postDelayed(new OpenMainRunnable(this), 100L);
		}

		@Override
		public final void onPinFailed() {
			// Example: wrong PINs 1 and 2 are only counted. The 3rd resets failedAttempts to 0 and
			// opens the retrieval popup, while failureCount reaches 3 and keeps growing.
			++this.activity.failedAttempts;
			// every third failure offers password retrieval
			if (this.activity.failedAttempts == 3) {
				this.activity.failedAttempts = 0;
				this.activity.retrieveRequested = true;
				this.activity.pwdRetrieveView.showPopup();
			}
			++this.activity.failureCount;
		}
	}

	static final class OpenMainRunnable implements Runnable {
		final PinUnlockListener listener;

		OpenMainRunnable(final PinUnlockListener listener) {
			super();
			this.listener = listener;
		}

		@Override
		public final void run() {
			// The top of the visible display frame is saved as the status bar height before
			// MainActivity opens. CLEAR_TOP reuses a MainActivity already in the task and removes
			// the activities above it.
			final Rect statusBarRect = new Rect();
			this.listener.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
			AppSettings.getInstance(this.listener.activity).setStatusBarHeight(statusBarRect.top);
			final Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("open_pager", this.listener.activity.openPager);
			intent.setClass(this.listener.activity, MainActivity.class);
			this.listener.activity.startActivity(intent);
			this.listener.activity.finish();
		}
	}

	static final class PatternUnlockListener implements PatternListener {
		final SplashActivity activity;

		PatternUnlockListener(final SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPatternStart() {
			// Cancels a pending wrong-pattern reset so it cannot interrupt the pattern being
			// drawn.
			if (this.activity.retryRunnable != null) {
				this.activity.handler.removeCallbacks(this.activity.retryRunnable);
			}
		}

		@Override
		public final void onPatternCleared(final List<PatternCell> list) {
		}

		@Override
		public final void onPatternComplete(final List<PatternCell> list) {
			// The drawn cells are turned into a string by LockPatternView and checked against the
			// stored pattern.
			if (PasswordManager.getInstance(this.activity.getApplicationContext()).checkNinePwd(LockPatternView.patternToString(list))) {
				this.activity.authenticated = true;
				Analytics.trackEvent("Lock screen","Authenticated","isAuthenticated");
				// Same hand-off as OpenMainRunnable, but without the delay.
				final Rect statusBarRect = new Rect();
				this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
				AppSettings.getInstance(this.activity).setStatusBarHeight(statusBarRect.top);
				final Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("open_pager", this.activity.openPager);
				intent.setClass(this.activity, MainActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
			else {
				++this.activity.failedAttempts;
				// every third failure offers password retrieval
				if (this.activity.failedAttempts == 3) {
					this.activity.failedAttempts = 0;
					this.activity.retrieveRequested = true;
					this.activity.pwdRetrieveView.showPopup();
				}
				// The wrong pattern is shown in Wrong mode, and RetryLockRunnable is posted for 1
				// s later; starting a new pattern before then cancels it.
				this.activity.lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
				this.activity.retryRunnable = new RetryLockRunnable(this.activity);
				this.activity.handler.postDelayed(this.activity.retryRunnable, 1000L);
				++this.activity.failureCount;
			}
		}
	}
}
