/*
 * Colour mode of LockPatternView: Correct draws the pattern in white, Wrong in red.
 */
package com.zenlanor.privacysecurity.cmview;

public enum PatternDisplayMode {
	Correct, Wrong
}
