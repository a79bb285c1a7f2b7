/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: what a
 * screen that sends requests implements.
 */
package com.youjindi.huibase.BaseAsyncManager;

public interface OnDataListener {

    /** Runs on a worker thread and sends the request for requestCode. */
    void doInBackground(int requestCode, AsyncResult asyncResult) throws HttpException;

    /** Runs on the main thread with the reply body. */
    void onSuccess(int requestCode, Object result);

    /** Runs on the main thread when the request failed. */
    void onFailure(int requestCode, int state, Object result);
}
