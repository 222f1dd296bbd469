package com.zenlanor.privacysecurity.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches of the app's optional features.
 */
public final class FeatureConfig {
	private static final Map<String, Boolean> FEATURES = new HashMap<String, Boolean>();

	static {
		// native ads appended to the app lock list
		FEATURES.put("recommend_favorite_locx", true);
	}

	public static boolean isEnabled(String feature) {
		return Boolean.TRUE.equals(FEATURES.get(feature));
	}
}
