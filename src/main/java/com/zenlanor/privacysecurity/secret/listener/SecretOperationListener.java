package com.zenlanor.privacysecurity.secret.listener;

import com.zenlanor.privacysecurity.secret.SecretInfo;

/**
 * Hears a secret operation on the main thread: each item's start and end, the overall progress in
 * percent, and the finish.
 */
public abstract class SecretOperationListener {

	public abstract void onProgress(int percent);

	public abstract void onFinish();

	/** The operation tells of each item through these; subclasses hear onItemStart / onItemEnd. */
	public final void itemStarted(int position, SecretInfo item) {
		onItemStart(position, item);
	}

	public final void itemEnded(int position, SecretInfo item) {
		onItemEnd(position, item);
	}

	protected abstract void onItemStart(int position, SecretInfo item);

	protected abstract void onItemEnd(int position, SecretInfo item);
}
