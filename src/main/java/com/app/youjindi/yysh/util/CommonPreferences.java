package com.app.youjindi.yysh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved user settings.
 */
public class CommonPreferences {

    private final SharedPreferences preferences;

    public CommonPreferences(Context context) {
        preferences = context.getSharedPreferences("common_preferences", Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, or "" when none is saved. */
    public String getUserId() {
        return preferences.getString("userId", "");
    }
}
