/*
 * Shows the disguise options and marks the one that matches the mode stored in AppSettings.
 * Choosing none writes mode 300 at once. The FC and fingerprint options open their own activities
 * with request code 100, and onActivityResult re-reads the mode when they return. A tutorial card
 * above the options is dismissed only once, with its dismissal saved so later visits hide it,
 * while the options block slides up into its place.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.privacysecurity.DisguiseFcActivity;
import com.zenlanor.privacysecurity.DisguiseFingerprintActivity;
import com.zenlanor.privacysecurity.analytics.Analytics;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

public final class DisguiseFragment extends BaseFragment implements OnClickListener{
	LinearLayout chameleonCard;//变色龙卡
	private LinearLayout chameleonOption,//变色龙选项
						 fcOption,//FC伪装选项
						 fingerprintOption,//指纹选项
						 noneOption;//不伪装选项
	private TextView gotItButton;//变色龙提示卡的“知道了”按钮
	private boolean cardDismissing = false;
	/**
	 * Both option activities share this one request code, so a single check in onActivityResult
	 * covers either of them.
	 */
	private int disguiseRequestCode = 100;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_disguise;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set Options Menu Available
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setActionBarTitleRes(R.string.chameleon);

		chameleonCard = (LinearLayout) findChildView(R.id.card_chameleon);
		gotItButton = (TextView) findChildView(R.id.card_got_it);
		chameleonOption = (LinearLayout) findChildView(R.id.ll_chameleon);
		fcOption = (LinearLayout) findChildView(R.id.ll_fc);
		fingerprintOption = (LinearLayout) findChildView(R.id.ll_fingerprint);
		noneOption = (LinearLayout) findChildView(R.id.ll_none);
		
		// The stored dismissed flag keeps the card hidden on every later visit, so the slide-up
		// animation is never needed again.
		if (AppSettings.getInstance(getActivity()).isChameleonCardDismissed()) {
			chameleonCard.setVisibility(View.GONE);
		}
		refreshSelection();
		
		// Set Listener
		gotItButton.setOnClickListener(this);
		fcOption.setOnClickListener(this);
		fingerprintOption.setOnClickListener(this);
		noneOption.setOnClickListener(this);

		return v;
	}
	//统计变色龙页面的打开
	@Override
	public void onStart() {
		super.onStart();
		Analytics.logEvent("Screen is started", "Chameleon", "None");
		Analytics.logScreen("Chameleon");
	}
	
	/**
	 * All three check marks are hidden first so exactly one ends up visible. 300 means none and
	 * 100 means FC. Any other stored value, including whatever getDisguiseMode returns by default,
	 * shows the fingerprint mark.
	 */
	private void refreshSelection() {
		findChildView(R.id.iv_none_choose).setVisibility(View.GONE);
		findChildView(R.id.iv_fc_choose).setVisibility(View.GONE);
		findChildView(R.id.iv_finger_choose).setVisibility(View.GONE);
		int mode = AppSettings.getInstance(getAppContext()).getDisguiseMode();
		if (mode == 300) {
			findChildView(R.id.iv_none_choose).setVisibility(View.VISIBLE);
		} else if (mode == 100) {
			findChildView(R.id.iv_fc_choose).setVisibility(View.VISIBLE);
		} else {
			findChildView(R.id.iv_finger_choose).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean isActivityGone() {
		return super.isActivityGone();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_fc:
				Intent intent = new Intent(getActivity(), DisguiseFcActivity.class);
				startActivityForResult(intent, disguiseRequestCode);
				getActivity().overridePendingTransition(R.animator.activityin, R.animator.activityout); 
				break;
			case R.id.ll_fingerprint:
				Intent intent3 = new Intent(getActivity(), DisguiseFingerprintActivity.class);
				startActivityForResult(intent3, disguiseRequestCode);
				getActivity().overridePendingTransition(R.animator.activityin, R.animator.activityout); 
				break;
			case R.id.ll_none:  
				Analytics.logEvent("Chameleon", "Time when Chameleon is appled", "None");
				// 300 is the value refreshSelection reads as "none", so the mark moves immediately
				// without leaving the screen.
				AppSettings.getInstance(getAppContext()).setDisguiseMode(300);
				
				Toast.makeText(getAppContext(), getResources().getString(R.string.applicd), Toast.LENGTH_SHORT).show();
				
				refreshSelection();
				break;
			case R.id.card_got_it:
				Analytics.logEvent("Tutorials - card on Chameleon", "\"Got it\" button clicks", null);
				
				// The flag is saved on every tap, but the guard below lets only the first tap
				// animate; cardDismissing is never reset for this fragment instance.
				AppSettings.getInstance(getActivity()).setChameleonCardDismissed();
				if (!cardDismissing) {
					cardDismissing = true;
					//属性动画
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						if (getActivity() != null) {
							Animation innerAnimation = AnimationUtils.loadAnimation(getActivity(),
																					R.anim.card_out);
							// Fill-after keeps the card in its faded-out end state until the
							// animator listener makes it invisible.
							innerAnimation.setFillAfter(true);
							chameleonCard.startAnimation(innerAnimation);
						}
						 
						// The offset is the card's current height, so the options move up by
						// exactly the space the card takes. For example, a 200 px card gives a
						// translationY of -200.
						final float dx = chameleonCard.getHeight();			
						ObjectAnimator ani = ObjectAnimator.ofFloat(chameleonOption, "translationY", -dx);
						ani.setupStartValues();
						ani.cancel();
						ani.start();
						// The listener is added after start but still fires, because the animation
						// ends on a later frame. INVISIBLE keeps the card's space in the layout,
						// and the translated options cover it.
						ani.addListener(new AnimatorListenerAdapter(){    //动画结束后隐藏卡片
								@Override
								public void onAnimationEnd(Animator animation){
									chameleonCard.setVisibility(View.INVISIBLE);
								}
						});
					} else {
						// ObjectAnimator needs Honeycomb or later, so older versions simply hide
						// the card with no slide.
						chameleonCard.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The mode is re-read whatever the result code is, because the opened activity may already
		// have saved a new mode.
		if (requestCode == disguiseRequestCode) {
			refreshSelection();
		}
	}
	
}
