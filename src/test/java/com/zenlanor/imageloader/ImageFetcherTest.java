/*
 * Tests the app's ImageFetcher and the loader beneath it with a 100-pixel target size and a disk
 * cache folder named thumbs. Images come from temporary PNG files or a local HTTP server. shown()
 * runs the main looper until a view holds a finished bitmap rather than the AsyncDrawable
 * placeholder. The tests cover scaling, memory and disk caching, clearing, and cancelling a task
 * whose view is reused.
 */
package com.zenlanor.imageloader;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenlanor.TestSupport;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {
  Application app = RuntimeEnvironment.getApplication();
  ImageFetcher fetcher;

  @Before
  public void setUp() {
    ImageCacheParams params = new ImageCacheParams(app, "thumbs");
    params.init();
    fetcher = new ImageFetcher(app, 100);
    fetcher.addImageCache(null, params);
  }

  @After
  public void tearDown() {
    // Destroys the cache after each test so the next setUp starts fresh.
    ImageCache.destroy();
  }

  static byte[] png(int width, int height) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A blank ARGB_8888 bitmap is enough, because only the dimensions matter to these tests.
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  static String file(int width, int height) throws IOException {
    File file = File.createTempFile("img", ".png");
    FileOutputStream out = new FileOutputStream(file);
    out.write(png(width, height));
    out.close();
    return file.getPath();
  }

  static BitmapDrawable shown(final ImageView view) throws Exception {
    await(new Callable<Boolean>() {
      public Boolean call() {
        return view.getDrawable() instanceof BitmapDrawable && !(view.getDrawable() instanceof AsyncDrawable);
      }
    });
    return (BitmapDrawable) view.getDrawable();
  }

  @Test
  public void fileImageIsShownSubsampledThenServedFromMemory() throws Exception {
    String path = file(400, 200);
    ImageView view = new ImageView(app);
    fetcher.loadImage(path, view);
    // Right after loadImage the view holds a placeholder while decoding runs in the background.
    assertTrue(view.getDrawable() instanceof AsyncDrawable);
    BitmapDrawable first = shown(view);
    // The 400 by 200 file is brought to the 100-pixel target width and keeps its 2:1 ratio, so it
    // becomes 100 by 50.
    assertEquals(100, first.getBitmap().getWidth());
    assertEquals(50, first.getBitmap().getHeight());

    ImageView again = new ImageView(app);
    fetcher.loadImage(path, again);
    // Getting the same drawable instance, not just an equal bitmap, shows that the second load
    // came from memory without decoding.
    assertSame(first, again.getDrawable());
  }

  @Test
  public void urlIsDownloadedOnceIntoDiskCacheAndClearEmptiesIt() throws Exception {
    final AtomicInteger hits = new AtomicInteger();
    final byte[] image = png(50, 50);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        hits.incrementAndGet();
        exchange.sendResponseHeaders(200, image.length);
        exchange.getResponseBody().write(image);
        exchange.close();
      }
    });
    server.start();
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
    // This load at the fetcher's 100 pixels fills the disk cache. The 60-pixel display of the same
    // URL then needs no second request, so the server counts one hit.
    fetcher.loadImage(url, new ImageView(app));
    ImageView view = new ImageView(app);
    fetcher.display(url, view, 60, 60, false);
    // The 50-pixel image is not enlarged to the 60-pixel request.
    assertEquals(50, shown(view).getBitmap().getWidth());
    server.stop(0);
    assertEquals(1, hits.get());
    final File disk = new File(app.getCacheDir(), "thumbs");
    // Only one file remains after the two loads.
    assertEquals(1, disk.list().length);

    fetcher.clear();
    await(new Callable<Boolean>() { public Boolean call() { return disk.list().length == 0; } });
    // The key is the URL followed by the requested 60 and 60; after clear() the disk cache no
    // longer returns it.
    assertNull(cached(url + 6060));
  }

  BitmapDrawable cached(String key) throws Exception {
    java.lang.reflect.Field field = BaseImageLoader.class.getDeclaredField("diskCache");
    return ((ImageCache) field.get(fetcher)).getCachedDrawable(key);
  }

  @Test
  public void replacingTheKeyCancelsTheFirstTask() throws Exception {
    ImageView view = new ImageView(app);
    // Pausing keeps the first task from completing, so it is still pending when the second load
    // replaces it.
    fetcher.setPauseWork(true);
    fetcher.loadImage(file(10, 10), view);
    BitmapWorkerTask first = BaseImageLoader.getBitmapWorkerTask(view);
    fetcher.loadImage(file(20, 20), view);
    assertTrue(first.isCancelled());
    assertFalse(BaseImageLoader.getBitmapWorkerTask(view).isCancelled());
    fetcher.setPauseWork(false);
    // The 20-pixel image is below the 100-pixel target and is shown at full size, which proves the
    // second file won.
    assertEquals(20, shown(view).getBitmap().getWidth());
  }
}
