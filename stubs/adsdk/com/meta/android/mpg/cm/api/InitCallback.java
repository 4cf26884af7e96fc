/* STAND-IN for the ad SDK's init callback (an ad service, not rebuilt here). */
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
