/*
 * Tests the shared CallbackRegistry, where callbacks are kept under an id string. Adding the same
 * callback twice still calls it once, notification follows the order of adding, and a callback
 * removed during a pass must not cause the next one to be skipped. Each test removes its callbacks
 * at the end so later tests start without them.
 */
package com.zenlanor.privacysecurity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CallbackRegistryTest {

  @Test
  public void addsOnceNotifiesInOrderAndForgetsRemoved() {
    final List<String> calls = new ArrayList<String>();
    RefreshCallback a = new RefreshCallback() {
      public void onChanged() { calls.add("a"); }
    };
    RefreshCallback b = new RefreshCallback() {
      public void onChanged() { calls.add("b"); }
    };
    CallbackRegistry registry = CallbackRegistry.getInstance();
    registry.addListener("id", a);
    // This is a repeat add of a; the expected "[a, b]" shows that a is not called twice.
    registry.addListener("id", a);
    registry.addListener("id", b);
    registry.notifyListeners("id");
    // An id with no callbacks notifies nothing, so calls is unchanged.
    registry.notifyListeners("unknown");
    assertEquals("[a, b]", calls.toString());

    registry.removeListener("id", a);
    registry.removeListener("id", b);
    // Adding b back after both removals gives "[b]", which shows that removal really drops a
    // callback.
    registry.addListener("id", b);
    calls.clear();
    registry.notifyListeners("id");
    assertEquals("[b]", calls.toString());
    registry.removeListener("id", b);
  }

  @Test
  public void aCallbackRemovingItselfDoesNotSkipTheNext() {
    final List<String> calls = new ArrayList<String>();
    final CallbackRegistry registry = CallbackRegistry.getInstance();
    registry.addListener("self", new RefreshCallback() {
      // This callback removes itself while notifyListeners is still walking the list; b must still
      // run afterwards.
      public void onChanged() { calls.add("a"); registry.removeListener("self", this); }
    });
    RefreshCallback b = new RefreshCallback() {
      public void onChanged() { calls.add("b"); }
    };
    registry.addListener("self", b);
    registry.notifyListeners("self");
    assertEquals("[a, b]", calls.toString());
    registry.removeListener("self", b);
  }
}
