package com.zenlanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlanor.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Starts the stand-in server behind the JVM proxy settings and waits on background work. */
public final class TestSupport {

  public static StandInServer server(File dataDir) throws Exception {
    StandInServer server = new StandInServer(dataDir);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    return server;
  }

  public static File dir() throws Exception {
    return Files.createTempDirectory("standin").toFile();
  }

  /** Runs the main looper until the condition holds, for at most five seconds. */
  public static void await(Callable<Boolean> condition) throws Exception {
    long end = System.nanoTime() + 5_000_000_000L;
    while (!condition.call()) {
      if (System.nanoTime() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
