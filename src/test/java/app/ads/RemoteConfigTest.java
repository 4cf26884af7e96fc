/*
 * Tests AdConfigManager.init against a local game server fed from a temp JSON file. init sends
 * HTTP requests, and the test waits for OkHttp's dispatcher to go idle. It then runs the main
 * looper so the callbacks apply the answers. Statics are reset before each test, and the server is
 * stopped after it.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.HttpClient;

import com.norrivik.data.UserData;
import com.norrivik.jni.QTGameSdkManager;
import com.shiny.config.SdkConfig;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;

    @Before
    public void reset() {
        AdConfigManager.switchOpen = false;
        // A fresh UserData, so the uid and flag from an earlier test cannot leak in.
        AdConfigManager.userData = new UserData();
        AdConfigManager.getInstance().params.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in game server on the given data, runs init as PrivacyActivity does, waits for the answers. */
    private void initAgainst(String data) throws Exception {
        Path file = folder.newFile().toPath();
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        server = GameServer.start(file);
        AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The client is private, so it is reached by reflection to see whether requests are still
        // in flight.
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(HttpClient.getInstance())).dispatcher();
        // Polls every 10 ms for up to 10 s.
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Callbacks are delivered on the main thread, so idling it runs them after the responses
        // land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSwitchAndSelfDefinedConfigFillTheManager() throws Exception {
        initAgainst(new String(Files.readAllBytes(java.nio.file.Paths.get("stubs/gameserver/data.json")), StandardCharsets.UTF_8));

        // The uid is a 'u' followed by hex digits.
        assertTrue(AdConfigManager.userData.uid.matches("u[0-9a-f]+"));
        assertEquals("Guangdong", AdConfigManager.userData.prov);
        assertEquals("Shenzhen", AdConfigManager.userData.city);
        assertTrue(AdConfigManager.switchOpen);
        AdConfigManager manager = AdConfigManager.getInstance();
        // "100|30|3" gives quantity 30 and slot 3, while the raw selfdef string stays readable as
        // well.
        assertEquals(30, manager.timedShowInsertCtrl.quantity);
        assertEquals(3, manager.timedShowInsertCtrl.slot);
        assertEquals(3, manager.finishGameRuleOne.level);
        assertEquals(2, manager.finishGameRuleOne.interval);
        assertArrayEquals(new String[]{"9201", "9202"}, SdkConfig.nativeAdIds);
        assertEquals(1, AdConfigManager.isRandNativeId);
        assertEquals(1, QTGameSdkManager.getInstance().getCustomCfgInt("isShowOpenValue", 0));
        assertEquals("100|30|3", QTGameSdkManager.getInstance().getCustomCfgString("timedShowInsertCtrl", ""));
        // The typed getters fall back to the default when a key is absent.
        assertEquals("none", QTGameSdkManager.getInstance().getCustomCfgString("missing", "none"));
    }

    @Test
    public void wrongSecretOneFlagOffAndMalformedEntryChangeOnlyWhatTheyMay() throws Exception {
        AdConfigManager.getInstance().timedShowInsertCtrl.parse("100|30|0");
        initAgainst("{\"app\":{\"appid\":1001,\"platid\":7,\"secret\":\"other\"},"
                + "\"user\":{\"flag\":0,\"prov\":\"P\",\"city\":\"C\"},"
                + "\"version\":{\"switch\":1,\"tickSwProtErrOnoff\":0},"
                + "\"selfdef\":[{\"keyName\":\"first\",\"keyValue\":\"7\"},{\"keyName\":\"broken\"},"
                + "{\"keyName\":\"timedShowInsertCtrl\",\"keyValue\":\"100|45|2\"}]}");

        // With a non-matching secret no uid is stored, and flag reads 1 although the data says 0.
        assertEquals("", AdConfigManager.userData.uid);
        assertEquals(1, AdConfigManager.userData.flag);
        // switch is 1 but tickSwProtErrOnoff is 0, and that one flag keeps the switch closed.
        assertFalse(AdConfigManager.switchOpen);
        // The entry before the malformed one is stored; the one after it is not, and the insert
        // rule keeps its quantity of 30.
        assertEquals(7, QTGameSdkManager.getInstance().getCustomCfgInt("first", 0));
        assertEquals("", QTGameSdkManager.getInstance().getCustomCfgString("timedShowInsertCtrl", ""));
        assertEquals(30, AdConfigManager.getInstance().timedShowInsertCtrl.quantity);
    }
}
