package com.zenlanor.imageloader;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask of the loader: image work runs on TASK_EXECUTOR, cache commands on the serial one.
 */
abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object> {

    static final Executor TASK_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

    /** Cancels the task, interrupting its work if it has started. */
    final void cancel() {
        cancel(true);
    }
}
