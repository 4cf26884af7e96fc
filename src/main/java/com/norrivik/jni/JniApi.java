/*
 * Methods that a WebView's JavaScript can call through @JavascriptInterface. Each takes the value
 * the script passes and then does nothing, logs it, or returns a fixed false. The two level events
 * first turn the value into an int, and showVideoAd logs and then completes the supplied handler
 * with 0 at once, without showing anything. None of them reaches QTGameSdkManager, unlike several
 * JsbApi methods of the same names, which forward there.
 */
package com.norrivik.jni;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JniApi {
    private static String TAG = "JniApi";

    @JavascriptInterface
    public void closeInsertAd(Object obj) {
    }

    @JavascriptInterface
    public void endGameEvent(Object obj) {
        // String.valueOf turns any object into text and null into "null". parseInt then gives 12
        // for "12" but throws NumberFormatException for "null" or "3.0", and in that case the log
        // line is skipped.
        int levelId = Integer.parseInt(String.valueOf(obj));
        Log.d(TAG, "endGameEvent:" + levelId);
    }

    @JavascriptInterface
    public boolean getIsOpen(Object obj) {
        return false;
    }

    @JavascriptInterface
    public static void hideAllNativeAdView(String str) {
        Log.d(TAG, "hideAllNativeAdView: " + str);
    }

    @JavascriptInterface
    public void hideBannerAd(Object obj) {
        Log.d(TAG, "hideBannerAd: " + obj);
    }

    @JavascriptInterface
    public void init(Object obj) {
        Log.d(TAG, "init: " + obj);
    }

    @JavascriptInterface
    public boolean isShowGameHelpBtn(Object obj) {
        return false;
    }

    @JavascriptInterface
    public boolean isShowMoreGameBtn(Object obj) {
        return false;
    }

    @JavascriptInterface
    public boolean isShowPrivacyBtn(Object obj) {
        return false;
    }

    @JavascriptInterface
    public void onBegin(Object obj) {
    }

    @JavascriptInterface
    public void onCompleted(Object obj) {
    }

    @JavascriptInterface
    public void onEvent(Object obj) {
    }

    @JavascriptInterface
    public void onFailed(Object obj) {
    }

    @JavascriptInterface
    public void showBannerAd(Object obj) {
        Log.d(TAG, "showBannerAd: " + obj);
    }

    @JavascriptInterface
    public void showInsertAd(Object obj) {
        Log.d(TAG, "showInsertAd: " + obj);
    }

    @JavascriptInterface
    public void showMoreGame(Object obj) {
        Log.d(TAG, "showPrivacy: " + obj);
    }

    @JavascriptInterface
    public void showNativeBannerAd(Object obj) {
        Log.d(TAG, "showNativeBannerAd: " + obj);
    }

    @JavascriptInterface
    public void showNativeBigAd(Object obj) {
        Log.d(TAG, "showNativeBigAd: " + obj);
    }

    @JavascriptInterface
    public void showPrivacy(Object obj) {
        Log.d(TAG, "showPrivacy: " + obj);
    }

    @JavascriptInterface
    public void showVideoAd(Object obj, CompletionHandler<Integer> completionHandler) {
        Log.d(TAG, "showVideoAd: " + obj);
        // The handler runs synchronously with 0 before this method returns, so the caller sees
        // completion right after its request.
        completionHandler.complete(0);
    }

    @JavascriptInterface
    public void startGameEvent(Object obj) {
        // Same parsing as endGameEvent: a non-integer value throws before logging.
        int levelId = Integer.parseInt(String.valueOf(obj));
        Log.d(TAG, "startGameEvent:" + levelId);
    }
}
