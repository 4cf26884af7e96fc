/*
 * Posted by playVideoAd. Its empty listener only has to be non-null so that results reach
 * pendingCallback.
 */
package app.ads;

import app.log.Logger;

class VideoAdShowTask implements Runnable {
    final AdScheduler adScheduler;

    VideoAdShowTask(AdScheduler adScheduler) {
        this.adScheduler = adScheduler;
    }

    @Override
    public void run() {
        Logger.debug("showVideoAd");
        adScheduler.rewardVideo.showRewardVideo(new RewardVideoShower.RewardVideoListener() {
        });
    }
}
