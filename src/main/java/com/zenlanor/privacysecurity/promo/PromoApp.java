package com.zenlanor.privacysecurity.promo;

import org.json.JSONObject;

/**
 * An app the Explore section promotes. The ad type says where to get it when the channel does not
 * go to Google Play: 1 Google Play, else Mobogenie; 2 Mobogenie when installed, else Google Play.
 */
public final class PromoApp {
	private final String packageName;
	private final String name;
	private final String iconUrl;
	private final String downloadUrl;
	private final int adType;

	PromoApp(JSONObject json) {
		packageName = json.optString("package_name");
		name = json.optString("name");
		iconUrl = json.optString("icon_url");
		downloadUrl = json.optString("download_url");
		adType = json.optInt("ad_type");
	}

	public static PromoApp parse(JSONObject json) {
		return new PromoApp(json);
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getName() {
		return name;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final int getAdType() {
		return adType;
	}
}
