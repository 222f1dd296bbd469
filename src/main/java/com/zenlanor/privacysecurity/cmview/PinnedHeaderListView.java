/*
 * A plain ListView that only passes its arguments on; with no context-only constructor, it is
 * built from layout XML.
 */
package com.zenlanor.privacysecurity.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app lock list's list view.
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
