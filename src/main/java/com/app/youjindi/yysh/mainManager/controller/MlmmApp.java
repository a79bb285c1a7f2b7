package com.app.youjindi.yysh.mainManager.controller;

import android.app.Application;
import android.os.SystemClock;

import org.xutils.x;

public class MlmmApp extends Application {

    private static final long CLICK_INTERVAL = 500;
    private static long nextClickTime;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    /**
     * Guards against double taps: false for a tap that comes within half a second of the last
     * accepted one.
     */
    public static boolean isCanClick() {
        long now = SystemClock.elapsedRealtime();
        if (now < nextClickTime) {
            return false;
        }
        nextClickTime = now + CLICK_INTERVAL;
        return true;
    }
}
