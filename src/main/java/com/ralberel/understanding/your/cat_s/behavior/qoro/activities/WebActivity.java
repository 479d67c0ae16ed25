/*
 * Displays an HTML string from the launching intent in a full-screen WebView; the string is loaded
 * as data rather than fetched, and ButtonFragment sends it for html tabs.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the HTML page passed in the "html" extra.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
