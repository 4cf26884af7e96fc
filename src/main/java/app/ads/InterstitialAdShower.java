package app.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.shiny.config.SdkConfig;

public class InterstitialAdShower {

    private IAdCallback mInterstitialAdCallback = new InterstitialAdCallback(); // Initialize IAdCallback

    /**
     * The id is parsed on every call, so a non-numeric insertAdId throws
     * NumberFormatException here.
     */
    public void showInterstitial() {
        MetaAdApi.get().showInterstitialAd(Integer.parseInt(SdkConfig.insertAdId), mInterstitialAdCallback);
    }

}
