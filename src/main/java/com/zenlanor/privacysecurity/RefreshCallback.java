/*
 * Single-method listener that CallbackRegistry.notifyListeners calls for the id it was registered
 * under.
 */
package com.zenlanor.privacysecurity;

public interface RefreshCallback {

  void onChanged();
}
