/*
 * Lists themes in a grid with a fixed first cell and opens ThemeApplyActivity for whichever cell
 * is tapped, passing the theme and a type code. onCreateView wires the grid and measures the
 * screen width. onStart calls refreshThemes, which reads the repository's themes and either builds
 * the adapter once or swaps the list into the existing one. The image fetcher must come from
 * outside through setImageFetcher.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlanor.privacysecurity.ThemeApplyActivity;
import com.zenlanor.privacysecurity.adapter.ThemeAdapter;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.image.ImageCacheParams;
import com.zenlanor.privacysecurity.util.image.ImageFetcher;
import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;
import com.zenlanor.privacysecurity.theme.model.LocalThemeItem;
import com.zenlanor.privacysecurity.theme.manager.CustomThemeRepository;
import com.zenlanor.privacysecurity.theme.model.Theme;

import java.util.List;

public final class ThemeListFragment extends BaseFragment {
	
	private GridView gridView;
	private ImageFetcher imageFetcher;
	private int screenWidth;
	private ThemeAdapter adapter;
	

	
	/**
	 * The fetcher given here is the one passed to the adapter when refreshThemes first builds it;
	 * a later call does not reach an adapter that already exists.
	 */
	public final void setImageFetcher(ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_theme_list;
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		ImageCacheParams cacheParams = new ImageCacheParams(getActivity(),
				"thumbs");
		cacheParams.init();
		
		gridView = (GridView) findChildView(R.id.gv_theme_list);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
				// the first grid cell is a fixed entry, not a theme item
				if(pos == 0){
					Intent intent = new Intent(getActivity(), ThemeApplyActivity.class);
					// Theme type 3 marks the fixed entry; it shares request code 1 with the theme
					// rows.
					intent.putExtra("theme_type", 3);
					startActivityForResult(intent, 1);
				}else{
					Object obj = parent.getItemAtPosition(pos);
					if (obj != null) {
						Intent intent = new Intent(getActivity(), ThemeApplyActivity.class);
						Theme theme = (Theme) obj;
						// Item type 1 is sent as a CustomThemeItem with theme_type 1; any other
						// type is cast to LocalThemeItem with theme_type 2, so such items must be
						// of that class.
						if(theme.getItemType() == 1){
							intent.putExtra("theme", (CustomThemeItem) theme);
							intent.putExtra("theme_type", 1);
						}else{
							intent.putExtra("theme", (LocalThemeItem) theme);
							intent.putExtra("theme_type", 2);
						}
						// Only the first preview is passed, so every theme needs at least one
						// entry in its preview list.
						intent.putExtra("theme_preview_url", theme.getPreviewList()[0]);
						startActivityForResult(intent, 1);
					}
				}
				
			}
		});
		screenWidth = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
		return v;
	}

	@Override
	public final void onStart() {
		// Runs each time the fragment starts, so themes added while another screen was showing
		// appear on return.
		refreshThemes();
		super.onStart();
	}
	
	public final void refreshThemes(){
		// gridView is set only in onCreateView, so a call before the view exists does nothing.
		if(gridView != null){
			List<Theme> themes = CustomThemeRepository.getInstance(getActivity()).getThemes();
			if(adapter == null){
				if (getActivity() == null || isActivityGone()) {
					return;
				}
				adapter = new ThemeAdapter(getActivity(), imageFetcher, themes,screenWidth);			
				gridView.setAdapter(adapter);											
						
			}else{
				// Later refreshes reuse the adapter and replace its list instead of building a new
				// one.
				adapter.setThemes(themes);
				adapter.notifyDataSetChanged();
			}						
		}
	}

}
