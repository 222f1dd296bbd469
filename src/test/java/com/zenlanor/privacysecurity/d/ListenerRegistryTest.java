/*
 * Checks that ListenerRegistry calls its listeners in the order they were added, and stops calling
 * one once it is removed.
 */
package com.zenlanor.privacysecurity.d;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListenerRegistryTest {

  /**
   * Logs the name, then "+" or "-", then the event value, so listener 1 hearing an added "x" logs
   * "1+x".
   */
  static Listener recorder(final String name, final List<String> log) {
    return new Listener() {
      public void onAdded(StringEvent e) { log.add(name + "+" + e.getValue()); }
      public void onRemoved(StringEvent e) { log.add(name + "-" + e.getValue()); }
    };
  }

  @Test
  public void dispatchReachesEveryListenerInOrderUntilRemoved() {
    List<String> log = new ArrayList<String>();
    ListenerRegistry registry = new ListenerRegistry();
    Listener one = recorder("1", log);
    registry.addListener(one);
    registry.addListener(recorder("2", log));
    registry.dispatchAdded("x");
    registry.removeListener(one);
    registry.dispatchRemoved("y");
    // Listener 1 misses "y" because it was removed before that dispatch.
    assertEquals("[1+x, 2+x, 2-y]", log.toString());
  }
}
