package com.zenlanor.privacysecurity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenlanor.privacysecurity.adapter.MediaAdapter;
import com.zenlanor.privacysecurity.cmview.SecretProgressView;
import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.file.bean.MediaGroupBean;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.secret.SecretHelper;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo vault's picker: the device's pictures and videos by folder, one folder at a time
 * through the action bar's list. A long press starts selecting (PictureListActionCallback); a tap
 * then toggles an item, and otherwise opens it in PictureViewerActivity.
 */
public class PictureListActivity extends ActionBarActivity {
	List<MediaGroupBean> groups = new ArrayList<MediaGroupBean>();
	MediaGroupBean currentGroup;
	List<MediaBean> selectedItems = new ArrayList<MediaBean>();
	boolean selectionLocked;
	boolean actionModeActive;
	ActionMode actionMode;
	MediaAdapter adapter;
	ImageFetcher imageFetcher;
	int itemWidth;
	GridView gridView;
	SecretProgressView secretView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
		ImageCacheParams params = new ImageCacheParams(this, "thumbs");
		params.init();
		imageFetcher = new ImageFetcher(this, itemWidth);
		imageFetcher.addImageCache(getSupportFragmentManager(), params);

		FrameLayout root = new FrameLayout(this);
		gridView = new GridView(this);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemTap(position);
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!actionModeActive) {
					actionMode = startSupportActionMode(new PictureListActionCallback(PictureListActivity.this));
					actionModeActive = true;
				}
				onItemTap(position);
				return true;
			}
		});
		root.addView(gridView);
		secretView = new SecretProgressView(this);
		secretView.setVisibility(View.GONE);
		root.addView(secretView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		loadGroups();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(new ArrayAdapter<MediaGroupBean>(actionBar.getThemedContext(),
				android.R.layout.simple_spinner_dropdown_item, groups), new PictureListNavigationListener(this));
	}

	/** Reads the media store's pictures and videos into one group per folder. */
	private void loadGroups() {
		Map<String, MediaGroupBean> byFolder = new LinkedHashMap<String, MediaGroupBean>();
		String mime = MediaStore.MediaColumns.MIME_TYPE;
		Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
				new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, mime },
				mime + " LIKE ? OR " + mime + " LIKE ?", new String[] { "image/%", "video/%" }, null);
		while (cursor != null && cursor.moveToNext()) {
			String path = cursor.getString(1);
			String folder = new File(path).getParentFile().getName();
			if (!byFolder.containsKey(folder)) {
				byFolder.put(folder, new MediaGroupBean(folder));
			}
			byFolder.get(folder).getMediaList().add(new MediaBean(cursor.getString(0), path,
					cursor.getString(2).startsWith("video/")));
		}
		if (cursor != null) {
			cursor.close();
		}
		groups.addAll(byFolder.values());
	}

	final void onItemTap(int position) {
		MediaBean media = currentGroup.getMediaList().get(position);
		if (!actionModeActive) {
			Intent viewer = new Intent(this, PictureViewerActivity.class);
			viewer.putExtra("pictures", new ArrayList<MediaBean>(currentGroup.getMediaList()));
			viewer.putExtra("position", position);
			startActivity(viewer);
		} else if (!selectionLocked) {
			media.setbSelected(!media.isbSelected());
			if (media.isbSelected()) {
				selectedItems.add(media);
			} else {
				selectedItems.remove(media);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/** Moves the selected items into the vault, showing the progress. */
	final void lockSelectedItems() {
		if (selectedItems.isEmpty() || selectionLocked) {
			return;
		}
		selectionLocked = true;
		secretView.setTotal(selectedItems.size());
		secretView.setVisibility(View.VISIBLE);
		SecretHelper.hide(getApplicationContext(), selectedItems, new PictureListSecretListener(this));
	}

	/** Leaving selection: nothing is selected any more. */
	static void clearSelection(PictureListActivity activity) {
		activity.selectedItems.clear();
		if (activity.currentGroup != null) {
			activity.currentGroup.setAllSelected(false);
			for (MediaBean media : activity.currentGroup.getMediaList()) {
				media.setbSelected(false);
			}
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	/** Before another folder is shown: a selection belongs to one folder. */
	static void resetSelection(PictureListActivity activity) {
		clearSelection(activity);
	}

	/** After another folder is shown: the select-all item follows that folder's state. */
	static void restoreSelection(PictureListActivity activity) {
		if (activity.actionMode != null) {
			activity.actionMode.getMenu().getItem(0).setIcon(activity.currentGroup.isAllSelected()
					? R.drawable.btn_appbar_select_choose : R.drawable.btn_appbar_select_normal);
		}
	}

	/** The lock is done: the moved items are no longer selected, and selecting is open again. */
	static void prepareRemoval(PictureListActivity activity) {
		activity.selectionLocked = false;
		activity.currentGroup.setAllSelected(false);
		for (MediaBean media : activity.selectedItems) {
			media.setbSelected(false);
		}
	}
}
