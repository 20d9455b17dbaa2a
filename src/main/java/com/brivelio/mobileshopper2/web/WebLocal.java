package com.brivelio.mobileshopper2.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a page bundled in the app's assets, named by the LOCAL_URL extra. It answers RESULT_OK, on
 * which the launcher goes on to the crash-reporting consent.
 */
public class WebLocal extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("LOCAL_URL"));
        setResult(RESULT_OK);
    }
}
