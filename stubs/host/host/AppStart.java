/*
 * HOST's part of a run (Android itself, which Robolectric stands for here; not rebuilt): it boots
 * the app as a device would -- the manifest's Application, then the launcher PrivacyActivity --
 * with the stand-in game server running, taps as a user would, makes the game engine's calls, and
 * prints what the screens showed and what the app logged. Run: mvn -q test -Dtest=AppStart
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ads.AdConfigManager;

import com.agent.meta.R;
import com.norrivik.activity.PrivacyActivity;
import com.norrivik.jni.CompletionHandler;
import com.norrivik.jni.JsbApi;

import gameserver.GameServer;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void show(String what) {
        System.out.println("[screen] " + what);
    }

    /**
     * Unlike a device, whose main looper runs by itself, time on the main thread moves here only
     * when this is called: idleFor advances Robolectric's clock by millis and runs every task
     * posted for that span, so pass(16000) is what lets MetaAdApi's 15000 ms timer report the
     * video's reward and close.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        show(from.getClass().getSimpleName() + " starts " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        show("application " + RuntimeEnvironment.getApplication().getClass().getName());
        GameServer server = GameServer.start(Paths.get("stubs/gameserver/data.json"));
        try {
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView text = dialog.getWindow().findViewById(R.id.tv_1);
            show("privacy dialog: " + text.getText());
            show("buttons: [" + ((TextView) dialog.getWindow().findViewById(R.id.tv_cancel)).getText() + "] ["
                    + ((TextView) dialog.getWindow().findViewById(R.id.tv_agree)).getText() + "]");
            ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            links[0].onClick(text);
            WebView web = privacy.findViewById(R.id.privacyWebView);
            show("tap 用户协议: dialog showing " + dialog.isShowing() + ", web view shows " + shadowOf(web).getLastLoadedUrl());
            privacy.findViewById(R.id.close_btn).performClick();
            show("tap close: dialog showing " + dialog.isShowing());
            dialog.getWindow().findViewById(R.id.tv_agree).performClick();
            show("tap agree: tips [" + ((TextView) privacy.findViewById(R.id.game_tips_5)).getText() + "] ["
                    + ((TextView) privacy.findViewById(R.id.game_tips_6)).getText() + "] ["
                    + ((TextView) privacy.findViewById(R.id.sdk_version_tip)).getText() + "]");
            for (int i = 0; i < 300 && !AdConfigManager.switchOpen; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            show("remote switch open: " + AdConfigManager.switchOpen);
            pass(2000);
            Activity splash = next(privacy);
            Activity game = next(splash);
            show("game activity " + game.getClass().getName() + " running");
            pass(1000 + 15000);
            JsbApi.videoCallBackHandler = new CompletionHandler<Integer>() {
                public void complete() {
                }

                public void complete(Integer result) {
                    show("engine: reward video result " + result);
                }

                public void setProgressData(Integer data) {
                }
            };
            show("engine: JsbApi.showVideoAd");
            JsbApi.showVideoAd("");
            pass(16000);
            show("engine: JsbApi.onCompleted(\"3\")");
            JsbApi.onCompleted("3");
            pass(16000);
        } finally {
            server.stop();
        }
    }
}
