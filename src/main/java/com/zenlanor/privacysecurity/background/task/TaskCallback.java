/*
 * Receives a task's yes-or-no result; TaskRunner delivers it on the main thread.
 */
package com.zenlanor.privacysecurity.background.task;

public interface TaskCallback {

	void onResult(Boolean result);
}
