/*
 * Pages through the media list passed in the intent, one TouchView per page, each filled by an
 * ImageFetcher sized to the screen width and backed by a cache named "pictures". The "pictures"
 * and "position" extras set the list and the starting page before anything is built. Every page
 * change stores the new index and rewrites the "n / total" label laid over the bottom of the
 * pager. hideControls and showControls are static and take the activity, so the click and touch
 * listeners handed to each page can hide or show that label.
 */
package com.zenlanor.privacysecurity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

import java.util.List;

/**
 * Pages through a folder's pictures and videos from the tapped one. A tap shows or hides the action
 * bar and the controls (the page count); the play mark of a video opens its folder's videos.
 */
public class PictureViewerActivity extends ActionBarActivity {
	/**
	 * The intent must carry this list, and each element must be a MediaBean, because pages cast it
	 * when they are built.
	 */
	List<?> pictures;
	/**
	 * Zero-based index of the page on screen: 0 when no "position" extra is given, then updated by
	 * onPageSelected.
	 */
	int currentIndex;
	private TextView controls;
	private ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pictures = (List<?>) getIntent().getSerializableExtra("pictures");
		currentIndex = getIntent().getIntExtra("position", 0);
		int width = getResources().getDisplayMetrics().widthPixels;
		ImageCacheParams params = new ImageCacheParams(this, "pictures");
		params.init();
		// The screen width in pixels is the size the fetcher loads images for.
		imageFetcher = new ImageFetcher(this, width);
		imageFetcher.addImageCache(getSupportFragmentManager(), params);

		FrameLayout root = new FrameLayout(this);
		ViewPager pager = new ViewPager(this);
		// Views without an id do not save their state, so the pager needs one to keep its page
		// across a restore.
		pager.setId(R.id.viewer_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its view, so a page matches only by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				MediaBean media = (MediaBean) pictures.get(position);
				TouchView page = new TouchView(PictureViewerActivity.this, media.isbVideo());
				page.setOnClickListener(new PictureViewerClickListener(PictureViewerActivity.this));
				page.setTouchGestureListener(new PictureViewerTouchListener(PictureViewerActivity.this));
				imageFetcher.loadImage(media.getFilePath(), page);
				// The pager expects instantiateItem to add the page to the container itself, not
				// just return it.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops leave the container here, so only the pages it keeps are
				// attached.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// For example, a swipe from the first page to the second of ten gives position 1
				// and the label "2 / 10".
				currentIndex = position;
				showCount();
			}
		});
		root.addView(pager);
		controls = new TextView(this);
		controls.setTextColor(0xFFFFFFFF);
		controls.setBackgroundColor(0x99000000);
		root.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		// Moving to page 0 is no change, so no page change is reported; the label is therefore set
		// directly next.
		pager.setCurrentItem(currentIndex);
		showCount();
	}

	private void showCount() {
		// Shows the index one-based: currentIndex 0 of 12 items gives "1 / 12".
		controls.setText((currentIndex + 1) + " / " + pictures.size());
	}

	/**
	 * Only the count label is hidden here; the pager and its pages stay as they are.
	 */
	static void hideControls(PictureViewerActivity activity) {
		activity.controls.setVisibility(View.GONE);
	}

	static void showControls(PictureViewerActivity activity) {
		activity.controls.setVisibility(View.VISIBLE);
	}
}
