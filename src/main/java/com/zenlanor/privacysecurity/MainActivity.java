package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.zenlanor.privacysecurity.Fragment.AppLockListFragment;
import com.zenlanor.privacysecurity.Fragment.DisguiseFragment;
import com.zenlanor.privacysecurity.Fragment.ExploreFragment;
import com.zenlanor.privacysecurity.Fragment.FeedbackGeneralFragment;
import com.zenlanor.privacysecurity.Fragment.ThemeListFragment;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

/**
 * The main screen, opened after an unlock on the app lock list: one container for the section
 * fragments, and an
 * options menu with an item per section and per screen it opens. Item ids are the titles' ids.
 */
public class MainActivity extends ActionBarActivity {
	private static final int[] ITEMS = { R.string.menu_app_lock, R.string.chameleon, R.string.menu_explore, R.string.menu_themes, R.string.menu_unlock_type, R.string.menu_sugguests, R.string.menu_photo_vault };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			showSection(new AppLockListFragment());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < ITEMS.length; i++) {
			menu.add(Menu.NONE, ITEMS[i], i, ITEMS[i]);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.string.menu_app_lock:
			showSection(new AppLockListFragment());
			return true;
		case R.string.chameleon:
			showSection(new DisguiseFragment());
			return true;
		case R.string.menu_explore:
			showSection(new ExploreFragment());
			return true;
		case R.string.menu_themes:
			ThemeListFragment themes = new ThemeListFragment();
			themes.setImageFetcher(thumbnailFetcher());
			showSection(themes);
			return true;
		case R.string.menu_unlock_type:
			startActivity(new Intent(this, SettingUnlockPatternActivity.class));
			return true;
		case R.string.menu_sugguests:
			startActivity(new Intent(this, FeedbackGeneralFragment.class));
			return true;
		case R.string.menu_photo_vault:
			startActivity(new Intent(this, PictureListActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Loads theme thumbnails, a third of the screen wide, through the "thumbs" cache. */
	private ImageFetcher thumbnailFetcher() {
		ImageCacheParams params = new ImageCacheParams(this, "thumbs");
		params.init();
		ImageFetcher fetcher = new ImageFetcher(this, getResources().getDisplayMetrics().widthPixels / 3);
		fetcher.addImageCache(getSupportFragmentManager(), params);
		return fetcher;
	}

	final void showSection(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
	}
}
