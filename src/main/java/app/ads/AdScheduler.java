/*
 * Decides when ads appear. start records the start time, creates the three showers, posts a check
 * one second later on the main thread and schedules the repeating timer task. maybeShowAd and
 * tryShowVideoAd apply the level rules and a 60-second throttle. playVideoAd stores the caller's
 * completion handler in BaseAd.pendingCallback and posts a reward video to the main thread. start
 * must run before any show method, because the showers are null until then.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.util.Validator;
import com.norrivik.jni.CompletionHandler;
import com.shiny.base.BaseAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告投放
 */
public class AdScheduler extends BaseAd {

    /**
     * In seconds; it is read and updated only on the path where the switch is closed.
     */
    private long lastVideoTime = 0;//上次看广告的时间戳（60 秒内不重复看视频广告）

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private long startTime = 0;//开始时间(用于为头 60 秒不出视频广告)

    private Handler handler = new Handler(Looper.myLooper());

    private InterstitialAdShower interstitialAd;//插屏广告
    private VideoAdShower videoAd;//视频广告
    /**
     * Package-private so that VideoAdShowTask can reach it.
     */
    RewardVideoShower rewardVideo;//激励视频广告

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void start() {
        startTime = currentTimeSeconds();
        interstitialAd = new InterstitialAdShower();
        videoAd = new VideoAdShower();
        rewardVideo = new RewardVideoShower();

        //延迟1秒请求广告视频
        mainHandler.postDelayed(new DelayedAdCheckTask(this),  1000 );

        // The period is quantity seconds, read once here, so a later loadConfig does not
        // reschedule: quantity 30 fires every 30000 ms. Timer.schedule throws
        // IllegalArgumentException for a negative delay or a period of 0 or less, and
        // IllegalStateException if start is called again.
        timer.schedule(checkTask, AdConfigManager.getInstance().timedShowInsertCtrl.quantity*1000,AdConfigManager.getInstance().timedShowInsertCtrl.quantity*1000);

    }

    /**
     * 结束页面广告是否展示
     *
     * @param count
     */
    public void maybeShowAd(int count) {
        // With the switch open, the reward video plays when count has reached level, lies on an
        // interval step and passes Validator.check. Every other path falls back to
        // tryShowVideoAd. Example: level 3, interval 2 plays at counts 3, 5 and 7. interval must
        // not be 0, or the modulo throws ArithmeticException.
        if (AdConfigManager.switchOpen) {
            int minLevel = AdConfigManager.getInstance().finishGameRuleOne.level;//播放广告最少关数
            int interval = AdConfigManager.getInstance().finishGameRuleOne.interval;//间隔关数播放广告
            int score = AdConfigManager.getInstance().finishGameRuleOne.score;
            if (count >= minLevel) {
                //如果关数 (用户当前闯关总数- 播放广告最少关数) 对间隔关数取余==0 就播放广告
                if ((count - minLevel) % interval == 0) {
                    if (Validator.check(score)) {
                        //score 判断
                        playVideoAd(null);
                    } else {
                        tryShowVideoAd();
                    }
                } else {
                    tryShowVideoAd();
                }
            } else {
                tryShowVideoAd();
            }
        } else {
            tryShowVideoAd();
        }
    }

    /**
     * pendingCallback is inherited from BaseAd and read by RewardVideoShower's callbacks; a second
     * call replaces it before the first ad ends. Null is allowed, since the shower checks for it.
     */
    public void playVideoAd(CompletionHandler completionHandler) {
        pendingCallback = completionHandler;
        mainHandler.post(new VideoAdShowTask(this));
    }

    public void showInterstitialAd() {
        interstitialAd.showInterstitial();
    }

    /**
     * 尝试展示一条视频广告
     */
    public void tryShowVideoAd() {
        DefaultVideoAdListener listener = new DefaultVideoAdListener();
        // With the switch open the throttle is skipped and lastVideoTime is not updated.
        if (AdConfigManager.switchOpen) {
            videoAd.showVideo(listener);
        } else {
            //60s 后，且间隔 60 秒后才能展示
            long now = currentTimeSeconds();
            // Example: started at t=100, calls before t=160 return; a show at t=200 then blocks
            // any further show until t=260.
            if (now - startTime < 60 || now - lastVideoTime < 60) {
                return;
            }
            lastVideoTime = currentTimeSeconds();
            videoAd.showVideo(listener);
        }
    }

    private final Timer timer;

    /**
     * Counts only the timer ticks that pass the switch and isValid check.
     */
    private int showCount = 0;
    private final TimerTask checkTask;

    public AdScheduler() {
        timer = new Timer();
        // Runs on the Timer's own background thread, not the main thread, so both show calls are
        // made from that thread.
        checkTask = new TimerTask() {
            @Override
            public void run() {
                if (AdConfigManager.switchOpen && AdConfigManager.getInstance().timedShowInsertCtrl.isValid()) {
                    showCount++;
                    int slot = AdConfigManager.getInstance().timedShowInsertCtrl.slot;
                    // With slot 3, ticks 3, 6 and 9 try a video and the others show an
                    // interstitial; slot 0 gives interstitials only.
                    if (slot != 0 && showCount % slot == 0) {
                        tryShowVideoAd();
                    } else {
                        showInterstitialAd();
                    }
                }
            }
        };
    }

}
