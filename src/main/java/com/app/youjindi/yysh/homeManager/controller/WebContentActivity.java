package com.app.youjindi.yysh.homeManager.controller;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.youjindi.yysh.util.CommonUrl;

/**
 * A web page titled by the "Tittle" extra; with a "WebId" extra it shows the server's page for
 * that id.
 */
public class WebContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("Tittle"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String webId = getIntent().getStringExtra("WebId");
        if (webId != null) {
            webView.loadUrl(CommonUrl.getWebContentUrl + webId);
        }
    }
}
