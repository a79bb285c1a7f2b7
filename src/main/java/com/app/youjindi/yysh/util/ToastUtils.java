package com.app.youjindi.yysh.util;

import android.widget.Toast;

import org.xutils.x;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtils {

    public static void showAnimToast(String message) {
        Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showAnimErrorToast(String message) {
        showAnimToast(message);
    }
}
