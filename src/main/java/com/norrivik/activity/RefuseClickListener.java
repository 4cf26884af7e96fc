/*
 * Click handler for the privacy dialog's refuse button, delegating to
 * PrivacyActivity.handleRefuse, whose outcome depends on AdConfigManager.switchOpen.
 */
package com.norrivik.activity;

import android.view.View;

class RefuseClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    RefuseClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivacyActivity.handleRefuse(activity);
    }
}
