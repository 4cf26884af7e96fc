package com.norrivik.jni;

/**
 * Sets isLand to true after base initialization.
 */
public class QTGameSDKLandApplication extends QTGameSDKBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        isLand = true;
    }
}
