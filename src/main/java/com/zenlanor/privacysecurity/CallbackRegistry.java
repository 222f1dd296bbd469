package com.zenlanor.privacysecurity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of refresh callbacks keyed by id. Each callback is held at most once per
 * id.
 */
public final class CallbackRegistry {

  private static CallbackRegistry instance;

  /**
   * The instance is created lazily on the first call.
   */
  public static CallbackRegistry getInstance() {
    if (instance == null) {
      instance = new CallbackRegistry();
    }
    return instance;
  }

  private CallbackRegistry() {}

  private Map<String, List<RefreshCallback>> listenersById =
      new HashMap<String, List<RefreshCallback>>();

  public final void addListener(String id, RefreshCallback l) {
    List<RefreshCallback> listeners = listenersById.get(id);
    if (listeners == null) {
      listeners = new ArrayList<RefreshCallback>();
      listenersById.put(id, listeners);
    }
    // Registering the same callback twice under one id is ignored.
    if (!listeners.contains(l)) {
      listeners.add(l);
    }
  }

  public final void removeListener(String id, RefreshCallback l) {
    List<RefreshCallback> listeners = listenersById.get(id);
    if (listeners != null && listeners.contains(l)) {
      listeners.remove(l);
      // Emptied lists are removed, so the map only holds ids that still have listeners.
      if (listeners.size() == 0) {
        listenersById.remove(id);
      }
    }
  }

  public final void notifyListeners(String id) {
    List<RefreshCallback> listeners = listenersById.get(id);
    if (listeners != null) {
      // Callbacks run in registration order on the caller's thread. An unknown id does nothing.
      // The loop walks a copy, so a callback may remove itself without the next one being skipped.
      listeners = new ArrayList<RefreshCallback>(listeners);
      for (int i = 0; i < listeners.size(); i++) {
        RefreshCallback l = listeners.get(i);
        l.onChanged();
      }
    }
  }
}
