/*
 * Prepares a WebView for a page and loads it, through one shared instance that holds no state of
 * its own.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads pages into a WebView, keeping links inside it.
 */
public class WebViewManager {
    private static final WebViewManager mInstance = new WebViewManager();

    public static WebViewManager getInstance() {
        return mInstance;
    }

    /**
     * The settings and client are applied again on every call, so the same WebView can be reused
     * for another URL.
     */
    public void loadUrl(Activity activity, WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Installing a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
