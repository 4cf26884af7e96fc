/*
 * Checks that starting the manifest's application fills SdkConfig from the properties asset and
 * registers the receiver for the ad callback broadcast.
 */
package com.norrivik.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.shiny.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationLoadsConfigAndStartsAdSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class, whose startup has already run
        // before this line.
        assertTrue(app instanceof QTGameSDKApplication);
        assertEquals("9001", SdkConfig.videoAdId);
        assertEquals("9003", SdkConfig.insertAdId);
        assertArrayEquals(new String[]{"9101", "9102"}, SdkConfig.nativeAdIds);
        assertEquals(1001, SdkConfig.qtgameAppId);
        assertEquals(7, SdkConfig.qtgamePlatId);
        assertEquals("sample-secret", SdkConfig.qtgameSecret);
        // This is the package-prefixed action that AdsTest broadcasts to imitate ad app events.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(app.getPackageName() + ".mpg.cm.callback")));
    }
}
