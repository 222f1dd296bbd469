/*
 * Passes a callback across binder boundaries and back. remote() wraps each real binder in a
 * forwarding one, so ConnectStub.asInterface must return a ConnectProxy, and registerCallback
 * carries the callback's binder through parcels to ConnectServiceImpl. GlobalNotifier's events are
 * then expected to return through that binder to the stub's methods.
 */
package com.zenlanor.privacysecurity.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenlanor.privacysecurity.d.GlobalNotifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderRoundTripTest {

  /** A binder with no local interface, so each side sees the other as remote. */
  static Binder remote(final Binder target) {
    // The new Binder has no attached interface, so asInterface cannot find a local object for it
    // and falls back to a proxy.
    return new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
        // Forwards the same parcels and flags to the real binder and returns its result.
        return target.transact(code, data, reply, flags);
      }
    };
  }

  @Test
  public void callbackRegisteredThroughProxyHearsGlobalEvents() throws Exception {
    final List<String> heard = new ArrayList<String>();
    final ConnectCallbackStub stub = new ConnectCallbackStub() {
      public void onPathAdded(String value) { heard.add("+" + value); }
      public void onPathRemoved(String value) { heard.add("-" + value); }
    };
    final Binder callbackBinder = remote(stub);
    IConnect connect = ConnectStub.asInterface(remote(new ConnectServiceImpl(null)));
    assertTrue(connect instanceof ConnectProxy);

    // Only asBinder matters here. The proxy writes that binder into the parcel, so events reach
    // the stub's methods, not these empty ones.
    connect.registerCallback(new IConnectCallback() {
      public IBinder asBinder() { return callbackBinder; }
      public void onPathAdded(String value) {}
      public void onPathRemoved(String value) {}
    });
    GlobalNotifier.getInstance().dispatchAdded("a.b");
    GlobalNotifier.getInstance().dispatchRemoved("c.d");

    // No looper idling is needed, because both events are recorded by the time the dispatch calls
    // return.
    assertEquals("[+a.b, -c.d]", heard.toString());
  }
}
