package com.norrivik.jni;

/**
 * Sets isLand to true after base initialization.
 */
public class QTGameSDKLandApplication extends QTGameSDKBaseApplication {
    @Override // com.norrivik.jni.QTGameSDKBaseApplication, android.app.Application
    public void onCreate() {
        super.onCreate();
        isLand = true;
    }
}
