package com.zenlanor.privacysecurity.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ViewUtils {

	/** The height of all the list's rows, headers and footers included, with the dividers between. */
	public static int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			height += row.getMeasuredHeight();
		}
		return height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
	}
}
