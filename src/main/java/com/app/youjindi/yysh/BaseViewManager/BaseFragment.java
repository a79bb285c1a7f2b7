/*
 * Base for the main screen's pages; a subclass supplies a layout id and an initView. onCreateView
 * builds the shared state (the host activity as context, a progress dialog and the preferences
 * reader) before inflating and binding, so initView can use all of it. Requests go to
 * AsyncTaskManager with this fragment passed as the listener.
 */
package com.app.youjindi.yysh.BaseViewManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.youjindi.yysh.util.CommonPreferences;
import com.youjindi.huibase.BaseAsyncManager.AsyncTaskManager;
import com.youjindi.huibase.BaseAsyncManager.OnDataListener;
import com.youjindi.huibase.baseActionMd.BaseAction;

import org.xutils.x;

/**
 * A page of the main screen: inflates attachLayoutId(), binds its @ViewInject fields, then calls
 * initView. request(code) sends a request through doInBackground, onSuccess and onFailure.
 */
public abstract class BaseFragment extends Fragment implements OnDataListener {

    /**
     * Holds the host activity, set in onCreateView; it is null before then.
     */
    protected Context mContext;
    protected ProgressDialog dialog;
    protected String requestParams = "";
    protected BaseAction action = new BaseAction();
    protected CommonPreferences commonPreferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog and the preferences below both need this context, so it has to be set first.
        mContext = getActivity();
        dialog = new ProgressDialog(mContext);
        commonPreferences = new CommonPreferences(mContext);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(attachLayoutId(), container, false);
        // Binding must follow inflation, since the fields are looked up in this view, and must
        // come before initView, which reads them.
        x.view().inject(this, view);
        initView(view);
        return view;
    }

    public abstract int attachLayoutId();

    public abstract void initView(View view);

    public void request(int requestCode, boolean isCheckNetwork) {
        AsyncTaskManager.request(requestCode, this);
    }
}
