/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: the checked
 * exception a request or a JSON parse throws. state is the HTTP status, or -1 when nothing came back.
 */
package com.youjindi.huibase.BaseAsyncManager;

public class HttpException extends Exception {

    private final int state;

    public HttpException(int state, String message) {
        super(message);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
