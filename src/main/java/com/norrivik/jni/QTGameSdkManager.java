/*
 * Lazily created singleton that the game bridge calls for ads, level events, custom config values
 * and analytics events. init(Activity) must run first: it keeps the activity in a static field,
 * creates and starts the ad scheduler, and creates the config service. Many methods here
 * dereference one of these and throw NullPointerException if init has not run. Level completion
 * and failure parse the mission id, let the scheduler decide on an ad for that level, then report
 * the event, while begin only reports.
 */
package com.norrivik.jni;

import android.app.Activity;

import app.ads.AdConfigManager;
import app.ads.AdConfigService;
import app.ads.AdScheduler;
import app.log.Logger;
import app.util.EventReporter;
import app.util.JsonUtil;

import com.google.gson.reflect.TypeToken;
import com.shiny.config.AD_TYPE;

import java.util.Map;

public class QTGameSdkManager {
    /**
     * Overwritten by each init call, so it holds the latest activity passed in.
     */
    public static Activity mActivity;
    private AdScheduler qtGameAdSdk;
    private AdConfigService qtGamePaySdk;

    /**
     * The JVM initializes this holder on the first getInstance call, so INSTANCE is created once,
     * thread-safely, without locking.
     */
    private static class QTGameSdkManagerIns {
        private static final QTGameSdkManager INSTANCE = new QTGameSdkManager();
    }

    public static QTGameSdkManager getInstance() {
        return QTGameSdkManagerIns.INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
        activity.getApplicationContext();
        this.qtGameAdSdk = new AdScheduler();
        this.qtGamePaySdk = new AdConfigService();
        // Only the scheduler is started here; the config service is only created.
        this.qtGameAdSdk.start();
        this.qtGamePaySdk.getClass();
    }

    public void initSdk() {
    }

    public void addFloatMenu(Activity activity) {
    }

    public void onStart() {
        // These getClass() calls do nothing except throw NullPointerException if init has not run.
        // The same holds in the other hooks below.
        this.qtGameAdSdk.getClass();
        this.qtGamePaySdk.getClass();
    }

    public void onResume() {
        this.qtGameAdSdk.getClass();
        this.qtGamePaySdk.getClass();
    }

    public void onPause() {
        this.qtGameAdSdk.getClass();
        this.qtGamePaySdk.getClass();
    }

    public void onStop() {
        this.qtGameAdSdk.getClass();
        this.qtGamePaySdk.getClass();
    }

    public void onDestroy() {
        this.qtGameAdSdk.getClass();
        this.qtGamePaySdk.getClass();
    }

    public void exitApp() {
        this.qtGamePaySdk.getClass();
    }

    public void exitApp(CompletionHandler completionHandler) {
        this.qtGamePaySdk.getClass();
    }

    public void showSplashAd() {
    }

    public void showBannerAd(String str) {
        GameAdSdk().getClass();
        Logger.debug("showBannerAd--101");
    }

    public void hideBannerAd(String str) {
        GameAdSdk().getClass();
    }

    @Deprecated
    public void onBegin(String missionId) {
        EventReporter.reportBegin(missionId);
    }

    public void onNewBegin(String missionId) {
        AdScheduler adSdk = GameAdSdk();
        // The parsed value is unused, but a non-numeric id throws here, and then the begin event
        // is not reported.
        Integer.parseInt(missionId);
        adSdk.getClass();
        EventReporter.reportBegin(missionId);
    }

    @Deprecated
    public void onCompleted(String missionId) {
        EventReporter.reportCompleted(missionId);
    }

    public void onNewCompleted(String missionId) {
        // A non-numeric id throws before maybeShowAd and before reporting.
        int lvId = Integer.parseInt(missionId);
        // The ad decision comes first. The report is sent after it and is lost if maybeShowAd
        // throws.
        GameAdSdk().maybeShowAd(lvId);
        EventReporter.reportCompleted(missionId);
    }

    @Deprecated
    public void onFailed(String missionId, String isStop) {
        EventReporter.reportFailed(missionId, isStop);
    }

    @Deprecated
    public void onFailed(String jsonValue) {
        String missionId = (String) JsonUtil.getValue(jsonValue, "missionId", 0);
        EventReporter.reportFailed(missionId, (String) JsonUtil.getValue(jsonValue, "isStop", 0));
    }

    public void onNewFailed(String jsonValue) {
        // Both values read from the JSON text are cast to String. The mission id must parse as an
        // int before the scheduler or the report sees it.
        String missionId = (String) JsonUtil.getValue(jsonValue, "missionId", 0);
        int lvId = Integer.parseInt(missionId);
        GameAdSdk().maybeShowAd(lvId);
        EventReporter.reportFailed(missionId, (String) JsonUtil.getValue(jsonValue, "isStop", 0));
    }

    public void onNewFailed(String missionId, String isStop) {
        int lvId = Integer.parseInt(missionId);
        GameAdSdk().maybeShowAd(lvId);
        EventReporter.reportFailed(missionId, isStop);
    }

    @Deprecated
    public void startGameEvent(int levelId) {
        GameAdSdk().getClass();
    }

    @Deprecated
    public void endGameEvent(int levelId) {
        // Unlike startGameEvent, ending a level lets the scheduler show an ad for that level.
        GameAdSdk().maybeShowAd(levelId);
    }

    public void showVideoAd(String str, CompletionHandler<Integer> completionHandler) {
        // str is ignored; only the handler goes to the scheduler.
        GameAdSdk().playVideoAd(completionHandler);
    }

    public void showInsertAd(String str) {
        GameAdSdk().showInterstitialAd();
    }

    public void showInsertVideoAd(int levelId) {
        // levelId is ignored.
        GameAdSdk().tryShowVideoAd();
    }

    public void showNativeAdView(AD_TYPE type) {
        GameAdSdk().getClass();
        Logger.debug("showBannerAd--101");
    }

    public void hideAllNativeAdView() {
    }

    public void setNativeAdGravity(AD_TYPE adType, int gravityType) {
    }

    public int getCustomCfgInt(String moduleKey, int defaultValue) {
        return AdConfigManager.getInstance().getInt(moduleKey, defaultValue);
    }

    public String getCustomCfgString(String moduleKey, String defaultValue) {
        return AdConfigManager.getInstance().getString(moduleKey, defaultValue);
    }

    public boolean getIsShowRewardVideo() {
        GameAdSdk().getClass();
        return true;
    }

    public void onEvent(String eventName, Map<String, Object> params) {
        EventReporter.reportEvent(eventName, params);
    }

    public void onEvent(String eventName) {
        // The argument is JSON text, not a name. Its eventId entry becomes the event name and the
        // remaining entries become the params, so {"eventId":"win","mode":"hard"} reports "win"
        // with mode=hard. A missing eventId gives a null name.
        Map<String, Object> params = (Map) JsonUtil.fromJson(eventName, new TypeToken<Map<String, Object>>() {
        }.getType());
        String realEventName = (String) params.get("eventId");
        params.remove("eventId");
        EventReporter.reportEvent(realEventName, params);
    }

    public boolean getIsOpen() {
        GameAdSdk().getClass();
        // Returns the ad config manager's static switch once the null check on the scheduler
        // passes.
        return AdConfigManager.switchOpen;
    }

    public void onClickViewAdBtn() {
    }

    /**
     * Null until init runs; the callers above use it without a null check.
     */
    public AdScheduler GameAdSdk() {
        return this.qtGameAdSdk;
    }

    public AdConfigService GamePaySdk() {
        return this.qtGamePaySdk;
    }
}
