/* STAND-IN for the ad SDK's SplashAdManager (an ad service, not rebuilt here): keeps its context and callback. */
package com.meta.android.mpg.cm.core.ad;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

final class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();
    private Context context;
    private IAdCallback callback;

    static SplashAdManager getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
    }

    void setCallback(IAdCallback callback) {
        this.callback = callback;
    }
}
