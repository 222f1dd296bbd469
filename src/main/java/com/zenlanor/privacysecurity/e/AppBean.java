/*
 * Mutable record for one app entry in lists: its path, name, package, lock state and time, icon
 * and last run time, plus fields used by ad entries. Identity is the package name alone, because
 * equals and hashCode both use only that field, so beans for one package match in collections
 * whatever their other fields hold.
 */
package com.zenlanor.privacysecurity.e;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import com.facebook.ads.m;
import com.facebook.ads.p;

import java.lang.ref.SoftReference;

public final class AppBean {
	// 路径
	public String path = "";
	// 应用程序名称
	public String appName = "";

	public int appType = 0;

	// 是否已加锁
	public boolean isLocked = false;
	// 上一次加锁时间
	public long lockTime = 0;
	public String password = "";

	// 包名
	public String pkgName = "";
	public ActivityInfo activityInfo = null;

	/**
	 * Soft reference, so the icon can be reclaimed under memory pressure; get() may then return
	 * null, and the icon must be loaded again.
	 */
	public SoftReference<Drawable> icon = null;
	
	//上一次运行时间
	public long lastTime = 0;
	//标记是否推荐
	public boolean suggested = false;
	
	public m interstitialAd;
	public p adView;
	
	public int sort;   //编号
	
	// 广告内容 (appType 3)
	public String title;
	public String description;
	public String actionLabel;
	public boolean firstAd;
	public m nativeAd;
	public String bannerAd;

	@Override
	public final String toString() {
		// Lists the core fields; activityInfo and the ad fields are left out.
		StringBuilder builder = new StringBuilder();
		builder.append("AppBean [path=");
		builder.append(path);
		builder.append(", appName=");
		builder.append(appName);
		builder.append(", appType=");
		builder.append(appType);
		builder.append(", isLocked=");
		builder.append(isLocked);
		builder.append(", lockTime=");
		builder.append(lockTime);
		builder.append(", password=");
		builder.append(password);
		builder.append(", pkgName=");
		builder.append(pkgName);
		builder.append(", icon=");
		builder.append(icon);
		builder.append(", lastTime=");
		builder.append(lastTime);
		builder.append(", bSuggest=");
		builder.append(suggested);
		builder.append(", sort=");
		builder.append(sort);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public final boolean equals(Object object) {
		boolean equals = false;
		AppBean appBean;

		try {
			// An argument that is not an AppBean fails the cast, and equals returns false.
			appBean = (AppBean) object;
		} catch (Exception e) {
			return equals;
		}
		// Only package names are compared, so two beans for one package with different paths are
		// equal.
		equals = pkgName.equals(appBean.pkgName);

		return equals;
	}

	/** Matches equals: beans with one package name share a hash. */
	@Override
	public final int hashCode() {
		return pkgName == null ? 0 : pkgName.hashCode();
	}
}
