/*
 * Base for the app's background tasks. It keeps the launching activity for subclasses and starts
 * each task through executeRequest, which uses the parallel thread-pool executor where the
 * platform offers it.
 */
package com.pelnerex.movie.services;

import android.os.AsyncTask;
import android.os.Build;

import com.pelnerex.movie.activity.BaseActivity;

public abstract class BaseServiceTask extends AsyncTask<Object, Object, Object> {

    public BaseActivity activity;

    public BaseServiceTask(BaseActivity activity) {
        this.activity = activity;
    }

    public final void executeRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    (Void[]) null);
        else
            execute((Void) null);
    }
}
