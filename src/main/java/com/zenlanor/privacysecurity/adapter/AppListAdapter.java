/*
 * Binds AppBean rows to the item_app_lock layout and sets every field on each bind, click handler
 * included, because the list reuses rows. A tap changes isLocked on the bean itself and swaps the
 * lock icon in place, then passes the bean to the listener. setData swaps the whole list.
 */
package com.zenlanor.privacysecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.privacysecurity.e.AppBean;
import com.zenlanor.privacysecurity.pro.R;

import java.util.ArrayList;

/**
 * Rows of the app lock list: icon, name and lock state; a tap flips the lock and tells the
 * listener. Rows of type 3 are ads: title and description, no lock.
 */
public final class AppListAdapter extends BaseAdapter {
	private final Context context;
	private final AppClickListener listener;
	/**
	 * Swapped by setData; the list redraws only after notifyDataSetChanged is called.
	 */
	private ArrayList<AppBean> apps;

	public AppListAdapter(Context context, ArrayList<AppBean> apps, AppClickListener listener) {
		this.context = context;
		this.apps = apps;
		this.listener = listener;
	}

	public final void setData(ArrayList<AppBean> apps) {
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public AppBean getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_app_lock, parent, false);
		}
		final AppBean app = getItem(position);
		final ImageView lock = (ImageView) row.findViewById(R.id.app_lock);
		// Ad rows show title and description in place of name and lock.
		boolean ad = app.appType == 3;
		((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.icon == null ? null : app.icon.get());
		((TextView) row.findViewById(R.id.app_name)).setText(ad ? app.title : app.appName);
		TextView description = (TextView) row.findViewById(R.id.app_description);
		description.setVisibility(ad ? View.VISIBLE : View.GONE);
		// Clearing the text keeps an ad's description from lingering in a reused app row.
		description.setText(ad ? app.description : null);
		lock.setVisibility(ad ? View.GONE : View.VISIBLE);
		lock.setImageResource(app.isLocked ? R.drawable.widget_lock : R.drawable.widget_unlock);
		// A null listener clears the one an app row left on a reused view, so ad rows do nothing
		// on a tap.
		row.setOnClickListener(ad ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the bean rather than a copy means a later rebind shows the same lock
				// state.
				app.isLocked = !app.isLocked;
				lock.setImageResource(app.isLocked ? R.drawable.widget_lock : R.drawable.widget_unlock);
				// The listener runs after the flip, so it sees the new state.
				listener.onAppClick(app);
			}
		});
		return row;
	}
}
