/*
 * Robolectric tests of the game's ad and event bridge: each test resets the static config,
 * launches AppActivity, moves the main looper's clock forward, then checks log lines and the codes
 * the video handler receives. Ad calls are seen only through log tags. The scheduler's Timer
 * thread runs outside the looper, so it is cancelled after each test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meta.android.mpg.cm.MetaAdApi;
import com.norrivik.jni.CompletionHandler;
import com.norrivik.jni.JniApi;
import com.norrivik.jni.JsbApi;
import com.norrivik.jni.QTGameSdkManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Outcome codes in arrival order: 0 after a reward, 1 after a failure or an early close.
     */
    private final List<Integer> results = new ArrayList<>();
    private final QTGameSdkManager sdk = QTGameSdkManager.getInstance();
    private final AdConfigManager config = AdConfigManager.getInstance();

    @Before
    public void startGame() {
        // Static and singleton state outlives each test in the JVM, so every test restarts from a
        // closed switch and empty params.
        AdConfigManager.switchOpen = false;
        config.params.clear();
        config.timedShowInsertCtrl.parse("100|30|0");
        config.finishGameRuleOne.parse("3|2|100");
        JsbApi.videoCallBackHandler = new CompletionHandler<Integer>() {
            public void complete() {
            }

            public void complete(Integer result) {
                results.add(result);
            }

            public void setProgressData(Integer data) {
            }
        };
    }

    private void launchGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Clearing the log after launch keeps startup messages out of later counts.
        ShadowLog.clear();
    }

    /** Stops the scheduler's timer thread, which would otherwise tick into later tests. */
    @After
    public void stopTimer() throws Exception {
        // GameAdSdk() is null when no activity was launched, and then there is no timer to stop.
        if (sdk.GameAdSdk() != null) {
            Field timer = AdScheduler.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(sdk.GameAdSdk())).cancel();
        }
    }

    private static void pass(long seconds) {
        // Runs the main-looper tasks that fall due within the span; the Timer thread is
        // unaffected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            found.add(item.msg);
        }
        return found;
    }

    private static int count(String tag, String ending) {
        int found = 0;
        for (String msg : logs(tag)) {
            found += msg.endsWith(ending) ? 1 : 0;
        }
        return found;
    }

    private static int rewardShows() {
        return count("APPLOG-RewardVideoShower.java", "showAd-0");
    }

    private static void adAppReports(int event, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // Imitates the ad app's callback broadcast; idling afterwards lets the receiver run before
        // the caller asserts.
        app.sendBroadcast(new Intent(app.getPackageName() + ".mpg.cm.callback")
                .putExtra("callback_event", event).putExtra("callback_extra", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoCompletesZeroOnceAfterTheReward() {
        launchGame();
        JsbApi.showVideoAd("level");
        pass(1);
        assertEquals(Collections.singletonList("showVideoAd 9001"), logs("MetaAdApi"));
        assertTrue(results.isEmpty());
        // Whole seconds of the video length, after which the reward completes 0 exactly once.
        pass(MetaAdApi.VIDEO_MILLIS / 1000);
        assertEquals(Collections.singletonList(0), results);
    }

    @Test
    public void rewardVideoFailureOrCloseWithoutRewardCompletesOne() {
        launchGame();
        JsbApi.showVideoAd("level");
        pass(1);
        // Event 3 with a reason text completes 1 at once.
        adAppReports(3, "no fill");
        assertEquals(Collections.singletonList(1), results);

        JsbApi.showVideoAd("level");
        pass(1);
        // Event 5 "false" is a close without the reward; letting the video time pass shows that no
        // later 0 is added.
        adAppReports(5, "false");
        pass(MetaAdApi.VIDEO_MILLIS / 1000);
        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void insertAdShowsTheConfiguredInterstitial() {
        launchGame();
        JsbApi.showInsertAd("");
        assertEquals(Collections.singletonList("showInterstitialAd 9003"), logs("MetaAdApi"));
        assertEquals(1, count("APPLOG-InterstitialAdCallback.java", "insert ad show"));
    }

    @Test
    public void insertVideoWaitsSixtySecondsWhileTheSwitchIsClosed() {
        launchGame();
        // Closed switch, just launched: nothing shows.
        sdk.showInsertVideoAd(1);
        assertTrue(logs("MetaAdApi").isEmpty());
        pass(61);
        sdk.showInsertVideoAd(1);
        // At 61 s one request shows and an immediate second one does not, so a 60-second gap
        // applies while the switch is closed.
        sdk.showInsertVideoAd(1);
        assertEquals(1, count("MetaAdApi", "showVideoAd 9001"));
        pass(61);
        sdk.showInsertVideoAd(1);
        assertEquals(2, count("MetaAdApi", "showVideoAd 9001"));

        AdConfigManager.switchOpen = true;
        // An open switch drops the gap: both requests show, and the count goes from 2 to 4.
        sdk.showInsertVideoAd(1);
        sdk.showInsertVideoAd(1);
        assertEquals(4, count("MetaAdApi", "showVideoAd 9001"));
    }

    @Test
    public void openingVideoPlaysOneSecondAfterInitOnlyWhenSwitchOpenAndAllowed() {
        launchGame();
        pass(2);
        assertEquals(0, rewardShows());

        AdConfigManager.switchOpen = true;
        // An explicit "0" blocks the opening video; a missing key allows it.
        config.params.put("isShowOpenValue", "0");
        launchGame();
        pass(2);
        assertEquals(0, rewardShows());

        config.params.clear();
        launchGame();
        pass(2);
        assertEquals(1, rewardShows());
    }

    @Test
    public void timerShowsInterstitialsAndEverySlotthTickAVideo() throws Exception {
        AdConfigManager.switchOpen = true;
        // Quantity 1, slot 2: the test expects an interstitial first, then a video.
        config.timedShowInsertCtrl.parse("100|1|2");
        launchGame();
        // Real-time wait, polling every 50 ms for up to 5 s, until two ad calls are logged.
        for (int i = 0; i < 100 && logs("MetaAdApi").size() < 2; i++) {
            Thread.sleep(50);
        }
        // The timer is cancelled before comparing; later ticks may add more calls, so only the
        // first two count.
        stopTimer();
        assertEquals(List.of("showInterstitialAd 9003", "showVideoAd 9001"), logs("MetaAdApi").subList(0, 2));
    }

    @Test
    public void levelEndPlaysRewardVideoAtTheRuleCountsElsePlainVideo() {
        launchGame();
        pass(2);
        AdConfigManager.switchOpen = true;
        // Level ends at 3, 4, 5 and 2: under "3|2|100", two of them become reward shows and all
        // four reach the ad API.
        JsbApi.onCompleted("3");
        JsbApi.onFailed("{\"missionId\":\"4\",\"isStop\":\"1\"}");
        JsbApi.onFailed("5", "0");
        JsbApi.endGameEvent(2);
        pass(1);
        assertEquals(2, rewardShows());
        assertEquals(4, count("MetaAdApi", "showVideoAd 9001"));

        // With the last part 0, level 3 gets a plain video (4 to 5 video calls) but no reward
        // show.
        config.finishGameRuleOne.parse("3|2|0");
        JsbApi.endGameEvent(3);
        pass(1);
        assertEquals(2, rewardShows());
        assertEquals(5, count("MetaAdApi", "showVideoAd 9001"));

        // With the switch closed there is no video at all.
        AdConfigManager.switchOpen = false;
        config.finishGameRuleOne.parse("3|2|100");
        JsbApi.endGameEvent(3);
        pass(1);
        assertEquals(5, count("MetaAdApi", "showVideoAd 9001"));
    }

    @Test
    public void levelAndCustomEventsAreReportedAndBadIdsReportNothing() {
        launchGame();
        JsbApi.onBegin("2");
        JsbApi.onCompleted("3");
        // A numeric missionId still reports as "3", because JSON values are read as text.
        JsbApi.onFailed("{\"missionId\":3,\"isStop\":\"1\"}");
        JsbApi.onFailed("4", "0");
        sdk.onEvent("{\"eventId\":\"level_up\",\"stage\":\"2\"}");
        sdk.onEvent("shop", Collections.<String, Object>singletonMap("item", "sword"));
        List<String> reports = new ArrayList<>();
        for (String msg : logs("APPLOG-EventReporter.java")) {
            // Drops the logger's prefix, which ends at ')'.
            reports.add(msg.substring(msg.indexOf(')') + 1));
        }
        assertEquals(List.of("report begin:2", "report completed:3", "report failed:3,isStop=1",
                "report failed:4,isStop=0", "report event:level_up{stage=2}", "report event:shop{item=sword}"), reports);

        ShadowLog.clear();
        try {
            // A non-numeric id throws before anything is reported.
            JsbApi.onCompleted("three");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertTrue(logs("APPLOG-EventReporter.java").isEmpty());
        // getIsOpen() follows the static switch at once.
        assertFalse(sdk.getIsOpen());
        AdConfigManager.switchOpen = true;
        assertTrue(sdk.getIsOpen());
    }

    @Test
    public void jniApiCompletesVideoAtOnceAndParsesLevels() {
        JniApi api = new JniApi();
        // Completes the handler with 0 synchronously.
        api.showVideoAd("reward", JsbApi.videoCallBackHandler);
        assertEquals(Collections.singletonList(0), results);
        api.startGameEvent("5");
        assertEquals(1, count("JniApi", "startGameEvent:5"));
        try {
            api.endGameEvent("five");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
