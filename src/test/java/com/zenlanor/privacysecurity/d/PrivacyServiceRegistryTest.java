/*
 * Checks that adding a listener to the PrivacyServiceRegistry singleton binds one service
 * connection. Package removed and added broadcasts must then reach the listener with the package
 * name, and removing the listener must unbind.
 */
package com.zenlanor.privacysecurity.d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenlanor.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceRegistryTest {

  @Test
  public void listenerHearsPackageEventsOfTheBoundServiceUntilRemoved() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestSupport.bindPrivacyService(app);
    List<String> log = new ArrayList<String>();
    Listener listener = ListenerRegistryTest.recorder("l", log);

    PrivacyServiceRegistry.getInstance(app).addListener(listener);
    // Runs queued main-looper work, so the binding started by addListener has happened before
    // connections are counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    // The package name after "package:" becomes the event value, so this removal logs
    // "l-com.gone".
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gone")));
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new")));
    // Broadcasts are delivered through the main looper, so it is idled before the log is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("[l-com.gone, l+com.new]", log.toString());

    PrivacyServiceRegistry.getInstance(app).removeListener(listener);
    // Removing the only listener leaves one unbound connection.
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
  }
}
