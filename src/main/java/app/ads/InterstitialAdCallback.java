/*
 * Logs each interstitial event, including the failure code and message, and takes no other action.
 * InterstitialAdShower passes its one instance to every show.
 */
package app.ads;

import app.log.Logger;
import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * 插屏广告回调
 */
class InterstitialAdCallback implements IAdCallback {

    @Override
    public void onAdShow() {
        Logger.debug("insert ad show");
    }

    @Override
    public void onAdShowFailed(int errCode, String errMsg) {
        Logger.debug("insert ad fail:errCode=" + errCode + ";errMsg=" + errMsg);
    }

    @Override
    public void onAdClick() {
        Logger.debug("insert ad click");
    }

    @Override
    public void onAdClose() {
        Logger.debug("insert ad close");
    }

}
