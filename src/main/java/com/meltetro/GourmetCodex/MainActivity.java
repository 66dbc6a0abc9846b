/*
 * Builds a JavaScript-enabled WebView as the whole content view and gives JsBridge an evaluator
 * that runs each script on the UI thread.
 */
package com.meltetro.GourmetCodex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.bridge.JsBridge;

/**
 * Launcher activity: the WebView that the game's scripts run in, fed by JsBridge.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // Scripts can arrive from any thread, and WebView calls must happen on the main thread, so
        // each evaluation is posted there with runOnUiThread.
        JsBridge.setEvaluator(script -> runOnUiThread(() -> webView.evaluateJavascript(script, null)));
    }
}
