package com.zenlanor.privacysecurity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.base.BaseActionBarActivity;
import com.zenlanor.privacysecurity.cmview.LockPatternView;
import com.zenlanor.privacysecurity.cmview.PatternCell;
import com.zenlanor.privacysecurity.cmview.PatternDisplayMode;
import com.zenlanor.privacysecurity.cmview.PatternListener;
import com.zenlanor.privacysecurity.password.PasswordManager;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.util.List;

/**
 * Sets a new nine-dot pattern: drawn twice, at least four dots. A match stores it with password
 * type 2 and finishes with RESULT_OK; a mismatch shows it wrong and starts over.
 */
public class PickPatternActivity extends BaseActionBarActivity implements PatternListener {
	private TextView prompt;
	private LockPatternView patternView;
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.drawable.action_bar_background);
		prompt = new TextView(this);
		prompt.setText(R.string.pick_pattern_first);
		root.addView(prompt);
		patternView = new LockPatternView(this);
		patternView.setOnPatternListener(this);
		int side = getResources().getDisplayMetrics().widthPixels;
		root.addView(patternView, new LinearLayout.LayoutParams(side, side));
		setContentView(root);
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared(List<PatternCell> pattern) {
	}

	@Override
	public void onPatternComplete(List<PatternCell> pattern) {
		String drawn = LockPatternView.patternToString(pattern);
		if (drawn.length() < 4) {
			prompt.setText(R.string.pick_pattern_too_short);
		} else if (firstPattern == null) {
			firstPattern = drawn;
			prompt.setText(R.string.pick_again);
		} else if (firstPattern.equals(drawn)) {
			PasswordManager.getInstance(this).setNinePwd(drawn);
			AppSettings.getInstance(this).setPasswordType(2);
			setResult(RESULT_OK);
			finish();
		} else {
			firstPattern = null;
			patternView.setDisplayMode(PatternDisplayMode.Wrong);
			prompt.setText(R.string.pick_mismatch);
		}
	}
}
