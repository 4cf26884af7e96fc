/*
 * Application base that, in the main process, loads SDK settings from a properties asset into
 * SdkConfig, initializes the ad SDK, and tracks activities to show a splash screen when the user
 * returns from the background. The lifecycle callbacks count started activities and stamp the time
 * when the count drops to 0. When the count rises back to 1 after the first resume, and once the
 * game activity has been seen, SplashHotStartActivity starts if more than 10 seconds have passed.
 * A flag allows one such splash until that splash is destroyed.
 */
package com.norrivik.jni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads.AdConfigManager;
import app.log.Logger;

import com.agent.meta.R;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.norrivik.activity.SplashHotStartActivity;
import com.shiny.config.SdkConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public class QTGameSDKBaseApplication extends MultiDexApplication {
    private static final String TAG = "QTMSDK_Application";
    private static Context context;
    public static boolean isLand;
    /**
     * Started minus stopped activities; 0 means none is visible. Moving between two activities
     * goes 1, 2, 1, because the new one starts before the old one stops, so only leaving the app
     * reaches 0.
     */
    private int activityStartNum = 0;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Cleared on the first resume of any activity. The first onActivityStarted comes
            // before it, so the launch that created the process never counts as a hot start.
            if (isColdStart) {
                isColdStart = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++activityStartNum;
            // Sets hasJumpMainActivity when the game activity named in resources starts; nothing
            // here clears that flag again.
            isMainActivity(activity);
            if (isHotStart()) {
                AdConfigManager.getInstance().splashAdCtrl.getClass();
                startSplashHotActivity(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --activityStartNum;
            if (activityStartNum == 0) {
                // Stamped only when the last started activity stops, which is when the app leaves
                // the foreground; customCondition measures from this time.
                leaveAppTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof SplashHotStartActivity) {
                canShowHotSplashActivity = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }
    };
    private boolean isColdStart = true;
    public long leaveAppTime = 0;
    public boolean hasJumpMainActivity = false;
    public boolean canShowHotSplashActivity = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initQTGameSDK() {
        Log.d(TAG, "initQTGameSDK");
        Properties prop = new Properties();
        try (InputStream configInput = getAssets().open("QTGameConfig.properties")) {
            // A missing asset or read error is only printed; SdkConfig keeps its previous values
            // and ad SDK init still runs. The asset stream is closed either way.
            prop.load(new BufferedReader(new InputStreamReader(configInput)));
            Logger.debug("initSdkConfig:" + prop.toString());
            SdkConfig.channelName = prop.getProperty("CHANNEL_NAME");
            String appName = prop.getProperty("APP_NAME");
            String appDesc = prop.getProperty("APP_DESC");
            String adAppId = prop.getProperty("AD_APP_ID");
            String appId = prop.getProperty("APP_ID");
            String appSecret = prop.getProperty("APP_SECRET");
            SdkConfig.appKey = prop.getProperty("APP_KEY");
            SdkConfig.videoAdId = prop.getProperty("VIDEO_AD_ID");
            SdkConfig.insertVideoAdId = prop.getProperty("INSERT_VIDEO_AD_ID");
            SdkConfig.insertAdId = prop.getProperty("INSERT_AD_ID");
            String bannerAdId = prop.getProperty("BANNER_AD_ID");
            String splashAdId = prop.getProperty("SPLASH_AD_ID");
            // SPLASH_TWO_AD_ID, NATIVE_AD_ID, QTGAME_APP_ID and QTGAME_PLAT_ID must be present.
            // getProperty returns null for a missing key, and split or parseInt then throws an
            // unchecked exception that the IOException catch does not catch. A value "a,b" splits
            // into two ids.
            String[] splashTwoAdId = prop.getProperty("SPLASH_TWO_AD_ID").split(",");
            SdkConfig.nativeAdIds = prop.getProperty("NATIVE_AD_ID").split(",");
            SdkConfig.qtgameAppId = Integer.parseInt(prop.getProperty("QTGAME_APP_ID"));
            SdkConfig.qtgamePlatId = Integer.parseInt(prop.getProperty("QTGAME_PLAT_ID"));
            SdkConfig.qtgameSecret = prop.getProperty("QTGAME_SECRET");
            SdkConfig.tdAppId = prop.getProperty("TD_APP_ID");
            SdkConfig.softName = prop.getProperty("SOFT_NAME");
            SdkConfig.softId = prop.getProperty("SOFT_ID");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback only logs. The init result is not stored and nothing here waits for it, so
        // the lines after this call run right away.
        MetaAdApi.get().init(this, SdkConfig.appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", errorCode, errorMsg));
            }
        });
        closeAndroidPDialog();
        // Registered only here, so a process that skips initQTGameSDK never tracks activities or
        // shows the hot splash.
        registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // From API 28 the init runs only in the process whose name equals the package name, which
        // is the default main process; any other process of the app skips it. Below API 28 every
        // process runs the init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (getApplicationInfo().packageName.equals(processName)) {
                initQTGameSDK();
            }
            return;
        }
        initQTGameSDK();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Finds this process by pid in the running-process list. It returns null for a null context or
     * when no entry matches, and because equals(null) is false, onCreate then skips the init.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    // Suppresses the hidden API warning dialog shown on Android P
    private void closeAndroidPDialog() {
        // Any reflection failure, such as the field being absent on a platform version, is caught
        // and printed, so startup continues.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void isMainActivity(Activity activity) {
        if (activity.getClass().getName().equals(getString(R.string.game_class_name))) {
            hasJumpMainActivity = true;
        }
    }

    public boolean isHotStart() {
        // Example: the user leaves the game screen and comes back, so the count goes from 0 to 1,
        // the first resume is past and the game activity has been seen, and this returns true. On
        // first launch isColdStart is still true. A second activity opened inside the app makes
        // the count 2.
        return 1 == this.activityStartNum && !this.isColdStart && this.hasJumpMainActivity;
    }

    public void startSplashHotActivity(Activity activity) {
        // The one-shot flag is cleared before starting, so another start before the splash is
        // destroyed does not open a second splash.
        if (canShowHotSplashActivity && customCondition()) {
            canShowHotSplashActivity = false;
            activity.startActivity(new Intent(activity, SplashHotStartActivity.class));
        }
    }

    private boolean customCondition() {
        long leaveTime = getLeaveAppTime();
        long currentTime = System.currentTimeMillis();
        long offTime = currentTime - leaveTime;
        // Needs more than 10,000 ms in the background. Leaving at t=0 and returning at t=12,000
        // gives 12,000 and shows the splash; returning at t=8,000 does not.
        return offTime > 10000;
    }

    public long getLeaveAppTime() {
        return this.leaveAppTime;
    }
}
