/*
 * Link span for the privacy text. A tap hides the activity's privacy dialog, loads the bundled
 * privacy page into the privacy WebView, and shows that WebView with the close button.
 */
package com.norrivik.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.agent.meta.R;

class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyActivity activity;

    PrivacyLinkSpan(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.privacyDialog.hide();
        PrivacyActivity.loadWebPage(activity, "file:///android_asset/privacy.html", activity.findViewById(R.id.privacyWebView));
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.privacyWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link color and underline, which the next two lines
        // then override.
        super.updateDrawState(textPaint);
        textPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));
        textPaint.setUnderlineText(false);
    }
}
