/*
 * Clickable span over the user-agreement title in the privacy dialog text; a tap hides the dialog
 * and shows the bundled agreement page with its close button.
 */
package com.norrivik.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.agent.meta.R;

class UserAgreementSpan extends ClickableSpan {
    final PrivacyActivity activity;

    UserAgreementSpan(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // hide keeps the dialog alive, so the close button handler can show it again.
        activity.privacyDialog.hide();

        PrivacyActivity.loadWebPage(activity, "file:///android_asset/userAgreement.html", activity.findViewById(R.id.privacyWebView));
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.privacyWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        // Draws the link in the primary color, matching the agree button's background.
        ds.setColor(activity.getResources().getColor(R.color.colorPrimary));
        //去掉下划线
        ds.setUnderlineText(false);
    }
}
