/*
 * Base for full screens; a subclass gets the same shared context, progress dialog, preferences and
 * request path as the fragments. All of these are set in onCreate before binding and initView, so
 * any initView override can rely on them.
 */
package com.app.youjindi.yysh.BaseViewManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.youjindi.yysh.util.CommonPreferences;
import com.youjindi.huibase.BaseAsyncManager.AsyncTaskManager;
import com.youjindi.huibase.BaseAsyncManager.OnDataListener;
import com.youjindi.huibase.baseActionMd.BaseAction;

import org.xutils.x;

/**
 * A screen: sets its @ContentView, binds its @ViewInject fields, then calls initView, which shows
 * the title. request(code) sends a request through doInBackground, onSuccess and onFailure.
 */
public abstract class BaseStatusBarActivity extends FragmentActivity implements OnDataListener {

    protected Context mContext;
    protected ProgressDialog dialog;
    protected String requestParams = "";
    protected BaseAction action = new BaseAction();
    protected CommonPreferences commonPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and the preferences below take this activity as their context.
        mContext = this;
        dialog = new ProgressDialog(this);
        commonPreferences = new CommonPreferences(this);
        // Must follow super.onCreate, and it sets the content view before the @ViewInject fields
        // are bound.
        x.view().inject(this);
        // Unless a subclass overrides initView, this sets an empty title.
        initView("");
    }

    public void initView(String title) {
        setTitle(title);
    }

    public void request(int requestCode, boolean isCheckNetwork) {
        AsyncTaskManager.request(requestCode, this);
    }
}
