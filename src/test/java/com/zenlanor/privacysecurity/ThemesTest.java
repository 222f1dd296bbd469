/*
 * Covers themes: parsing JSON into CustomThemeItem, saving through CustomThemeManager into the
 * ThemeProviderDao store, the themes grid in MainActivity, and the Apply and Delete actions of
 * ThemeApplyActivity. Also covered are syncing against installed packages, importing a wallpaper
 * from external storage, ordering by create time, and clearing the applied theme when its package
 * is removed. setUp resets CustomThemeRepository through TestSupport.forget and binds
 * PrivacyService before each test.
 */
package com.zenlanor.privacysecurity;

import static com.zenlanor.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.zenlanor.TestSupport;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.theme.dao.ThemeProviderDao;
import com.zenlanor.privacysecurity.theme.manager.CustomThemeManager;
import com.zenlanor.privacysecurity.theme.manager.CustomThemeRepository;
import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;
import com.zenlanor.privacysecurity.theme.model.Theme;
import com.zenlanor.privacysecurity.theme.parser.ThemeJsonParser;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
  static final String BLUE = "com.zenlanor.privacy.pro.theme.blue";
  static final String RED = "com.zenlanor.privacy.pro.theme.red";
  Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    TestSupport.forget(CustomThemeRepository.class);
    TestSupport.bindPrivacyService(app);
  }

  /**
   * Short form using the image names "t.png" and "p.png"; the grid test expects "p.png" back as
   * the preview URL.
   */
  static CustomThemeItem theme(String pkg, String name) throws Exception {
    return theme(pkg, name, "t.png", "p.png");
  }

  static CustomThemeItem theme(String pkg, String name, String thumb, String preview) throws Exception {
    // Builds the JSON by plain concatenation, so the arguments must not contain quotes or
    // backslashes.
    return ThemeJsonParser.parse(new JSONObject("{\"package_name\":\"" + pkg + "\",\"name\":\"" + name
        + "\",\"preview_list_thumb\":[\"" + thumb + "\"],\"preview_list\":[\"" + preview + "\"]}"));
  }

  void save(CustomThemeItem item) {
    CustomThemeManager.getInstance(app);
    CustomThemeManager.saveTheme(item);
  }

  CustomThemeItem stored() {
    // Returns the first row of the store; tests call it only after saving one theme.
    return new ThemeProviderDao(app).getAllThemes().get(0);
  }

  ThemeApplyActivity apply(int type, CustomThemeItem theme) {
    Intent intent = new Intent().putExtra("theme_type", type).putExtra("theme", theme);
    return Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();
  }

  @Test
  public void savedThemeShowsAfterTheDefaultCellAndASecondSaveReplacesIt() throws Exception {
    save(theme(BLUE, "Blue"));
    save(theme(BLUE, "Blue 2"));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.string.menu_themes);
    shadowOf(Looper.getMainLooper()).idle();
    GridView grid = (GridView) main.findViewById(R.id.gv_theme_list);
    // Two cells: the default at 0 and the saved theme at 1. The second save of the same package
    // replaced the first, and the name shows the later one.
    assertEquals(2, grid.getCount());
    assertEquals("Blue 2", ((Theme) grid.getItemAtPosition(1)).getName());
    grid.performItemClick(null, 1, 1);
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(ThemeApplyActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(1, open.getIntExtra("theme_type", 0));
    // The preview extra carries the first preview_list entry.
    assertEquals("p.png", open.getStringExtra("theme_preview_url"));
  }

  @Test
  public void applyStoresTheThemeAndDeleteRemovesItsRowAndFiles() throws Exception {
    File thumb = new File(TestSupport.dir(), "t.png");
    File preview = new File(thumb.getParent(), "p.png");
    // Real files are written so the test can show that Delete removes them.
    Files.write(thumb.toPath(), new byte[] {1});
    Files.write(preview.toPath(), new byte[] {2});
    save(theme(BLUE, "Blue", thumb.getPath(), preview.getPath()));
    ThemeApplyActivity screen = apply(1, stored());
    tap(screen.findViewById(android.R.id.content), "Apply");
    assertEquals(BLUE, AppSettings.getInstance(app).getAppliedTheme());
    assertTrue(screen.isFinishing());
    // Type 3 with a null theme resets the applied theme to the empty string.
    tap(apply(3, null).findViewById(android.R.id.content), "Apply");
    assertEquals("", AppSettings.getInstance(app).getAppliedTheme());

    // Delete removes the row and both image files named in the theme.
    tap(apply(1, stored()).findViewById(android.R.id.content), "Delete");
    assertTrue(new ThemeProviderDao(app).getAllThemes().isEmpty());
    assertFalse(thumb.exists() || preview.exists());
  }

  @Test
  public void syncSavesListedInstalledThemesAndDeletesTheOthers() throws Exception {
    // Both packages are installed. RED is stored but missing from the synced list, so only BLUE
    // remains after the sync.
    for (String pkg : new String[] {BLUE, RED}) {
      PackageInfo info = new PackageInfo();
      info.packageName = pkg;
      shadowOf(app.getPackageManager()).installPackage(info);
    }
    save(theme(RED, "Red"));
    CustomThemeRepository.syncThemes(app, Arrays.asList(theme(BLUE, "Blue")));
    assertEquals(Arrays.asList(BLUE), new ThemeProviderDao(app).getPackageNames());
  }

  @Test
  public void importCopiesTheWallpaperAndAddsACustomRow() throws Exception {
    byte[] image = {1, 2, 3};
    // The import name resolves against external storage. The file is copied into the app's
    // wallpaper folder and the source is removed.
    File source = new File(Environment.getExternalStorageDirectory(), "w.png");
    source.getParentFile().mkdirs();
    Files.write(source.toPath(), image);
    CustomThemeRepository.getInstance(app).importTheme("w.png");
    File[] copies = new File(app.getFilesDir(), "CyAppLock/cy-customize-wallpaper").listFiles();
    assertEquals(1, copies.length);
    assertArrayEquals(image, Files.readAllBytes(copies[0].toPath()));
    assertFalse(source.exists());
    // Opens themes.db directly; the row's path must be the copy's full path and its name the
    // copy's file name.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("themes.db").getPath(), null, 0);
    android.database.Cursor rows = db.rawQuery("SELECT path, name FROM CUSTOM_THEMES_INFOS", null);
    assertTrue(rows.moveToFirst());
    assertEquals(copies[0].getPath(), rows.getString(0));
    assertEquals(copies[0].getName(), rows.getString(1));
    rows.close();
    // The source is gone by now, and a second import must not add another row.
    CustomThemeRepository.getInstance(app).importTheme("w.png");
    assertEquals(1, DatabaseUtils.queryNumEntries(db, "CUSTOM_THEMES_INFOS"));
  }

  @Test
  public void themesSortByCreateTimeYearsApart() throws Exception {
    CustomThemeItem older = theme(BLUE, "Old");
    // The create times are compared as longs; the smaller sorts first, so "Old" is at index 0.
    older.setCreateTime(20240101000000L);
    new ThemeProviderDao(app).updateTheme(older);
    CustomThemeItem newer = theme(RED, "New");
    newer.setCreateTime(20261216120000L);
    new ThemeProviderDao(app).updateTheme(newer);
    assertEquals("Old", CustomThemeRepository.getInstance(app).getThemes().get(0).getName());
  }

  @Test
  public void removingTheAppliedThemesPackageClearsItAndCloses() throws Exception {
    save(theme(BLUE, "Blue"));
    AppSettings.getInstance(app).setAppliedTheme(BLUE);
    ThemeApplyActivity screen = apply(1, stored());
    // Idling first lets the screen settle before the removal broadcast for BLUE, which must clear
    // the applied theme and finish the screen.
    shadowOf(Looper.getMainLooper()).idle();
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + BLUE)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", AppSettings.getInstance(app).getAppliedTheme());
    assertTrue(screen.isFinishing());
  }
}
