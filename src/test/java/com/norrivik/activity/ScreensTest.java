/*
 * Robolectric tests of the start-up screens: the first-run privacy dialog and its linked
 * documents, and the splash tips screen with its age-tip view and two-second hand-off. They also
 * cover the splash activity's orientation and back handling, the hot-start splash after time away
 * from the game, and the asset web view. Stored consent lives in SharedPreferences, which
 * Robolectric gives each test fresh, while the static switch is reset by hand.
 */
package com.norrivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.ads.AdConfigManager;

import com.agent.meta.R;
import com.norrivik.jni.QTGameSDKLandApplication;
import com.shiny.config.SdkConfig;

import game.sdk.util.PrefsHelper;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void closeSwitch() {
        // The switch is static and would otherwise carry an open value over from an earlier test.
        AdConfigManager.switchOpen = false;
    }

    private static String loadedUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    /**
     * Finds the one span of the given type in the dialog text, checks that its linked text is a
     * 《…》 title, then calls onClick directly instead of simulating a touch.
     */
    private static void clickLink(PrivacyActivity activity, Class<?> spanType) {
        TextView text = activity.privacyDialog.getWindow().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        Object[] spans = spanned.getSpans(0, spanned.length(), spanType);
        assertEquals(1, spans.length);
        String title = spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString();
        assertTrue(title, title.startsWith("《") && title.endsWith("》"));
        ((android.text.style.ClickableSpan) spans[0]).onClick(text);
    }

    private static boolean privacyOk(Application app) {
        return PrefsHelper.getInstance(app).getBoolean("isPrivacyOk", false);
    }

    @Test
    public void firstRunConsentLinksCloseAndAgree() {
        // No consent is stored yet, so the dialog shows at launch.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(activity.privacyDialog.isShowing());
        TextView text = activity.privacyDialog.getWindow().findViewById(R.id.tv_1);
        assertTrue(text.getText().toString().contains("《用户协议》和《隐私权政策》"));

        clickLink(activity, UserAgreementSpan.class);
        // Opening a document hides the dialog and shows the web view and the close button.
        assertFalse(activity.privacyDialog.isShowing());
        assertEquals(View.VISIBLE, activity.privacyWebView.getVisibility());
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertEquals("file:///android_asset/userAgreement.html", loadedUrl(activity.privacyWebView));

        // Close brings the dialog back and hides both views as INVISIBLE, not GONE.
        activity.closeButton.performClick();
        assertTrue(activity.privacyDialog.isShowing());
        assertEquals(View.INVISIBLE, activity.privacyWebView.getVisibility());
        assertEquals(View.INVISIBLE, activity.closeButton.getVisibility());

        clickLink(activity, PrivacyLinkSpan.class);
        assertEquals("file:///android_asset/privacy.html", loadedUrl(activity.privacyWebView));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

        assertFalse(privacyOk(app));
        // Agreeing stores the flag and moves on to the tips layout, whose tip view now exists.
        activity.privacyDialog.getWindow().findViewById(R.id.tv_agree).performClick();
        assertTrue(privacyOk(app));
        assertNotNull(activity.findViewById(R.id.game_tips_5));
    }

    @Test
    public void openSwitchAgreesOnRefuseAndOnClose() {
        // With the switch open, refusing also counts as consent.
        AdConfigManager.switchOpen = true;
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.privacyDialog.getWindow().findViewById(R.id.tv_cancel).performClick();
        assertFalse(activity.privacyDialog.isShowing());
        assertTrue(privacyOk(app));
        assertNotNull(activity.findViewById(R.id.game_tips_5));

        // Clears consent so the next launch shows the dialog again.
        PrefsHelper.getInstance(app).put("isPrivacyOk", false);
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        clickLink(activity, PrivacyLinkSpan.class);
        // With the switch open, closing a document also stores consent and moves on.
        activity.closeButton.performClick();
        assertEquals(View.INVISIBLE, activity.closeButton.getVisibility());
        assertTrue(privacyOk(app));
        assertNotNull(activity.findViewById(R.id.game_tips_6));
    }

    @Test
    public void splashTipsShowAgeTipsThenOpenSplashAfterTwoSeconds() {
        PrefsHelper.getInstance(app).put("isPrivacyOk", true);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Consent is already stored, so no dialog is built.
        assertNull(activity.privacyDialog);
        assertEquals(SdkConfig.gameTips5, ((TextView) activity.findViewById(R.id.game_tips_5)).getText().toString());
        assertEquals(SdkConfig.gameTips6, ((TextView) activity.findViewById(R.id.game_tips_6)).getText().toString());
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.sdk_version_tip)).getText().toString());

        View ageWeb = activity.findViewById(R.id.age_tip_webview);
        View ageClose = activity.findViewById(R.id.age_close_btn);
        assertEquals(View.INVISIBLE, ageWeb.getVisibility());
        // The age button loads the age-tips asset and shows it with its close button; closing
        // hides both again.
        activity.findViewById(R.id.age_btn).performClick();
        assertEquals("file:///android_asset/ageTips.html", loadedUrl(ageWeb));
        assertEquals(View.VISIBLE, ageWeb.getVisibility());
        assertEquals(View.VISIBLE, ageClose.getVisibility());
        ageClose.performClick();
        assertEquals(View.INVISIBLE, ageWeb.getVisibility());
        assertEquals(View.INVISIBLE, ageClose.getVisibility());

        // At 1.9 s nothing has started; by 2.1 s SplashActivity has been started and this screen
        // is finishing, so the hand-off comes at about two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashStartsTheGameInPortraitAndSwallowsBack() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The game activity is named by a string resource; it is started during setup, and this
        // activity finishes straight after.
        assertEquals(app.getString(R.string.game_class_name), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Back is consumed: onKeyDown returns true.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    @Config(application = QTGameSDKLandApplication.class)
    public void splashIsLandscapeUnderTheLandApplication() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void hotStartSplashShowsOnceAfterMoreThanTenSecondsAway() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Five seconds away is too short, so resuming starts nothing.
        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        game.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        game.restart().resume();
        // Eleven seconds away starts the hot-start splash once; a second lookup finds nothing
        // further.
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashHotStartActivity.class.getName(), hot.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<SplashHotStartActivity> splash = Robolectric.buildActivity(SplashHotStartActivity.class, hot).setup();
        // The hot-start splash finishes itself during setup; after it is destroyed, another 11 s
        // away triggers it again.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        game.restart().resume();
        assertEquals(SplashHotStartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Launching AppActivity started the scheduler's timer, so the same cleanup as in AdsTest
        // stops it.
        new app.ads.AdsTest().stopTimer();
    }

    @Test
    public void webTipsShowsTheNamedAssetAndCloseFinishes() throws Exception {
        // tipsHtml names the file under android_asset to load.
        Intent intent = new Intent(app, WebTipsActivity.class).putExtra("tipsHtml", "privacy.html");
        WebTipsActivity activity = Robolectric.buildActivity(WebTipsActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/privacy.html", loadedUrl(activity.findViewById(R.id.privacyWebView)));
        // Opening the asset proves the loaded file really exists; open throws if it does not.
        app.getAssets().open("privacy.html").close();
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoActivityShowsItsLayout() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The content frame holds one child, so setContentView ran.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
