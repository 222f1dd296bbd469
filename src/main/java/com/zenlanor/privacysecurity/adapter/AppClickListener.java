package com.zenlanor.privacysecurity.adapter;

import com.zenlanor.privacysecurity.e.AppBean;

public interface AppClickListener {

	/** The app's lock state was just flipped by a tap on its row. */
	void onAppClick(AppBean app);
}
