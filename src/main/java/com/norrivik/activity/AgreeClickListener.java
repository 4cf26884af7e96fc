/*
 * Click handler for the privacy dialog's agree button, delegating to PrivacyActivity.handleAgree.
 */
package com.norrivik.activity;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    AgreeClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivacyActivity.handleAgree(activity);
    }
}
