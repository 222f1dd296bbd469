/*
 * Fetches a page of promo apps as a JSON array from the promo server, with pageSize and offset as
 * query parameters, and parses each element into a PromoApp. load runs the fetch on a new thread
 * and posts the result to the listener on the main thread. Any failure in connecting, reading or
 * parsing gives null rather than a partial list.
 */
package com.zenlanor.privacysecurity.promo.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlanor.privacysecurity.promo.PromoApp;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads pages of promo apps from the promo server in the background.
 */
public final class PromoLoader {
	static final String PROMO_URL = "http://promo.example/promos.json";
	private static final PromoLoader instance = new PromoLoader();

	/**
	 * The context is not used; every caller gets the same loader.
	 */
	public static PromoLoader getInstance(Context context) {
		return instance;
	}

	public final void load(final PromoLoadListener listener, final int pageSize, final int offset) {
		new Thread() {
			@Override
			public void run() {
				final List<PromoApp> promos = fetch(pageSize, offset);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onPromosLoaded(promos);
					}
				});
			}
		}.start();
	}

	static List<PromoApp> fetch(int pageSize, int offset) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(PROMO_URL + "?pageSize=" + pageSize
					+ "&offset=" + offset).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			// The whole body is decoded as UTF-8 before parsing, so one element that is not an
			// object fails the whole page, which then returns null.
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			List<PromoApp> promos = new ArrayList<PromoApp>();
			for (int i = 0; i < array.length(); i++) {
				promos.add(PromoApp.parse(array.getJSONObject(i)));
			}
			return promos;
		} catch (Exception e) {
			return null;
		}
	}
}
