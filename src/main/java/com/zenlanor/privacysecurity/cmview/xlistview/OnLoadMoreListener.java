/*
 * Callback that XListView invokes when the user asks to load more rows.
 */
package com.zenlanor.privacysecurity.cmview.xlistview;

public interface OnLoadMoreListener {

       void onLoadMore();

}
