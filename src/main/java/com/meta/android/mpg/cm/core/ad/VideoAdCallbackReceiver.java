/*
 * Turns broadcasts carrying the app's own package-scoped action into calls on a single video ad
 * callback. One lazily created instance is registered by register and holds whatever callback
 * setCallback last stored. onReceive reads an integer event code from the intent, logs the event,
 * and forwards it when a callback is present. The show-failed and close events drop the callback
 * afterwards, so later events are only logged until setCallback is called again.
 */
package com.meta.android.mpg.cm.core.ad;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.common.log.Logger;
import com.meta.android.mpg.cm.api.IAdCallback;

final class VideoAdCallbackReceiver extends BroadcastReceiver {
    /**
     * Shared by every broadcast this instance receives; while null, events are logged but go
     * nowhere.
     */
    private IAdCallback.IVideoIAdCallback callback;

    private VideoAdCallbackReceiver() {
    }

    private IntentFilter buildFilter(String packageName) {
        // For package com.example.game the action is com.example.game.mpg.cm.callback, so only
        // broadcasts with that exact action are delivered.
        return new IntentFilter(String.format("%s.mpg.cm.callback", packageName));
    }

    public static VideoAdCallbackReceiver getInstance() {
        return VideoAdCallbackReceiver.SingletonHolder.INSTANCE;
    }

    private void clearCallback() {
        this.callback = null;
    }

    public void register(Context context) {
        if (context != null) {
            context.registerReceiver(this, this.buildFilter(context.getPackageName()));
        }

    }

    void setCallback(IAdCallback.IVideoIAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Codes are 1 show, 2 skip, 3 show failed, 4 reward, 5 close and 6 click; a missing
        // callback_event extra gives 0, which lands in default.
        switch(intent.getIntExtra("callback_event", 0)) {
            case 1:
                Logger.getInstance().log("VideoAdCallbackReceiver", "onShow");
                if (this.callback != null) {
                    this.callback.onAdShow();
                }
            // Reached by falling through from case 1 as well as for unknown codes; it only breaks.
            default:
                break;
            case 2:
                Logger.getInstance().log("VideoAdCallbackReceiver", "onAdClickSkip");
                if (this.callback != null) {
                    this.callback.onAdClickSkip();
                }
                break;
            case 3:
                String msg = intent.getStringExtra("callback_extra");
                Logger.getInstance().log("VideoAdCallbackReceiver", String.format("onShowFail %1s", msg));
                if (this.callback != null) {
                    // Failure is always reported with the fixed code 30008 plus the broadcast's
                    // callback_extra text, which is null if the extra is absent.
                    this.callback.onAdShowFailed(30008, msg);
                    this.clearCallback();
                }
                break;
            case 4:
                Logger.getInstance().log("VideoAdCallbackReceiver", "onAdReward");
                if (this.callback != null) {
                    this.callback.onAdReward();
                }
                break;
            case 5:
                Logger.getInstance().log("VideoAdCallbackReceiver", "onAdClose");
                if (this.callback != null) {
                    String extra = intent.getStringExtra("callback_extra");
                    // Only the exact string "true" counts as true, so a missing or different extra
                    // gives false; both close overloads run before the callback is dropped.
                    this.callback.onAdClose("true".equals(extra));
                    this.callback.onAdClose();
                    this.clearCallback();
                }
                break;
            case 6:
                Logger.getInstance().log("VideoAdCallbackReceiver", "onAdClick");
                if (this.callback != null) {
                    this.callback.onAdClick();
                }
        }

    }

    private static class SingletonHolder {
        /**
         * The holder class defers creating the instance until getInstance first runs, and class
         * initialization guarantees it is created once.
         */
        @SuppressLint({"StaticFieldLeak"})
        private static final VideoAdCallbackReceiver INSTANCE = new VideoAdCallbackReceiver();

        private SingletonHolder() {
        }
    }
}
