/*
 * Full-screen viewer for a bundled HTML page. The asset file name comes from the tipsHtml intent
 * extra and is loaded into a WebView with JavaScript off. Back key events are consumed, so the
 * close button, which finishes the activity, is the way out.
 */
package com.norrivik.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.agent.meta.R;
import com.shiny.base.QTGameBaseActivity;

import app.util.StringUtil;

public class WebTipsActivity extends QTGameBaseActivity {
    private WebView webView;
    private String tipsFileName;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tips);
        // There is no default value, so tipsFileName is null when the extra is missing.
        tipsFileName = this.getIntent().getStringExtra("tipsHtml");

        Button closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.privacyWebView);

        // The extra is appended to the assets base path, so it must name a file under the app's
        // assets folder.
        String url = StringUtil.newBuilder("file:///android_asset/").append(tipsFileName).toString();
        webView.loadUrl(url);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The settings are applied after loadUrl, the same order PrivacyActivity.loadWebPage uses.
        webView.getSettings().setJavaScriptEnabled(false);

    }
}
