/*
 * Runs the vault screens under Robolectric against a media store filled by media(). media()
 * inserts a row, asks the store for the file path it assigned, and writes a real file there whose
 * bytes are its own name. open() and viewer() build the list and viewer activities through their
 * full start-up; viewer() passes the beans and the start position as intent extras, and page()
 * finds the page the viewer's pager is showing. The tests check grouping by folder, select-all,
 * locking files into the vault directory, tap-to-hide in the viewer, the video playlist it starts,
 * and the toast on a player error.
 */
package com.zenlanor.privacysecurity;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.secret.SecretHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
  Application app = RuntimeEnvironment.getApplication();

  /** Adds a real file to the media store's folder; returns the file. */
  File media(String folder, String name) throws Exception {
    // Only the ".mp4" suffix counts as video, so any other name, "s.png" included, is stored as
    // image/jpeg under Pictures/.
    boolean video = name.endsWith(".mp4");
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
    // The last path segment is the folder name the list is expected to group by, so "Camera" under
    // Pictures/ and "Camera" under Movies/ end up in one group.
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, (video ? "Movies/" : "Pictures/") + folder);
    values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
    Uri uri = app.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // The insert creates only a row. Reading back its DATA column gives the path the store picked,
    // so the file can be written where the store expects it.
    Cursor cursor = app.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
    cursor.moveToFirst();
    File file = new File(cursor.getString(0));
    cursor.close();
    // Creates the folder first, because Files.write fails if the parent directory is missing.
    file.getParentFile().mkdirs();
    // Writing the name as the content lets the lock test identify moved files by their content,
    // without relying on their names in the vault.
    Files.write(file.toPath(), name.getBytes());
    return file;
  }

  PictureListActivity open() {
    // setup() takes the activity through create, start, resume and visible before returning it, so
    // its fields are filled when the test reads them.
    return Robolectric.buildActivity(PictureListActivity.class).setup().get();
  }

  @Test
  public void groupsByFolderAndNavigationShowsEachGroup() throws Exception {
    // Camera ends with two items, a.jpg and v.mp4, and Screens with one; the counts below check
    // this.
    media("Camera", "a.jpg");
    media("Screens", "s.png");
    media("Camera", "v.mp4");
    PictureListActivity list = open();
    assertEquals(2, list.groups.size());
    assertEquals("Camera", list.currentGroup.getName());
    assertEquals(2, list.gridView.getAdapter().getCount());
    // Index 1 is the second group, Screens, so Camera is expected to come first.
    list.getSupportActionBar().setSelectedNavigationItem(1);
    assertEquals("Screens", list.currentGroup.getName());
    assertEquals(1, list.gridView.getAdapter().getCount());
  }

  @Test
  public void selectAllTogglesAndLockMovesTheFilesIntoTheVault() throws Exception {
    File a = media("Camera", "a.jpg");
    File v = media("Camera", "v.mp4");
    media("Screens", "s.png");
    final PictureListActivity list = open();
    list.gridView.getOnItemLongClickListener().onItemLongClick(list.gridView, null, 0, 0);
    assertTrue(list.actionModeActive);
    // Menu id 2 toggles select-all over the current group. The first press selects both Camera
    // items, the second clears them, and the third selects them again for the lock.
    list.actionMode.getMenu().performIdentifierAction(2, 0);
    assertEquals(2, list.selectedItems.size());
    list.actionMode.getMenu().performIdentifierAction(2, 0);
    assertTrue(list.selectedItems.isEmpty());
    list.actionMode.getMenu().performIdentifierAction(2, 0);

    // Menu id 3 locks the selection. The test then polls until the activity is finishing before it
    // checks the result.
    list.actionMode.getMenu().performIdentifierAction(3, 0);
    await(new Callable<Boolean>() { public Boolean call() { return list.isFinishing(); } });
    File[] vault = SecretHelper.getVaultDir(app).listFiles();
    assertEquals(2, vault.length);
    // listFiles gives no set order, so the contents are sorted before comparing.
    assertEquals(Arrays.asList("a.jpg", "v.mp4"), sorted(new String[] {
        new String(Files.readAllBytes(vault[0].toPath())), new String(Files.readAllBytes(vault[1].toPath()))}));
    // The originals are gone from disk, and only the row for s.png is left in the store.
    assertFalse(a.exists() || v.exists());
    assertEquals(1, app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null).getCount());
    assertTrue(list.currentGroup.getMediaList().isEmpty());
    // The second child of secretView shows the finished text for 2 of 2 files.
    assertEquals(app.getString(R.string.secret_finished, 2, 2), ((TextView) list.secretView.getChildAt(1)).getText());
    assertEquals("100%", list.getSupportActionBar().getSubtitle());
  }

  /**
   * Sorts the given array in place and returns a list view of that same array.
   */
  static java.util.List<String> sorted(String[] names) {
    Arrays.sort(names);
    return Arrays.asList(names);
  }

  /**
   * The beans go in an ArrayList extra named "pictures", and "position" picks the page shown
   * first.
   */
  PictureViewerActivity viewer(int position, MediaBean... pictures) {
    Intent intent = new Intent().putExtra("pictures", new ArrayList<MediaBean>(Arrays.asList(pictures)))
        .putExtra("position", position);
    return Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
  }

  /**
   * The pager keeps neighbouring pages as children too. The shown page is the child whose left
   * edge equals the pager's scroll offset; an AssertionError is thrown if no child matches.
   */
  static View page(PictureViewerActivity viewer) {
    ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewer_pager);
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        return pager.getChildAt(i);
      }
    }
    throw new AssertionError("no current page");
  }

  @Test
  public void viewerTapTogglesTheActionBar() {
    PictureViewerActivity viewer = viewer(0, new MediaBean("1", "/x/a.jpg", false));
    page(viewer).performClick();
    // Idling the main looper for a second lets delayed work on the action bar finish before it is
    // checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(viewer.getSupportActionBar().isShowing());
    page(viewer).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(viewer.getSupportActionBar().isShowing());
  }

  @Test
  public void playOnAVideoOpensItsFoldersVideosFromIt() {
    // Position 2 opens c.mp4. The playlist is expected to hold the first values of the beans
    // flagged true, in order: "3" and "5". That makes c.mp4 entry 1.
    PictureViewerActivity viewer = viewer(2, new MediaBean("3", "/x/a.mp4", true),
        new MediaBean("1", "/x/b.jpg", false), new MediaBean("5", "/x/c.mp4", true));
    View page = page(viewer);
    // A down and an up at the page's centre make one tap, which on this video page is expected to
    // start the player.
    page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
    // The shadow records started intents without launching them, so the play intent can be read
    // back.
    Intent play = shadowOf(viewer).getNextStartedActivity();
    assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
    assertArrayEquals(new String[] {"3", "5"}, play.getStringArrayExtra("playlist"));
    assertEquals(1, play.getIntExtra("playlistPosition", -1));
  }

  @Test
  public void playerErrorShowsAToast() {
    VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
        new Intent().putExtra("playlist", new String[] {"3"})).setup().get();
    // Calls the error listener the activity set on its player, with what 1 and extra 0, as a
    // failing player would.
    shadowOf(player.player).getOnErrorListener().onError(null, 1, 0);
    // Runs the work queued on the main looper, so the toast exists before its text is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
  }
}
