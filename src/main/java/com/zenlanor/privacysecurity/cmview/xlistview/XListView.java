/*
 * ListView with a pull-up footer for loading more rows. setAdapter attaches an XListViewFooter and
 * enableLoadMore arms it. onTouchEvent turns upward drags at the end of the list into footer
 * bottom margin and switches the footer between its normal and approach hints. Releasing past the
 * threshold, or clicking the footer, calls startLoadMore, which shows the loading state and
 * notifies the OnLoadMoreListener until the caller calls stopLoadMore. The list registers itself
 * as its own scroll listener to track the item count and forwards scroll events to the listener
 * given to setOnScrollListener, while a Scroller animates the margin back to zero.
 */
package com.zenlanor.privacysecurity.cmview.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Raw Y of the previous touch event; -1 means no gesture is being tracked, so the next event
	 * seeds it.
	 */
	private float lastTouchY = -1;
	
	/**
	 * Listener passed to setOnScrollListener; scroll callbacks are forwarded to it because the
	 * list itself holds the real scroll listener slot.
	 */
	private OnScrollListener userScrollListener;
	/**
	 * used to make a smooth scroll
	 */
	private Scroller scroller;
	/**
	 * view of loadMore
	 */
	private XListViewFooter footerView;
	
	/**
	 * Item count from the latest onScroll, footer included; stays 0 until the first scroll
	 * callback.
	 */
	private int totalItemCount;
	
	/**
	 * Nonzero while the scroller drives the footer margin in computeScroll.
	 */
	private int footerScrolling;
	
	private boolean pullEnabled = true;//可以下拉刷新 
	
	private boolean pullRefreshing = false;
	
	/**
	 * Guards setAdapter so the footer is added only once.
	 */
	private boolean footerAdded = false;//已加入
	
	private OnLoadMoreListener loadMoreListener;
	
	/**
	 * Off until enableLoadMore; gates the hint changes and the load that a release starts.
	 */
	private boolean loadMoreEnabled;
	
	/**
	 * True from startLoadMore until stopLoadMore, which blocks a second load from a release.
	 */
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * @description 初始化
	 * @param context
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super directly, because the overridden setOnScrollListener only stores its
		// argument and does not register it.
		super.setOnScrollListener(this);
		// loadMore icon
		footerView = new XListViewFooter(context);
	}

	/**
	 * @description 继承ListView的setAdapter 加入FooterView
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (footerAdded == false) {
			footerAdded = true;
			// The footer is added before delegating, so the adapter passed to super is wrapped
			// together with it; the flag keeps repeated setAdapter calls from adding a second
			// footer.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * @description 设置加载更多使能 
	 */
	public final void enableLoadMore() {
		loadMoreEnabled = true;
		if (loadMoreEnabled == false) {
				footerView.hide();
				footerView.setOnClickListener(null);
		} else {
			// Clears any pending load, gives the footer its wrapped height and shows the normal
			// hint; a click on the footer then starts a load, just as a release past the threshold
			// does.
			loading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new OnClickListener() {                   
					public void onClick(View v) {
							startLoadMore();
					}
			});
		}
	}

	/**
	 * @description 停止加载更多
	 */
	public final void stopLoadMore() {
			// Only acts while loading, so a stray call leaves the footer state alone.
			if (loading == true) {
					loading = false;
					footerView.setState(XListViewFooter.STATE_NORMAL);
			}
	}

	/**
	 * @description 开始加载更多
	 */
	final void startLoadMore() {
		// Loading is set before the listener runs, so a listener that finishes at once and calls
		// stopLoadMore leaves the list in the normal state.
		loading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}       
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			// Seeds the reference point after the tracked point has been reset to -1.
			if (lastTouchY == -1) {
					lastTouchY = ev.getRawY();
			}
			switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
							lastTouchY = ev.getRawY();
							break;
					case MotionEvent.ACTION_MOVE:
					{
							// Positive when the finger moves down, negative when it moves up
							// toward the footer.
							final float deltaY = ev.getRawY() - lastTouchY;
							lastTouchY = ev.getRawY();
							
							// update footer height
							if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
									// Runs only while the footer row is visible and is either
									// already stretched or being dragged up. Dividing by 1.8 damps
									// the drag: from margin 0, dragging up 90 px gives 50, which
									// keeps the normal hint; another 18 px gives 60, which is
									// above the 50 threshold, so the approach hint shows.
									int bottomMargin = (int)(-deltaY / 1.8f) + footerView.getBottomMargin();
                                    if (loadMoreEnabled && !loading) {
                                            if (bottomMargin > 50) {
                                                    footerView.setState(XListViewFooter.STATE_APPROACH);
                                            } else {
                                                    footerView.setState(XListViewFooter.STATE_NORMAL);
                                            }
                                    }
									footerView.setBottomMargin(bottomMargin);
							}
							break;
					}
					default:
						// Any other action, such as up or cancel, ends the gesture. If the footer
						// is stretched past 50 px while load-more is enabled and idle, a load
						// starts before the footer springs back.
						lastTouchY = -1; // reset
						// Only acts when the last row is visible, also when every row fits on
						// screen.
						if (getLastVisiblePosition() == totalItemCount - 1) {
							if (loadMoreEnabled && footerView.getBottomMargin() > 50 && loading == false) {
									startLoadMore();
							}
							resetFooterHeight();
						}
						break;
			}
			return super.onTouchEvent(ev);
	}

	/**
	 * @description 重置FooterView高度
	 */	
	private void resetFooterHeight() {
			int bottomMargin = footerView.getBottomMargin();
			if (bottomMargin > 0) {
					// the scroller now moves the footer
					footerScrolling = 1;
					// Animates the margin from its current value down to 0 over 400 ms; a zero
					// margin needs no animation.
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
			}
	}
    
	/**
	 * @description 滑动...
	 */	
	@Override
	public void computeScroll() {
			// On each frame while the scroller runs, its current Y becomes the footer margin and
			// another frame is requested, until the scroll ends at 0.
			if (scroller.computeScrollOffset()) {
					if (footerScrolling != 0) {
							footerView.setBottomMargin(scroller.getCurrY());
					}
					postInvalidate();
			}
			super.computeScroll();
	}

	
	/**
	 * @description 设置滚动监听事件
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the listener instead of registering it, so this list stays the real scroll
		// listener.
		userScrollListener = l; 
	}
	
	
	/**
	 * @description 滚动状态改变事件
	 */	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
			}   
	}

	/**
	 * @description 滚动事件
	 */	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalCount) {
		// The total counts the footer, so a last visible position equal to this total minus one
		// means the footer row is on screen.
		this.totalItemCount = totalCount;
		if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalCount);
		}
	}

	public final void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
			this.loadMoreListener = loadMoreListener;
	}
	
	public final void removeFooter() {
		// Detaches the footer; setAdapter will not add it back, because the added flag stays set.
		removeFooterView(footerView);
	}
}
