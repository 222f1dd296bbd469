package com.zenlanor.client.UpAndAuLib;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlanor.TestSupport;
import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;
import com.zenlanor.client.UpAndAuLib.util.UpdateFileUtils;
import com.zenlanor.privacysecurity.service.PrivacyService;
import com.zenlanor.standin.StandInServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
  Application app = RuntimeEnvironment.getApplication();
  File data;
  StandInServer server;
  /**
   * Collects every UpdateInfo the callback receives; check() clears it and waits for exactly one.
   */
  final List<UpdateInfo> results = new ArrayList<UpdateInfo>();
  final UpdateCallback callback = new UpdateCallback() {
    public void onResult(UpdateInfo info) { results.add(info); }
  };

  @Before
  public void setUp() throws Exception {
    data = TestSupport.dir();
    // Each test gets a new temporary folder and server, and the proxy properties now point at that
    // server.
    server = TestSupport.server(data);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  byte[] serve(int versionCode) throws Exception {
    // The file body is the text apk followed by the version, e.g. apk 3, so a download can be
    // compared byte for byte.
    byte[] bytes = ("apk " + versionCode).getBytes();
    new File(data, "update").mkdirs();
    Files.write(new File(data, "update/app-" + versionCode + ".apk").toPath(), bytes);
    return bytes;
  }

  /** The receiver checks at most hourly; this lets its next broadcast check again. */
  static void forgetLastCheck() throws Exception {
    java.lang.reflect.Field last = UpgradeAndAuxiliaryReceiver.class.getDeclaredField("lastCheckTime");
    last.setAccessible(true);
    // The field is static, hence the null target.
    last.setLong(null, 0L);
  }

  UpdateInfo check() throws Exception {
    results.clear();
    UpdateManager.getInstance().startUpdateCheck(app, callback);
    await(new Callable<Boolean>() { public Boolean call() { return results.size() == 1; } });
    return results.get(0);
  }

  @Test
  public void checkReportsUpdateOnlyWhenServedVersionIsNewer() throws Exception {
    serve(1);
    assertFalse(check().hasUpdate());
    // The version 1 file stays in the folder, so the second check sees versions 1 and 2 and must
    // report 2.
    serve(2);
    UpdateInfo info = check();
    assertTrue(info.hasUpdate());
    assertEquals(2, info.getVersionCode());
  }

  @Test
  public void downloadReportsProgressAndStoresServedBytes() throws Exception {
    byte[] bytes = serve(3);
    UpdateInfo info = check();
    // Nothing is stored before startDownload, so the later isDownloaded assertion shows this
    // download stored the file.
    assertFalse(UpdateFileUtils.isDownloaded(app));
    final List<String> done = new ArrayList<String>();
    final List<Long> progress = new ArrayList<Long>();
    UpdateManager.getInstance().startDownload(app, info, new DownloadCallback() {
      public void onProgress(long total, long completed) { progress.add(completed); }
      public void onComplete(String path) { done.add(path); }
    });
    await(new Callable<Boolean>() { public Boolean call() { return done.size() == 1; } });
    // The last progress report must equal the full size, 5 bytes for apk 3.
    assertEquals(Long.valueOf(bytes.length), progress.get(progress.size() - 1));
    assertArrayEquals(bytes, Files.readAllBytes(new File(done.get(0)).toPath()));
    assertTrue(UpdateFileUtils.isDownloaded(app));
  }

  @Test
  public void resolveFollowsTheServersRedirect() throws Exception {
    serve(4);
    assertEquals("http://updates.example/apk/app-4.apk", UpdateManager.resolveDownloadUrl(app, check()));
  }

  @Test
  public void serviceRegisteredReceiverDownloadsOnWifiOnly() throws Exception {
    serve(5);
    final Context context = app;
    // Creating the service is what registers the connectivity receiver under test.
    Robolectric.buildService(PrivacyService.class).create();
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(new Callable<Boolean>() {
      // The stored versionCode shows that the check has finished.
      public Boolean call() { return context.getSharedPreferences("upandau", 0).contains("versionCode"); }
    });
    // Half a second gives an unwanted download time to start, so the assertion below means
    // something.
    Thread.sleep(500);
    assertFalse(UpdateFileUtils.isDownloaded(app));

    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // Without this reset the second broadcast would fall within the hour and skip the check.
    forgetLastCheck();
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(new Callable<Boolean>() { public Boolean call() { return UpdateFileUtils.isDownloaded(context); } });
  }

  @Test
  public void receiverOnADeviceWithoutWifiChecksWithoutCrashing() throws Exception {
    serve(6);
    final List<Throwable> crashes = new ArrayList<Throwable>();
    // Exceptions on background threads would not fail the test by themselves, so they are
    // collected here and checked at the end.
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      public void uncaughtException(Thread thread, Throwable e) { crashes.add(e); }
    });
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null Wi-Fi network info mimics a device that has no Wi-Fi.
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    forgetLastCheck();
    new UpgradeAndAuxiliaryReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(new Callable<Boolean>() {
      public Boolean call() { return app.getSharedPreferences("upandau", 0).contains("versionCode"); }
    });
    Thread.sleep(500);
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertTrue(crashes.toString(), crashes.isEmpty());
  }

  @Test
  public void cancelThreadInterruptsRunningCheck() throws Exception {
    // Connections to this socket are never accepted, so the check's request waits for a response
    // and the task is still running when it is cancelled.
    ServerSocket silent = new ServerSocket(0);
    System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
    // The returned key is the id of the worker thread, which the loop uses to find that thread.
    long key = UpdateManager.getInstance().startUpdateCheck(app, callback);
    Thread task = null;
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getId() == key) {
        task = t;
      }
    }
    UpdateManager.getInstance().cancelThread(key);
    assertTrue(task.isInterrupted());
    // Closing the socket ends the blocked read so the interrupted thread can exit; the callback
    // must never fire.
    silent.close();
    task.join(5000);
    assertFalse(task.isAlive());
    assertTrue(results.isEmpty());
  }
}
