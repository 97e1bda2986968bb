package com.telvalix.xzmfiletranfer.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvalix.xzmfiletranfer.R;

/**
 * Shows a web page: the extra "title" in the title bar, the extra "url" in a WebView.
 */
public class WebViewActivity extends BaseActivity {
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initTitleBar(getIntent().getStringExtra("title"));
        mIdWebview = findViewById(R.id.id_webview);

        // Links open inside this screen, not in a browser.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
