/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: the request
 * manager behind the screens' request(). doInBackground runs on a worker thread; onSuccess or
 * onFailure then run on the main thread. request() returns once doInBackground has handed its
 * parameters to the action, so a screen that sets requestParams again for its next request does
 * not change the one already being sent.
 */
package com.youjindi.huibase.BaseAsyncManager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskManager {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void request(final int requestCode, final OnDataListener listener) {
        final AsyncResult asyncResult = new AsyncResult();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            try {
                listener.doInBackground(requestCode, asyncResult);
                mainHandler.post(() -> listener.onSuccess(requestCode, asyncResult.getResult()));
            } catch (HttpException e) {
                mainHandler.post(() -> listener.onFailure(requestCode, e.getState(), e.getMessage()));
            } finally {
                asyncResult.paramsTaken();
            }
        });
        try {
            asyncResult.awaitParamsTaken();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
