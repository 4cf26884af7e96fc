/*
 * Posted one second after start. With the switch open it plays a reward video unless the remote
 * isShowOpenValue holds a value other than 1.
 */
package app.ads;

class DelayedAdCheckTask implements Runnable {
    final AdScheduler adScheduler;

    DelayedAdCheckTask(AdScheduler adScheduler) {
        this.adScheduler = adScheduler;
    }

    @Override
    public void run() {
        if (AdConfigManager.switchOpen) {
            if (AdConfigManager.getInstance().getInt("isShowOpenValue", 1) == 1) {
                adScheduler.playVideoAd(null);
            }
        }
    }
}
