/*
 * Static entry points the game side calls; each forwards to the QTGameSdkManager singleton, logs
 * its argument, returns false, or does nothing. The begin, complete and fail calls, the level
 * events, and the insert and video ad calls all forward. The manager dereferences its ad
 * scheduler, so its init(Activity) must have run before these calls or they throw
 * NullPointerException.
 */
package com.norrivik.jni;

import android.util.Log;

public class JsbApi {
    private static String TAG = "JsbApi";
    /**
     * Public and assigned outside this class. showVideoAd passes it on unchanged, so a null here
     * reaches the scheduler as null.
     */
    public static CompletionHandler videoCallBackHandler;

    public static void closeInsertAd(String str) {
    }

    public static void endGameEvent(int levelId) {
        Log.d(TAG, "endGameEvent:" + levelId);
        QTGameSdkManager.getInstance().endGameEvent(levelId);
    }

    public static boolean getIsOpen(String str) {
        return false;
    }

    public static void hideAllNativeAdView(String str) {
        Log.d(TAG, "hideAllNativeAdView: " + str);
    }

    public static void hideBannerAd(String str) {
        Log.d(TAG, "hideBannerAd: " + str);
    }

    public static void init(String str) {
        Log.d(TAG, "init: " + str);
    }

    public static boolean isShowGameHelpBtn(String str) {
        return false;
    }

    public static boolean isShowMoreGameBtn(String str) {
        return false;
    }

    public static boolean isShowPrivacyBtn(String str) {
        return false;
    }

    public static void onBegin(String str) {
        // The manager parses str as an int, so a non-numeric id throws and the begin event is not
        // reported.
        QTGameSdkManager.getInstance().onNewBegin(str);
    }

    public static void onCompleted(String str) {
        QTGameSdkManager.getInstance().onNewCompleted(str);
    }

    public static void onEvent(String str) {
    }

    public static void onFailed(String str) {
        // str is JSON text from which the manager reads missionId and isStop.
        QTGameSdkManager.getInstance().onNewFailed(str);
    }

    public static void showAppPrivacy(String str) {
        Log.d(TAG, "showAppPrivacy: " + str);
    }

    public static void showBannerAd(String str) {
        Log.d(TAG, "showBannerAd: " + str);
    }

    public static void showInsertAd(String str) {
        Log.d(TAG, "showInsertAd: " + str);
        QTGameSdkManager.getInstance().showInsertAd(str);
    }

    public static void showMoreGame(String str) {
        Log.d(TAG, "showMoreGame: " + str);
    }

    public static void showNativeBannerAd(String str) {
        Log.d(TAG, "showNativeBannerAd: " + str);
    }

    public static void showNativeBigAd(String str) {
        Log.d(TAG, "showNativeBigAd: " + str);
    }

    public static void showVideoAd(String str) {
        Log.d(TAG, "showVideoAd: " + str);
        QTGameSdkManager.getInstance().showVideoAd(str, videoCallBackHandler);
    }

    public static void startGameEvent(int levelId) {
        Log.d(TAG, "startGameEvent:" + levelId);
        QTGameSdkManager.getInstance().startGameEvent(levelId);
    }

    /**
     * Overload that takes the mission id and stop flag directly instead of JSON.
     */
    public static void onFailed(String missionId, String isStop) {
        QTGameSdkManager.getInstance().onNewFailed(missionId, isStop);
    }
}
