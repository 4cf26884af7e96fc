/*
 * Click handler that makes a WebView and an ImageView invisible together, reversing what
 * AgeTipsClickListener shows.
 */
package com.norrivik.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

class HideViewsClickListener implements View.OnClickListener {
    final WebView webView;
    final ImageView imageView;

    HideViewsClickListener(WebView webView, ImageView imageView) {
        this.webView = webView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE keeps their layout space, unlike GONE.
        webView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
    }
}
