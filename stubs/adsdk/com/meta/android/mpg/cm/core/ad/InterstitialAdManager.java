/* STAND-IN for the ad SDK's InterstitialAdManager (an ad service, not rebuilt here): keeps its context and callback. */
package com.meta.android.mpg.cm.core.ad;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private Context context;
    private IAdCallback callback;

    static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
    }

    void setCallback(IAdCallback callback) {
        this.callback = callback;
    }
}
