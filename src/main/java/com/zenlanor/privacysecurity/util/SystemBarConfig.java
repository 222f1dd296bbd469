package com.zenlanor.privacysecurity.util;

import android.content.res.Resources;

/**
 * Sizes of the system bars, in pixels, from the framework's dimensions.
 */
public final class SystemBarConfig {
	private final Resources resources;
	private final int actionBarHeight;

	SystemBarConfig(Resources resources, int actionBarHeight) {
		this.resources = resources;
		this.actionBarHeight = actionBarHeight;
	}

	static int frameworkDimension(Resources resources, String name) {
		int id = resources.getIdentifier(name, "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	/** The status bar height, plus the action bar's when asked. */
	public final int getPixelInsetTop(boolean withActionBar) {
		return frameworkDimension(resources, "status_bar_height") + (withActionBar ? actionBarHeight : 0);
	}

	public final int getPixelInsetBottom() {
		return frameworkDimension(resources, "navigation_bar_height");
	}
}
