package com.zenlanor.privacysecurity.data;

import com.zenlanor.privacysecurity.e.AppBean;

/**
 * The installed launchable apps with their lock state.
 */
public interface AppRepository {

	/** Answers on the main thread with a new list. */
	void loadApps(AppListCallback<AppBean> callback);
}
