/*
 * LockPatternView calls these on finger down, on a reset, and on lift with a copy of the dots.
 */
package com.zenlanor.privacysecurity.cmview;

import java.util.List;

public interface PatternListener {

	void onPatternStart();

	void onPatternCleared(List<PatternCell> pattern);

	void onPatternComplete(List<PatternCell> pattern);
}
