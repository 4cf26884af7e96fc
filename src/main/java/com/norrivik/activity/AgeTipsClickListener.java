/*
 * Click handler that loads the bundled ageTips.html asset into the given WebView through
 * PrivacyActivity.loadWebPage, then makes that WebView and the paired ImageView visible.
 * HideViewsClickListener sets both back to invisible.
 */
package com.norrivik.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

class AgeTipsClickListener implements View.OnClickListener {
    final PrivacyActivity activity;
    final WebView webView;
    final ImageView imageView;

    AgeTipsClickListener(PrivacyActivity privacyActivity, WebView webView, ImageView imageView) {
        this.activity = privacyActivity;
        this.webView = webView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        PrivacyActivity.loadWebPage(activity, "file:///android_asset/ageTips.html", webView);
        webView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }
}
