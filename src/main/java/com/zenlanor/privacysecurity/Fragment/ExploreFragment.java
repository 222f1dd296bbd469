/*
 * Shows a paged list of promoted apps under a header and sends each tapped app to a store or a
 * download path, logging every shown and clicked app. onCreateView wires the list's scroll, click
 * and load-more listeners and requests the first page through loadPromos. Each page arrives in a
 * callback that appends it to the shared promoApps list, which also backs the adapter. Paging
 * state lives in offset and pageSize: load-more advances offset before calling loadPromos again.
 * The load-more footer is removed once a page comes back empty or the first page is short.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenlanor.privacysecurity.adapter.PromoAppAdapter;
import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.cmview.xlistview.OnLoadMoreListener;
import com.zenlanor.privacysecurity.cmview.xlistview.XListView;
import com.zenlanor.privacysecurity.promo.PromoApp;
import com.zenlanor.privacysecurity.promo.PromoUtils;
import com.zenlanor.privacysecurity.promo.loader.PromoLoadListener;
import com.zenlanor.privacysecurity.promo.loader.PromoLoader;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppUtils;
import com.zenlanor.privacysecurity.util.ViewUtils;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public final class ExploreFragment extends BaseFragment {
	XListView listView;
	View headerView;
	PromoAppAdapter adapter;
	/**
	 * Grows across pages; the adapter is built over this same list, so appending to it and
	 * notifying the adapter is enough to show new rows.
	 */
	List<PromoApp> promoApps = new ArrayList<PromoApp>();
	int pageSize = 3;
	/**
	 * Advances by pageSize on each load-more, so with pageSize 3 the requests start at 0, then 3,
	 * then 6.
	 */
	int offset = 0;
	ImageFetcher imageFetcher;

	RelativeLayout topView;

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_frg_explore;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
	ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		ImageCacheParams cacheParams = new ImageCacheParams(
				getActivity(), "thumbs");
		cacheParams.init();
		imageFetcher = new ImageFetcher(getActivity(), 1000);
		// This fetcher, backed by the thumbs cache registered on the activity's fragment manager,
		// is what the adapter later uses for row images.
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

		listView = (XListView) this.findChildView(R.id.lv_push);
		topView = (RelativeLayout) this.findChildView(R.id.rl_top_view);

		if (!isActivityGone() || !(getActivity() == null)) {
			// With a header added, the header takes list position 0 and the first promo row
			// becomes position 1.
			headerView = View.inflate(getActivity(), R.layout.item_push_list_head, null);
			listView.addHeaderView(headerView);
			listView.enableLoadMore();
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// shift the top view up by half of the list height, less the header once it scrolls away
					int listViewHeight=ViewUtils.getListViewHeight(listView);
					int pushItemHeight=(int)getActivity().getResources().getDimension(R.dimen.push_item_h);
					int pushListItemHeight=pushItemHeight+(int)getActivity().getResources().getDimension(R.dimen.push_list_divider_h);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
					if(firstVisibleItem>0){
						// Example: list height 800, item plus divider 120 and header 200 gives
						// -(800 - (120 - 200)) / 2 = -440, against -400 while the header is still
						// the first visible item.
						int margin_Top_H=-(listViewHeight-(pushListItemHeight - headerView.getHeight()))/2;
						params.setMargins(0, margin_Top_H, 0, 0);
					}else{
						int margin_Top_H=-(listViewHeight)/2;
						params.setMargins(0, margin_Top_H, 0, 0);
					}
					topView.setLayoutParams(params);
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
					// The header carries no data item, so a tap on it yields null here and is
					// ignored.
					Object obj = parent.getItemAtPosition(pos);
					if (obj != null) {
						PromoApp appInfo = (PromoApp) obj;
						String download = "";
						// this channel opens promo links in the browser when Google Play is not used
						if (PromoUtils.getChannel(getActivity()) == 1001) {
							// openGooglePlay reports whether the store could be opened; on false
							// the download URL is opened as a web page instead.
							boolean isinstall = PromoUtils.openGooglePlay(getActivity(), appInfo.getDownloadUrl());
							if (!isinstall) {
								Uri uri = Uri.parse(appInfo.getDownloadUrl());
								Intent i = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(i);
								download = "Browser";
							} else {
								download = "Google Play";
							}
						} else {
							// Ad type 1 tries the store first and falls back to the package
							// download; type 2 prefers the package download when that app is
							// installed. Any other ad type launches nothing and is logged with an
							// empty download label.
							if (appInfo.getAdType() == 1) {
								boolean isinstall = PromoUtils.openGooglePlay(getActivity(), appInfo.getDownloadUrl());
								if (!isinstall) {
									PromoUtils.downloadWithMobogenie(getActivity(),
											appInfo.getPackageName());
									download = "Mobogenie";
								} else {
									download = "Google Play";
								}
							} else if (appInfo.getAdType() == 2) {
								boolean isapp = AppUtils.isMobogenieInstalled(getActivity());
								if (isapp) {
									PromoUtils.downloadWithMobogenie(getActivity(),
											appInfo.getPackageName());
									download = "Mobogenie";
								} else {
									PromoUtils.openGooglePlay(getActivity(),
											appInfo.getDownloadUrl());
									download = "Google Play";
								}
							}
						}

						// pos is the raw list position, which counts the header, so the first
						// promo is logged as #1.
						Analytics.trackEvent("Explore", "Promo app clicks",
								"#" + (pos) + ": " + appInfo.getPackageName() + " @" + download);
					}
				}
			});
			listView.setLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// Offset moves before the request so the next page starts right after the rows
					// already asked for.
					offset += pageSize;
					loadPromos();
				}

			});
		}
		loadPromos();
		setActionBarTitle("");
		return v;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Analytics.trackEvent("Screen is started", "Explore", "None");
		Analytics.trackScreen("Explore");
	}

	/**
	 * Shows the loading view and asks the loader for pageSize items from the current offset; the
	 * callback appends them, logs each one, then creates or refreshes the adapter and hides the
	 * loading view.
	 */
	final void loadPromos() {
		if (!isActivityGone() || !(getActivity() == null)) {
			findChildView(R.id.loading_view).setVisibility(View.VISIBLE);

			PromoLoader.getInstance(getActivity()).load(
					new PromoLoadListener() {

						@Override
						public void onPromosLoaded(List<PromoApp> result) {
							if (result != null && result.size() > 0) {
								// Appended before the index lookup below so each new item can be
								// found in the combined list.
								promoApps.addAll(result);
								for (int i = 0; i < result.size(); i++) {
									PromoApp appInfo = result.get(i);
									int pos = 0;
									try {
										// indexOf searches the whole accumulated list, so pos + 1
										// is the 1-based position across all pages; an item equal
										// to an earlier one reports the earlier position.
										pos = promoApps.indexOf(appInfo);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Analytics.trackEvent("Explore",
											"Promo app shows", "#" + (pos + 1) + ": "
													+ appInfo.getPackageName());
								}
								if (isActivityGone() && getActivity() == null) {
									return;
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
									// Ends the footer's loading state so another load-more can be
									// triggered.
									listView.stopLoadMore();
								} else {
									adapter = new PromoAppAdapter(promoApps, getActivity(), imageFetcher);
									listView.setAdapter(adapter);
									// A first page shorter than pageSize means nothing more is
									// available, e.g. 2 results with pageSize 3, so the load-more
									// footer is dropped.
									if (promoApps.size() < pageSize) {
										listView.removeFooter();
									}

								}
							} else {
								// A null or empty page ends paging the same way.
								listView.removeFooter();
							}
							// Runs on every outcome, so the loading view shown at the start of the
							// request is always hidden again.
							findChildView(R.id.loading_view).setVisibility(View.GONE);		
						}
					}, pageSize, offset);
		}
	}

}
