/*
 * STAND-IN for the ad SDK's entry point (an ad service, not rebuilt here). It initialises the
 * SDK's own AdCore and "plays" ads the way the ad app reports them: a video by the broadcasts
 * "<package>.mpg.cm.callback" that AdCore's VideoAdCallbackReceiver handles, an interstitial by
 * show then close. No ad is fetched or drawn.
 */
package com.meta.android.mpg.cm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.common.log.Logger;
import com.meta.android.mpg.cm.core.ad.AdCore;

public class MetaAdApi {
    /** How long a video plays before its reward and close are reported. */
    public static final long VIDEO_MILLIS = 15000;
    public static final int ERROR_NOT_INITIALIZED = 1001;

    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, InitCallback callback) {
        this.context = context.getApplicationContext();
        AdCore.init(this.context);
        callback.onInitSuccess();
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback) {
        Logger.getInstance().log("MetaAdApi", "showVideoAd ", String.valueOf(adId));
        if (context == null) {
            callback.onAdShowFailed(ERROR_NOT_INITIALIZED, "ad sdk not initialized");
            return;
        }
        AdCore.setVideoCallback(callback);
        final Context app = context;
        report(app, 1, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report(app, 4, null);
                report(app, 5, "true");
            }
        }, VIDEO_MILLIS);
    }

    public void showInterstitialAd(int adId, IAdCallback callback) {
        Logger.getInstance().log("MetaAdApi", "showInterstitialAd ", String.valueOf(adId));
        if (context == null) {
            callback.onAdShowFailed(ERROR_NOT_INITIALIZED, "ad sdk not initialized");
            return;
        }
        AdCore.setAdCallback(callback);
        callback.onAdShow();
        callback.onAdClose();
    }

    private static void report(Context context, int event, String extra) {
        Intent intent = new Intent(context.getPackageName() + ".mpg.cm.callback");
        intent.putExtra("callback_event", event);
        intent.putExtra("callback_extra", extra);
        context.sendBroadcast(intent);
    }
}
