/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: what one
 * request carries between its worker thread and the screen. It keeps the reply body, and tells
 * AsyncTaskManager when the screen's parameters have been taken, so that the screen may set the
 * next ones.
 */
package com.youjindi.huibase.BaseAsyncManager;

import java.util.concurrent.CountDownLatch;

public class AsyncResult {

    private final CountDownLatch paramsTaken = new CountDownLatch(1);
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void paramsTaken() {
        paramsTaken.countDown();
    }

    void awaitParamsTaken() throws InterruptedException {
        paramsTaken.await();
    }
}
