package com.zenlanor.privacysecurity.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Region rules and small user-facing helpers.
 */
public final class RegionUtils {
	/** Countries where the background task runs without an update source and Google account. */
	private static final List<String> TARGET_REGIONS = Arrays.asList("IN", "ID", "BR", "TH", "VN");

	public static boolean isTargetRegion(Context context) {
		return TARGET_REGIONS.contains(context.getResources().getConfiguration().locale.getCountry()
				.toUpperCase(Locale.US));
	}
}
