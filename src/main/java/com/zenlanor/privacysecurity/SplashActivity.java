package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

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

/**
 * Entry screen. It shows the PIN or pattern unlock view when a secret of the chosen type is
 * stored. Otherwise it shows a welcome splash that leads into password setup.
 */
public class SplashActivity extends Activity {
	private long startTime;
	/**
	 * failedAttempts drives the retrieval offer and wraps to 0 on every third miss. failureCount
	 * keeps growing until onStart resets it.
	 */
	int failedAttempts;
	Handler handler;
	LockPatternView lockPatternView;
	RetryLockRunnable retryRunnable;
	PwdRetreiveView pwdRetrieveView;
	long failureCount;
	/**
	 * Source screen taken from the "open_pager" extra. Values 0 or 1 show the back layout, and -1
	 * means the extra was absent.
	 */
	int openPager;
	boolean retrieveRequested = false, authenticated = false; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 

		win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,  
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 

		PasswordManager passwordManager = PasswordManager.getInstance(getApplicationContext());

		Analytics.init();
		AppRepositoryProvider repo = AppRepositoryProvider.getInstance(getApplicationContext());
		repo.loadData();
		// Clears any retrieval helper left by an earlier email-retrieval dialog. That dialog
		// installs a fresh helper when it opens.
		ActivityStack.getInstance().setRetrieveHelper(null);
		handler = new Handler();

		int statusBarHeight = 0;
		int navigationBarHeight = 0;
		// Below API 19 both insets stay 0, so no padding is added for the bars.
		if (Build.VERSION.SDK_INT >= 19) {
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
			pinView.setOnPinListener(new SplashActivity$10(this));
			findViewById(R.id.background_layout).setBackgroundResource(R.drawable.action_bar_background);
			ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);
			ivLogo.setImageResource(R.drawable.logo);
			showRetrieveButton();
			setupRetrieveButton();

			// Pads the content so it sits between the status bar and the navigation bar.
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
			lockPatternView.setOnPatternListener(new SplashActivity$11(this));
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
			// Keeps the layout's bottom padding and adds the navigation bar height on top of it,
			// e.g. 24 px + 48 px = 72 px.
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
			// Only the welcome splash goes full screen.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_splash_layout);
			// After one second the splash zooms out and opens password setup.
			handler.postDelayed(new SplashActivity$9(this), 1000);
			findViewById(R.id.rl_splash).setPadding(0, statusBarHeight, 0, navigationBarHeight);
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PrivacyService.class);
		// The background service is started on every launch, whichever screen is shown.
		startService(intent);
		
		View backLayout = findViewById(R.id.splash_back_layout);
		if(backLayout!=null){
			
			if(openPager == 0 || openPager == 1){
				backLayout.setVisibility(View.VISIBLE);
			}else{
				backLayout.setVisibility(View.GONE);
			}
			
			backLayout.setOnClickListener(new SplashActivity$1(this));
		}

		// The background task runs only when an update source is available and a Google account is
		// set, or when the device is in the target region. Otherwise the task flag is set to
		// false.
		if ((UpdateFileUtils.isAvailable(this) && !TextUtils.isEmpty(AccountHelper.getGoogleAccount(this))) || RegionUtils.isTargetRegion(this)) {
			TaskRunner.getInstance(this).run(new SplashActivity$4(this));
		}else {
			AppSettings.getInstance(SplashActivity.this).setTaskFlag(false);
		}

	}




	/**
	 * Returns {statusBarHeight, navigationBarHeight} in pixels, both 0 below API 19. It also
	 * applies the status bar tint.
	 */
	private int[] getSystemBarInsets() {
		int statusBarHeight = 0;
		int navigationBarHeight = 0;
		if (Build.VERSION.SDK_INT >= 19) {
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
	 * Must run after setContentView because it looks up the retrieval icon in the current layout.
	 * The popup's entry starts password retrieval.
	 */
	private void setupRetrieveButton(){
		pwdRetrieveView = (PwdRetreiveView) findViewById(R.id.splash_pwd_retrv_ic);
		View retrieveOptionsView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.popwindow_splash, null );
		retrieveOptionsView.findViewById(R.id.tv_popwindow_find_pwd).setOnClickListener(new SplashActivity$5(this));

		pwdRetrieveView.setOnClickListener(new SplashActivity$6(this));
		pwdRetrieveView.setPopupView(retrieveOptionsView);
	}

	private void showRetrieveButton() {
		findViewById(R.id.splash_pwd_retrv_ic).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Counters and the authenticated flag reset each time the screen becomes visible, so
		// misses from an earlier visit do not count.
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
}
