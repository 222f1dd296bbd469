/*
 * Holds a locale-based region check, plus share and toast helpers that each start or show
 * something from the given context.
 */
package com.zenlanor.privacysecurity.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenlanor.privacysecurity.pro.R;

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
		// Uses the country of the resources' configuration locale, upper-cased with Locale.US so
		// the result doesn't depend on the default locale. A locale with no country gives an empty
		// string, which is not in the list.
		return TARGET_REGIONS.contains(context.getResources().getConfiguration().locale.getCountry()
				.toUpperCase(Locale.US));
	}

	public static void shareApp(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getPackageName()));
		context.startActivity(Intent.createChooser(share, context.getString(R.string.share_title)));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
