/*
 * Sets up the ad components and routes callbacks to them. init registers the video broadcast
 * receiver and then initializes the splash and interstitial managers. Each setter hands its
 * callback to the one component that fires it.
 */
package com.meta.android.mpg.cm.core.ad;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

public final class AdCore {
    public AdCore() {
    }

    public static void init(Context context) {
        VideoAdCallbackReceiver.getInstance().register(context);
        SplashAdManager.getInstance().init(context);
        InterstitialAdManager.getInstance().init(context);
    }

    public static void setVideoCallback(IAdCallback.IVideoIAdCallback callback) {
        VideoAdCallbackReceiver.getInstance().setCallback(callback);
    }

    public static void setAdCallback(IAdCallback callback) {
        InterstitialAdManager.getInstance().setCallback(callback);
    }

    /**
     * The fullscreen callback goes to the splash manager, while setAdCallback above feeds the
     * interstitial manager.
     */
    public static void setFullscreenCallback(IAdCallback callback) {
        SplashAdManager.getInstance().setCallback(callback);
    }
}
