/*
 * Stand-in for the maker's banner com.youjindi.banner, which is not to be had: its debug log.
 */
package com.youjindi.banner.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "banner";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
