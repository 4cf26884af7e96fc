/*
 * Shows a video ad through the ad SDK and logs every callback. Unlike RewardVideoShower it reports
 * no result: the listener is stored, then cleared on failure or close, but never called, and a
 * reward is only logged. It uses the same videoAdId as the reward shower.
 */
package app.ads;

import app.log.Logger;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.shiny.config.SdkConfig;

public class VideoAdShower {

    private VideoAdListener listener;

    public void showVideo(VideoAdListener listener) {
        this.listener = listener;
        // videoAdId is parsed on each call, so a non-numeric id throws NumberFormatException back
        // to the caller, such as tryShowVideoAd.
        MetaAdApi.get().showVideoAd(Integer.parseInt(SdkConfig.videoAdId), new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Logger.debug("videoAd onAdShow");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Logger.debug("videoAd onAdShowFailed:errCode-" + errCode + ",errMsg=" + errMsg);
                if (VideoAdShower.this.listener != null) {
                    VideoAdShower.this.listener = null;
                }
            }

            @Override
            public void onAdClick() {
                Logger.debug("videoAd onAdClick");
            }

            @Override
            public void onAdClose() {
                Logger.debug("videoAd onAdClose");
                // Clearing here only drops the reference; a call after close simply stores a new
                // listener, so showing again does not depend on this.
                if (VideoAdShower.this.listener != null) {
                    VideoAdShower.this.listener = null;
                }
            }

            @Override
            public void onAdReward() {
                Logger.debug("videoAd onAdReward");
            }

            @Override
            public void onAdClickSkip() {
                Logger.debug("videoAd onAdClickSkip");
            }

            @Override
            public void onAdClose(Boolean closed) {
                Logger.debug("onAdClose");
            }
        });
    }

    public interface VideoAdListener {
    }

}
