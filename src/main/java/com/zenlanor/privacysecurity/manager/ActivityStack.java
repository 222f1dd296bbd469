/*
 * Holds one EmailRetrieveHelper for the whole process, so the send step and the code step of a
 * retrieval share the same generated code. It starts empty, and a helper must be set before either
 * step runs.
 */
package com.zenlanor.privacysecurity.manager;

import com.zenlanor.privacysecurity.password_retreive.EmailRetrieveHelper;

/**
 * Process-wide holder of the password retrieval in progress.
 */
public final class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private EmailRetrieveHelper retrieveHelper;

	public static ActivityStack getInstance() {
		return instance;
	}

	public final EmailRetrieveHelper getRetrieveHelper() {
		return retrieveHelper;
	}

	public final void setRetrieveHelper(EmailRetrieveHelper helper) {
		retrieveHelper = helper;
	}
}
