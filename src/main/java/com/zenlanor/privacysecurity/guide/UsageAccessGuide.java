package com.zenlanor.privacysecurity.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;

/**
 * Asks for usage access, which the app lock needs to see the app in front: a title, a line of
 * explanation, and buttons to open the setting or not now.
 */
public final class UsageAccessGuide extends Dialog {
	private final LinearLayout content;
	private final Button positive;
	private final Button negative;

	public UsageAccessGuide(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		positive = new Button(context);
		positive.setText(R.string.usage_guide_open);
		negative = new Button(context);
		negative.setText(R.string.usage_guide_later);
	}

	public final UsageAccessGuide initTitle() {
		setTitle(R.string.usage_guide_title);
		return this;
	}

	public final UsageAccessGuide initContent() {
		TextView text = new TextView(getContext());
		text.setText(R.string.usage_guide_content);
		content.addView(text);
		return this;
	}

	public final UsageAccessGuide setPositiveListener(View.OnClickListener listener) {
		positive.setOnClickListener(listener);
		return this;
	}

	public final UsageAccessGuide setNegativeListener(View.OnClickListener listener) {
		negative.setOnClickListener(listener);
		return this;
	}

	public final UsageAccessGuide build() {
		content.addView(positive);
		content.addView(negative);
		setContentView(content);
		return this;
	}
}
