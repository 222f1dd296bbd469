/*
 * Gives a GridView one square ImageView per MediaBean of the group. The constructor sets the
 * grid's column width to itemWidth, so columns and cells share one size. Each thumbnail comes from
 * the fetcher at that size. The adapter reads the group's media list on every call, so it always
 * reflects the list's current contents.
 */
package com.zenlanor.privacysecurity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.file.bean.MediaGroupBean;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

/**
 * Square thumbnails of a group's pictures and videos; a selected one is shown dimmed.
 */
public final class MediaAdapter extends BaseAdapter {
	private final Context context;
	private final MediaGroupBean group;
	private final ImageFetcher imageFetcher;
	private final int itemWidth;

	public MediaAdapter(Context context, MediaGroupBean group, ImageFetcher imageFetcher, int itemWidth, GridView gridView) {
		this.context = context;
		this.group = group;
		this.imageFetcher = imageFetcher;
		this.itemWidth = itemWidth;
		// The grid's column width is set here as a side effect of building the adapter.
		gridView.setColumnWidth(itemWidth);
	}

	@Override
	public int getCount() {
		return group.getMediaList().size();
	}

	@Override
	public MediaBean getItem(int position) {
		return group.getMediaList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		// Reused cells are taken to be ImageViews made by this method.
		ImageView thumb = (ImageView) cell;
		if (thumb == null) {
			thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		}
		MediaBean media = getItem(position);
		// A selected item is drawn at 40 percent opacity; the others at full opacity, which also
		// resets a reused cell.
		thumb.setAlpha(media.isbSelected() ? 0.4f : 1f);
		// Videos get a dark gray background behind the thumbnail; pictures get none, which also
		// clears the color a reused video cell had.
		thumb.setBackgroundColor(media.isbVideo() ? Color.DKGRAY : Color.TRANSPARENT);
		// The thumbnail is requested at itemWidth by itemWidth, the size of the cell.
		imageFetcher.display(media.getFilePath(), thumb, itemWidth, itemWidth, true);
		return thumb;
	}
}
