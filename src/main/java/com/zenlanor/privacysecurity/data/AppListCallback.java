/*
 * Hands a loaded list to its caller; AppRepository answers through it with AppBean items.
 */
package com.zenlanor.privacysecurity.data;

import java.util.List;

public interface AppListCallback<T> {

	void onLoaded(List<T> list);
}
