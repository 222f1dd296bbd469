package com.zenlanor.privacysecurity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.privacysecurity.d.PrivacyServiceRegistry;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.theme.manager.CustomThemeManager;
import com.zenlanor.privacysecurity.theme.manager.CustomThemeRepository;
import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;
import com.zenlanor.privacysecurity.theme.model.Theme;
import com.zenlanor.privacysecurity.theme.model.ThemeBase;
import com.zenlanor.privacysecurity.util.AppSettings;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;

/**
 * Preview of a theme with Apply and, for a theme of the grid, Delete. theme_type 3 is the default
 * theme, 1 a provider theme, 2 an imported wallpaper. While open it listens for removed packages:
 * when any package goes, ThemeApplyListener closes it, clearing the applied theme if that was it.
 */
public class ThemeApplyActivity extends Activity implements View.OnClickListener {
	Context context;
	private int themeType;
	private ThemeBase theme;
	private Button apply;
	private ThemeApplyListener removalListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		themeType = getIntent().getIntExtra("theme_type", 3);
		theme = (ThemeBase) getIntent().getSerializableExtra("theme");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView preview = new ImageView(this);
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		apply = new Button(this);
		apply.setText(R.string.theme_apply);
		apply.setOnClickListener(this);
		root.addView(apply);
		if (themeType != 3) {
			Button delete = new Button(this);
			delete.setText(R.string.theme_delete);
			delete.setOnClickListener(this);
			root.addView(delete);
		}
		setContentView(root);
		String previewUrl = getIntent().getStringExtra("theme_preview_url");
		if (previewUrl == null) {
			preview.setImageResource(R.drawable.action_bar_background);
		} else {
			ImageCacheParams params = new ImageCacheParams(this, "previews");
			params.init();
			ImageFetcher fetcher = new ImageFetcher(this, getResources().getDisplayMetrics().widthPixels);
			fetcher.addImageCache(null, params);
			fetcher.loadImage(previewUrl, preview);
		}
		removalListener = new ThemeApplyListener(this);
		PrivacyServiceRegistry.getInstance(this).addListener(removalListener);
	}

	@Override
	public void onClick(View v) {
		if (v == apply) {
			// the default theme is stored as none; a provider theme by its package, a wallpaper by its id
			AppSettings.getInstance(context).setAppliedTheme(themeType == 3 ? ""
					: themeType == 1 ? theme.getPackageName() : theme.getId());
		} else if (themeType == 1) {
			CustomThemeManager.getInstance(context).deleteTheme((CustomThemeItem) theme);
		} else {
			CustomThemeRepository.getInstance(context).deleteTheme((Theme) theme);
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		PrivacyServiceRegistry.getInstance(this).removeListener(removalListener);
		super.onDestroy();
	}
}
