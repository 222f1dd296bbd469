/*
 * Shows the app lock list. Apps are loaded asynchronously from the repository and put into an
 * AppListAdapter, whose click callback locks or unlocks an app through AppLockManager; when a
 * feature key is on, up to five extra entries built from objects returned by adManager are
 * appended. On Lollipop and later the fragment checks usage-stats access and offers a guide dialog
 * that opens the system settings screen. A rating or sharing card may be added as a list header,
 * chosen from a state and timestamp kept in AppSettings. tipCard, tipPending and animating track
 * that card so it is removed only once, either by its own buttons or on the next onResume after a
 * rate or share tap.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlanor.privacysecurity.adapter.AppClickListener;
import com.zenlanor.privacysecurity.adapter.AppListAdapter;
import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.e.AppBean;
import com.zenlanor.privacysecurity.cmview.PinnedHeaderListView;
import com.zenlanor.privacysecurity.config.FeatureConfig;
import com.zenlanor.privacysecurity.data.AppListCallback;
import com.zenlanor.privacysecurity.data.AppRepository;
import com.zenlanor.privacysecurity.data.AppRepositoryProvider;
import com.zenlanor.privacysecurity.guide.UsageAccessGuide;
import com.zenlanor.privacysecurity.lock.AppLockManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AccountHelper;
import com.zenlanor.privacysecurity.util.AppSettings;
import com.zenlanor.privacysecurity.util.RegionUtils;
import com.zenlanor.privacysecurity.window.RateDialog;
import com.facebook.ads.aa;
import com.facebook.ads.m;
import com.facebook.ads.q;
import com.facebook.ads.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *应用屏蔽列表展示页面功能：加锁列表页面的整个逻辑操作
 */
public final class AppLockListFragment extends BaseFragment {
	
	//ListView适配器
	AppListAdapter adapter;
	//管理器
	AppLockManager lockManager;
	//列表视图
	PinnedHeaderListView listView;
	//查看权限
	UsageAccessGuide usageAccessGuide;
	//获取应用信息模块
	private AppRepository appRepository;
	public static AppBean lastSelectedApp = null;
	//内容提示
	View tipCard;
	//提示卡待关闭
	boolean tipPending;
	/**
	 * Set while the card-out animation runs, so dismissTipCard cannot start a second removal of
	 * the same header.
	 */
	boolean animating = false;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_frg_appsshowlist_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers take the application context, so they must be created while the activity is
		// attached; getAppContext returns null otherwise.
		appRepository = AppRepositoryProvider.getRepository(getAppContext());
		lockManager = new AppLockManager(getAppContext());		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setActionBarTitleRes(R.string.menu_app_lock);
		{
			  // The spinner keeps running until onLoaded clears its animation and hides its
			  // parent.
			  ImageView  loadingImg = (ImageView) findChildView(R.id.main_list_loading_img);
				Animation ani= AnimationUtils.loadAnimation(getAppContext(), R.anim.loading);
					loadingImg.setAnimation(ani);
				
		}
		
		listView = ((PinnedHeaderListView) findChildView(R.id.lv_pinnedListView));
	
		// onLoaded can arrive after the activity has started finishing, so it returns early in
		// that case. The same list object it receives is handed to the adapter and later appended
		// to by the extra-entry loop.
		appRepository.loadApps(new AppListCallback<AppBean>() {
			@Override
			public void onLoaded(final List<AppBean> list) {
			
				if (isActivityGone())
					return;
				findChildView(R.id.main_list_loading_img).clearAnimation();

				//动画
				findChildView(R.id.main_list_loading_img_parent).setVisibility(
						View.GONE);
				listView.setVisibility(View.VISIBLE);
				// adapter is null on the first load and again after onStop; only then is a new
				// adapter built. Each item's animation starts 0.2 of the item animation's duration
				// after the previous item's.
				if (adapter == null) {
					LayoutAnimationController lac = new LayoutAnimationController(
							AnimationUtils.loadAnimation(getAppContext(),
									R.anim.list_item_anim));
					lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
					lac.setDelay(0.2f);
					adapter = new AppListAdapter(
							getAppContext(),
							(ArrayList<AppBean>) list,
							new AppClickListener() {
								@Override
								public void onAppClick(AppBean item) {
									//判断加锁按钮 如果是加锁锁定， 如果不是解锁
									if (item == null)
										return;
									// The bean's isLocked value picks the action: true passes the
									// whole bean to lock, false passes only the package name to
									// unlock.
									if (item.isLocked) {
										lockManager.lock(item);
										 Analytics.logEvent("App Lock", "\"Lock\" button clicks", item.pkgName);
										
									} else {
										lockManager.unlock(item.pkgName);
										 Analytics.logEvent("App Lock", "\"Unlock\" button clicks", item.pkgName);
										
									}
								}
							});
					//列表还没有适配器时，先加入提示卡
					if (listView.getAdapter() == null)
				     showTipCards();
				    //适配器设置
					listView.setAdapter(adapter);
					listView.setLayoutAnimation(lac);
				} else {
					// Later loads reuse the existing adapter and only swap in the new list.
					listView.setAdapter(adapter);
			        	adapter.setData((ArrayList<AppBean>) list);
					 adapter.notifyDataSetChanged();
				}
			
				//是否加锁页面插入广告
				if(FeatureConfig.isEnabled("recommend_favorite_locx")){
					final x adManager = new x(getAppContext(), "YOUR_PLACEMENT_ID");//Facebook广告插入
					//最多取5条广告，取不到时停止
					adManager.a(new aa() {
						@Override
						public void a() {  int i=0; m fAd= null;
							// i counts calls, so at most five results are read. Because the loop
							// stops at the first null, appended beans always come from i = 0, 1, 2
							// and so on in order, which means firstAd is true only on the first
							// appended bean.
							do {
								fAd = adManager.a();
								if (fAd != null) {
									AppBean bean = new AppBean();
									bean.title = fAd.b();
									bean.description = fAd.c();
									bean.icon = fAd.a();
									bean.actionLabel = fAd.d();
									bean.appType = 3;
									if (i == 0)
										bean.firstAd = true;
									else
										bean.firstAd = false;
									bean.nativeAd = fAd;
									list.add(bean);
								}
								i++;
							}while(fAd!=null && i<5);
							// onStop clears the adapter; ads that answer after it are not shown.
							if (list != null && adapter != null) {
									adapter.setData((ArrayList<AppBean>) list);
									adapter.notifyDataSetChanged();
							}
						}
					});
					adManager.a(q.d);
				}
			}
			
		});

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//对于API21的使用情况访问检测，若未打开则显示引导页
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

			//Dont need to show a dialog if the pkg manager can't accept the intent
			PackageManager packageManager = getAppContext().getPackageManager();
			boolean isSupport = true;
			List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY);
			if (activities.size() > 0) {
				isSupport = true;
			}
			else {
				isSupport = false;
			}			
			if (!isSupport) {
				Toast.makeText(getAppContext(), R.string.material_toast, Toast.LENGTH_LONG).show();
			}
			else {
				final long end = System.currentTimeMillis();

				UsageStatsManager usageStatsManager = (UsageStatsManager)getAppContext().getSystemService(Context.USAGE_STATS_SERVICE);
				// Querying from time 0 to now gives a null or empty list when this app lacks usage
				// access, so only a non-empty result counts as granted.
				List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, end);
				boolean isGranted = stats != null && !stats.isEmpty();
				 
				if (!isGranted) {
					// The guide is built once per fragment and reused, so coming back to this
					// screen without access shows the same dialog again.
					if (usageAccessGuide == null) {
						usageAccessGuide = new UsageAccessGuide(getActivity());
						usageAccessGuide.initTitle().initContent().setPositiveListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								usageAccessGuide.dismiss();
								// Any failure to start the settings screen is caught and ignored;
								// the guide has already been dismissed by then.
								try {
									Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
								} catch (Exception e) {
							
								}
							}
						}).setNegativeListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								usageAccessGuide.dismiss();
							}
						}).build();
					}
					
					usageAccessGuide.show();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.logEvent("Screen is started", "App Lock", "None");
		Analytics.logScreen("App Lock");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// With the adapter cleared, a later onLoaded builds a new adapter and layout animation
		// instead of reusing this one.
		adapter = null;
	}

	//显示提示卡
	public void showTipCards(){
		// Rate card states are as follows. 0 shows the rate card. A positive value, set by Not
		// now, shows it again after seven days. -1, set by Rate, leads to the share card. -2, set
		// by either share button, shows neither card.
		int rateCardState = AppSettings.getInstance(getAppContext()).getRateCardState();
		long timestamp = AppSettings.getInstance(getAppContext()).getRateCardTime();
			
		// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int. For example, state 1
		// with a timestamp eight days old resets the state to 0, stamps the current time and shows
		// the card; the same state after three days shows nothing.
		if ((rateCardState == 0) || (rateCardState > 0 && (System.currentTimeMillis() - timestamp) > 7 * 24 * 60 * 60 * 1000)) {
			if (rateCardState > 0)
				AppSettings.getInstance(getAppContext()).setRateCardState(0);
			// The timestamp is refreshed whenever the rate card is shown, not when Rate is tapped,
			// so the share card's one-day wait counts from the last showing.
			AppSettings.getInstance(getAppContext()).setRateCardTime(System.currentTimeMillis());
			//第一次或者每隔7天弹出提示卡“Fivestar”
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			final View view = inflater.inflate(R.layout.card_fivestar, null);
				
			view.findViewById(R.id.tv_five_star_card_confirm).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rather than removing the card at once, this lets onResume remove it when the
					// fragment resumes after the rating attempt.
					tipPending = true;	
					// rate now
					Analytics.logEvent("Tutorials - \"Love App Lock\" card", "\"Rate 5 stars\" buttons clicks", null);
	
			        AppSettings.getInstance(getAppContext()).setRateCardState(-1);
	 
					// With no browser the card is removed right away but the state stays -1, so
					// the share card can still appear on a later visit.
					if (AccountHelper.hasBrowser(getActivity())) {
						if(AccountHelper.openRatePage(getActivity())) {
							new RateDialog(getActivity());
						}
					} else {
						dismissTipCard(view);
						Toast.makeText(getActivity(), R.string.about_not_has_browser, Toast.LENGTH_SHORT).show();
					}
				}
			});	
				
	    	view.findViewById(R.id.tv_five_star_card_nope).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.logEvent("Tutorials - \"Love App Lock\" card", "\"Not now\" buttons clicks", null);
					
					// State 1 snoozes the card; the seven-day check above brings it back.
					AppSettings.getInstance(getAppContext()).setRateCardState(1);
					dismissTipCard(view);	
				}
			});	
			
			tipCard = view;
		    listView.addHeaderView(view);
		}
		//点过评分且已超过一天时显示分享卡
        if (rateCardState == -1 && System.currentTimeMillis() - timestamp > 1 * 24 * 60 * 60 * 1000){
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View view = inflater.inflate(R.layout.card_share, null);
                
                view.findViewById(R.id.tv_share_card_confirm).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	// The card stays in place until onResume sees tipPending and animates
                        	// it out.
                        	tipPending = true;

                                // share app lock
                                AppSettings.getInstance(getActivity()).setRateCardState(-2); 
                              
            					Analytics.logEvent("Tutorials - \"Share with your friends\" card", "\"Share now\" buttons clicks", null);
            			
            					RegionUtils.shareApp(getActivity());
                        }
                });
                view.findViewById(R.id.tv_share_card_notnow).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // not now
                                AppSettings.getInstance(getActivity()).setRateCardState(-2);
                                
                                Analytics.logEvent("Tutorials - \"Share with your friends\" card", "\"Not now\" buttons clicks", null);
                                dismissTipCard(view);     
                        }
                });
                tipCard = view;
            listView.addHeaderView(view);
     }        
 }
	//以动画移除提示卡
	private void dismissTipCard(final View view) {
		// Removal is skipped when the activity is gone, when the list has no header left, or while
		// an earlier dismissal is still animating, so repeated taps cannot remove the card twice.
		if (!isActivityGone() && listView.getHeaderViewsCount() > 0 && !animating) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.card_out);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {	
					animating = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The header is removed only at the animation's end so the card stays visible
					// while it slides out. The tracking fields are reset here too.
					listView.removeHeaderView(view);
					tipCard = null;
					tipPending = false;
					animating = false;
				}
			});
			view.startAnimation(animation);
		}
	}
	
	//直接移除提示卡
	public void removeTipCard(){
		// Unlike dismissTipCard, this removes the card without animation and leaves tipPending
		// unchanged.
		if (listView != null && tipCard != null){
			listView.removeHeaderView(tipCard);
			tipCard = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Close current appear tipcard if tipPending is true
		if (tipCard != null && tipPending)
			dismissTipCard(tipCard);
	}

	
}
