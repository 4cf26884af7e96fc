/*
 * Robolectric tests of library helpers in the ad package: the request builder's GET and form-POST
 * specs, joining and resolving ad intent actions, and how Logger.error splits long messages.
 */
package com.meta.android.mpg.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.log.Logger;

import com.meta.android.mpg.cm.common.net.RequestSpec;
import com.meta.android.mpg.cm.net.http.HttpRequest;
import com.meta.android.mpg.cm.util.BusinessUtil;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void requestBuilderMakesGetAndFormPostSpecs() {
        // With only a URL set, the builder defaults to GET with no body and adds a User-Agent
        // header.
        RequestSpec get = new HttpRequest.Builder().setUrl("https://ads.example/cfg?a=1").build();
        assertEquals("GET", get.getMethod());
        assertEquals("https://ads.example/cfg?a=1", get.getUrl());
        assertNull(get.getBody());
        assertTrue(get.getHeaders().containsKey("User-Agent"));

        RequestSpec post = new HttpRequest.Builder().setUrl("https://ads.example/report")
                .addBodyParams(Collections.<String, Object>singletonMap("uid", 42)).postForm().build();
        assertEquals("POST", post.getMethod());
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", post.getHeaders().get("Content-Type"));
        assertEquals("uid=42", post.getBody());
        assertEquals("https://ads.example/report", post.getUrl());
    }

    @Test
    public void businessUtilJoinsAndResolvesAdActions() {
        assertEquals("com.game.ad.SHOW", BusinessUtil.join("com.game", ".ad.SHOW"));
        // An empty prefix yields an empty action, not the bare suffix.
        assertEquals("", BusinessUtil.join("", ".ad.SHOW"));

        Application app = RuntimeEnvironment.getApplication();
        // Returns false until some activity resolves the action; the empty action does not resolve
        // either.
        assertFalse(BusinessUtil.isSupportAdAction("com.game.ad.SHOW", app));
        assertFalse(BusinessUtil.isSupportAdAction("", app));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.game";
        info.activityInfo.name = "AdActivity";
        // Registers an activity for the action so that the package manager resolves it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.game.ad.SHOW"), info);
        assertTrue(BusinessUtil.isSupportAdAction("com.game.ad.SHOW", app));
    }

    @Test
    public void loggerErrorSplitsLongMessagesIn2000CharacterChunks() {
        StringBuilder msg = new StringBuilder();
        // 4500 letters cycling from a to z, so each slice differs from the others.
        for (int i = 0; i < 4500; i++) {
            msg.append((char) ('a' + i % 26));
        }
        ShadowLog.clear();
        Logger.error(msg.toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // 4500 characters make chunks of 2000, 2000 and 500.
        assertEquals(3, logs.size());
        String tag = "APPLOG-LibraryCallsTest.java";
        // Tags are APPLOG- plus the calling file's name; every chunk but the last adds its index.
        assertEquals(tag + "0", logs.get(0).tag);
        assertEquals(tag + "1", logs.get(1).tag);
        assertEquals(tag, logs.get(2).tag);
        // endsWith, because each message carries a prefix before the text.
        assertTrue(logs.get(0).msg.endsWith(msg.substring(0, 2000)));
        assertTrue(logs.get(1).msg.endsWith(msg.substring(2000, 4000)));
        assertTrue(logs.get(2).msg.endsWith(msg.substring(4000)));
    }
}
