package com.zenlanor.privacysecurity.promo.loader;

import com.zenlanor.privacysecurity.promo.PromoApp;

import java.util.List;

public interface PromoLoadListener {

	/** A page of promo apps, on the main thread; null when it could not be loaded. */
	void onPromosLoaded(List<PromoApp> promos);
}
