package com.zenlanor.privacysecurity.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a screen with a translucent status bar: a view of the bar's height at
 * the top of the window's decor.
 */
public final class SystemBarHelper {
	private static final String TINT_TAG = "status_bar_tint";
	private final Activity activity;
	private final SystemBarConfig config;
	private View tintView;

	public SystemBarHelper(Activity activity) {
		this.activity = activity;
		TypedValue value = new TypedValue();
		int actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
				? TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics()) : 0;
		config = new SystemBarConfig(activity.getResources(), actionBarHeight);
	}

	/** Adds the tint view once per window; a later helper of the same window reuses it. */
	public final void enableStatusBarTint() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		tintView = decor.findViewWithTag(TINT_TAG);
		if (tintView == null) {
			tintView = new View(activity);
			tintView.setTag(TINT_TAG);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, config.getPixelInsetTop(false), Gravity.TOP);
			decor.addView(tintView, params);
		}
	}

	public final void setStatusBarTintResource(int colorRes) {
		if (tintView != null) {
			tintView.setBackgroundResource(colorRes);
		}
	}

	public final SystemBarConfig getConfig() {
		return config;
	}
}
