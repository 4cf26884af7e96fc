/*
 * Shows a reward video through the ad SDK and turns its callbacks into a result on the shared
 * BaseAd.pendingCallback: 0 when the reward arrives, 1 on show failure or close. The listener
 * field is the guard that allows a report: reward and failure clear it, while close does not.
 */
package app.ads;

import app.log.Logger;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.shiny.base.BaseAd;
import com.shiny.config.SdkConfig;

public class RewardVideoShower {

    private RewardVideoListener listener;


    /**
     * 显示激励视频广告
     *
     */
    public void showRewardVideo(RewardVideoListener listener) {
        this.listener = listener;
        Logger.debug("showAd-0");
        // videoAdId is parsed on every call, so a non-numeric id throws NumberFormatException
        // before any callback exists, leaving listener set.
        MetaAdApi.get().showVideoAd(Integer.parseInt(SdkConfig.videoAdId), new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Logger.debug("videoAd onAdShow");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Logger.debug("videoAd onAdShowFailed:errCode-" + errCode + ",errMsg=" + errMsg);
                if (RewardVideoShower.this.listener != null) {
                    if(BaseAd.pendingCallback != null) {
                        BaseAd.pendingCallback.complete(1);
                    }

                    RewardVideoShower.this.listener = null;
                }
            }

            @Override
            public void onAdClick() {
                Logger.debug("videoAd onAdClick");
            }

            @Override
            public void onAdClose() {
                Logger.debug("videoAd onAdClose");
                // Reward then close gives one complete(0), because the reward cleared listener. A
                // close without a reward gives complete(1), and since listener stays set, a later
                // reward on this callback would still report 0.
                if (RewardVideoShower.this.listener != null) {
                    if(BaseAd.pendingCallback != null) {
                        BaseAd.pendingCallback.complete(1);
                    }
                }
            }

            @Override
            public void onAdReward() {
                if (RewardVideoShower.this.listener != null) {
                    if(BaseAd.pendingCallback != null) {
                        Logger.debug("onVideoRewardCallBack");
                        // pendingCallback is not cleared here, so the same handler stays in place
                        // until the next playVideoAd.
                        BaseAd.pendingCallback.complete(0);
                    }
                    RewardVideoShower.this.listener = null;
                }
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

    /**
     * 广告事件接口
     */
    public interface RewardVideoListener {
    }

}
