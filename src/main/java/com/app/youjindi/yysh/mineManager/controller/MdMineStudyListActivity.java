package com.app.youjindi.yysh.mineManager.controller;

import android.app.Activity;
import android.os.Bundle;

/**
 * The user's own courses. The screen has no content yet: it opens with its title.
 */
public class MdMineStudyListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的课程");
    }
}
