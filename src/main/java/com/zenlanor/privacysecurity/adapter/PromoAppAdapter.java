/*
 * Binds PromoApp rows to the item_promo layout: the name is set directly and the icon URL goes to
 * the fetcher for each bind. The list is fixed at construction, and the adapter holds it as given.
 */
package com.zenlanor.privacysecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.promo.PromoApp;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.util.List;

/**
 * Rows of promo apps: icon (through the image fetcher) and name.
 */
public final class PromoAppAdapter extends BaseAdapter {
	/**
	 * Not copied: changes the owner makes to this list show once notifyDataSetChanged is called.
	 */
	private final List<PromoApp> promos;
	private final Context context;
	private final ImageFetcher imageFetcher;

	public PromoAppAdapter(List<PromoApp> promos, Context context, ImageFetcher imageFetcher) {
		this.promos = promos;
		this.context = context;
		this.imageFetcher = imageFetcher;
	}

	@Override
	public int getCount() {
		return promos.size();
	}

	@Override
	public PromoApp getItem(int position) {
		return promos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_promo, parent, false);
		}
		PromoApp promo = getItem(position);
		((TextView) row.findViewById(R.id.promo_name)).setText(promo.getName());
		// The icon is requested again on every bind, including for reused rows.
		imageFetcher.loadImage(promo.getIconUrl(), (ImageView) row.findViewById(R.id.promo_icon));
		return row;
	}
}
