/*
 * Application subclass that runs the base setup and then clears the static isLand flag.
 */
package com.norrivik.jni;

public class QTGameSDKApplication extends QTGameSDKBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        isLand = false;
    }
}
