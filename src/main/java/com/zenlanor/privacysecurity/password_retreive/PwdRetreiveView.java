/*
 * An image view that owns an optional focusable popup: a tap shows it anchored below the view, and
 * dismissPopup hides it. Until setPopupView is called, a tap does only the normal click, and both
 * popup methods do nothing.
 */
package com.zenlanor.privacysecurity.password_retreive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The lock screen's retrieval icon; a tap shows the retrieval options in a popup below it.
 */
public class PwdRetreiveView extends ImageView {
	private PopupWindow popup;

	public PwdRetreiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPopupView(android.view.View view) {
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	@Override
	public boolean performClick() {
		showPopup();
		return super.performClick();
	}

	public final void showPopup() {
		// Shows the popup only when it is set and not already open.
		if (popup != null && !popup.isShowing()) {
			popup.showAsDropDown(this);
		}
	}

	public final void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}
}
