/*
 * Exactly one of these follows each OK on CheckPinView that has a listener set.
 */
package com.zenlanor.privacysecurity.cmview;

public interface PinViewListener {

	void onPinVerified();

	void onPinFailed();
}
