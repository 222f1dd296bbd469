package com.zenlanor.client.UpAndAuLib.task;

import android.content.Context;

/**
 * The auxiliary task: the same request and answer as the update check, started apart from it.
 */
public abstract class ContextTask extends ContextAsyncTask {

    public ContextTask(Context context) {
        super(context);
    }
}
