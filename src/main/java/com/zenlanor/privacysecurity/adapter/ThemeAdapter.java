/*
 * Feeds a grid whose position 0 is the default theme, with no Theme behind it; each later position
 * is the Theme one place earlier in the list. Cell size comes from the screen width given to the
 * constructor. setThemes swaps the list, and the grid redraws after notifyDataSetChanged.
 */
package com.zenlanor.privacysecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.theme.model.Theme;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.util.List;

/**
 * Cells of the theme grid, three to a row: cell 0 is the default theme, then one per theme with
 * its first thumbnail and name.
 */
public final class ThemeAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private final int cellWidth;
	private List<Theme> themes;

	public ThemeAdapter(Context context, ImageFetcher imageFetcher, List<Theme> themes, int screenWidth) {
		this.context = context;
		this.imageFetcher = imageFetcher;
		this.themes = themes;
		// Integer division: a 1080-pixel screen gives 360-pixel cells; 1081 also gives 360.
		this.cellWidth = screenWidth / 3;
	}

	public final void setThemes(List<Theme> themes) {
		this.themes = themes;
	}

	@Override
	public int getCount() {
		// The extra cell is the default theme, so an empty list still gives one cell.
		return themes.size() + 1;
	}

	@Override
	public Theme getItem(int position) {
		// Position 0 gives null, for the default cell; position 3 gives themes.get(2).
		return position == 0 ? null : themes.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
			// Only new cells get this size, and reused cells keep it: 360 wide gives 360 * 16 / 9
			// = 640 high.
			cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth * 16 / 9));
		}
		ImageView preview = (ImageView) cell.findViewById(R.id.theme_preview);
		TextView name = (TextView) cell.findViewById(R.id.theme_name);
		Theme theme = getItem(position);
		if (theme == null) {
			preview.setImageResource(R.drawable.action_bar_background);
			name.setText(R.string.theme_default);
		} else {
			name.setText(theme.getName());
			String[] thumbs = theme.getPreviewListThumb();
			// A thumbnail is loaded only when there is a fetcher and at least one thumbnail; then
			// the first is shown.
			if (imageFetcher != null && thumbs != null && thumbs.length > 0) {
				imageFetcher.loadImage(thumbs[0], preview);
			}
		}
		return cell;
	}
}
