package com.app.youjindi.yysh.homeManager.controller;

import android.app.Activity;
import android.os.Bundle;

/**
 * All courses. The screen has no content yet: it opens with its title.
 */
public class AllGoodsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("全部课程");
    }
}
