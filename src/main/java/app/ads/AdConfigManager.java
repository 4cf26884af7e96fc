/*
 * Holds the remote ad configuration as a singleton. init records device details and fires three
 * independent requests: a login, whose handler fills userData; a switch query, whose handler may
 * set switchOpen; and a config query, whose handler fills params and then calls loadConfig.
 * loadConfig reads each control field from params by key, falling back to the field's current
 * text, and also sets nativeIdList, SdkConfig.nativeAdIds and isRandNativeId. The replies can
 * arrive in any order, so until the config handler has run every field keeps its constructed
 * defaults.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.log.Logger;
import app.model.IdListConfig;
import app.model.ItemConfig;
import app.model.MapConfig;
import app.model.PairConfig;
import app.model.PlayerInfo;
import app.model.Point;
import app.model.Range;
import app.model.RoomConfig;
import app.model.TimerConfig;
import app.model.UnitStats;
import app.net.HttpClient;
import app.util.JsonUtil;
import app.util.QueryBuilder;
import com.norrivik.data.ConfigHeader;
import com.norrivik.data.LoginBody;
import com.norrivik.data.LoginHeader;
import com.norrivik.data.UrlData;
import com.norrivik.data.UserData;
import com.shiny.config.SdkConfig;
import app.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 远程广告配置
 */
public class AdConfigManager {
    /**
     * Base address only; init appends the configHeader query string before the request.
     */
    private static String versionUrl = StringUtil.concat("https://gamecenter.vendor.example", "/gamecenter/cfg/version?");//版本信息远程配置接口路径
    private static String selfDefUrl = StringUtil.concat("https://gamecenter.vendor.example", "/gamecenter/cfg/selfdef?");//用户自定义配置接口路径
    /**
     * Shared and static: init sets brand and model here, and LoginResponseHandler later fills uid,
     * flag, prov and city.
     */
    static UserData userData = new UserData();
    private static LoginHeader loginHeader = new LoginHeader(SdkConfig.qtgameAppId, SdkConfig.qtgamePlatId, SdkConfig.qtgameSecret);
    /**
     * Built once from SdkConfig when the class loads; init sets its version before either query
     * string is built.
     */
    private static ConfigHeader configHeader = new ConfigHeader(SdkConfig.qtgameAppId, SdkConfig.qtgamePlatId);
    private static String deviceId;
    /**
     * Captured when the singleton is constructed and sent unquoted in the login body.
     */
    private String brand = Build.BRAND;
    private String model = Build.MODEL;
    /**
     * Overwritten on every loadConfig run, and set to empty when the nativeIdList key is absent,
     * because the fallback passed is empty.
     */
    public static String nativeIdList = ""; //配置备选原生广告id列表
    /**
     * Stays 0 until loadConfig reads the remote key isRandGetNativeId, which differs from this
     * field's name.
     */
    public static int isRandNativeId = 0; //配置是否使用随机备选id展示原生广告

    public PlayerInfo startGameCtrl = new PlayerInfo();//开始游戏开关
    public PlayerInfo finishGameRuleOne = new PlayerInfo();//主要闯关成功广告播放规则
    /**
     * Unlike the other rules, this one starts from explicit constructor values, which its toString
     * feeds back in when the remote key is missing.
     */
    public PlayerInfo finishGameRuleTwo = new PlayerInfo(2, 1, 100);//闯关成功广告播放规则二
    public RoomConfig insertAdCtrl = new RoomConfig();//插屏广告配置
    public ItemConfig timedShowInsertCtrl = new ItemConfig();//定时弹出插屏广告配置
    public MapConfig bannerShowCtrl = new MapConfig();//banner广告展示控制
    public MapConfig insertShowCtrl = new MapConfig();//插屏广告展示控制
    public TimerConfig splashAdCtrl = new TimerConfig();//开屏（闪屏）广告展示控制
    public UnitStats nativeAdCtrl = new UnitStats();//弹窗原生广告展示控制
    public Point exitGameAdCtrl = new Point();//退出游戏广告展示规则
    public IdListConfig shakeAdCtrl = new IdListConfig();//摇一摇广告配置
    public Range finishGameSplashAdCtrl = new Range();//结束画面开屏广告配置
    public PairConfig splashAdShakeCtrl = new PairConfig();//开屏摇一摇广告配置

    /**
     * Written only by AdConfigHandler, with the remote keyName strings as keys and the values as
     * parsed from JSON.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * The holder class loads on the first call, and class initialization yields exactly one
     * instance, so the handler and every reader share one params map.
     */
    public static AdConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each field parses its remote string, or its own toString() when the key is absent, so a
     * missing key re-parses the current value. Any exception is logged and aborts every later
     * step, leaving those fields as they were.
     */
    static void loadConfig(AdConfigManager manager) {
        try {
            // 初始化弹窗原生广告展示控制
            manager.nativeAdCtrl.parse(manager.getString("nativeAdCtrl", manager.nativeAdCtrl.toString()));

            // 初始化游戏页面广告播放开关数据
            manager.insertAdCtrl.parse(manager.getString("insertAdCtrl", manager.insertAdCtrl.toString()));

            // 游戏开始播放广告控制数据
            manager.startGameCtrl.parse(manager.getString("startGameCtrl", manager.startGameCtrl.toString()));

            // 初始化播放广告开关数据 (闯关成功播放广告开关1)
            manager.finishGameRuleOne.parse(manager.getString("finishGameCtrlRuleOne", manager.finishGameRuleOne.toString()));

            // 初始化播放广告开关数据 (闯关成功播放广告开关2)
            manager.finishGameRuleTwo.parse(manager.getString("finishGameCtrlRuleTwo", manager.finishGameRuleTwo.toString()));

            // 初始化开屏/闪屏广告
            manager.splashAdCtrl.parse(manager.getString("splashAdCtrl", manager.splashAdCtrl.toString()));

            // 初始化Banner广告展示控制
            manager.bannerShowCtrl.parse(manager.getString("bannerShowCtrl", manager.bannerShowCtrl.toString()));

            // 初始化插屏广告展示控制
            manager.insertShowCtrl.parse(manager.getString("insertShowCtrl", manager.insertShowCtrl.toString()));

            // 初始化定时弹出插屏广告配置
            manager.timedShowInsertCtrl.parse(manager.getString("timedShowInsertCtrl", manager.timedShowInsertCtrl.toString()));

            // 退出游戏广告展示规则
            String exitGameAdControlString = manager.getString("exitGameAdCtrl", manager.exitGameAdCtrl.toString());
            //配置格式 x|y
            if (exitGameAdControlString != null && exitGameAdControlString.split("\\|").length != 0) {
                // A value without a pipe still passes the check, because split returns the whole
                // string as one part: "5" sets x to 5, then parts[1] throws, and this inner catch
                // keeps y and lets the rest of loadConfig run. "3|10" sets x to 3 and y to 10.
                try {
                    String[] parts = exitGameAdControlString.split("\\|");
                    manager.exitGameAdCtrl.x = Integer.parseInt(parts[0]);
                    manager.exitGameAdCtrl.y = Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
            //游戏结束画面广告配置 min|max
            String finishGameSplashAdCtrlStr = manager.getString("finishGameSplashAdCtrl", manager.finishGameSplashAdCtrl.toString());
            // Same handling as above for min and max: "2|5" gives min 2 and max 5, and a value
            // without a pipe updates only min.
            if (finishGameSplashAdCtrlStr != null && finishGameSplashAdCtrlStr.split("\\|").length != 0) {
                try {
                    String[] parts = finishGameSplashAdCtrlStr.split("\\|");
                    manager.finishGameSplashAdCtrl.min = Integer.parseInt(parts[0]);
                    manager.finishGameSplashAdCtrl.max = Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
            // 初始化摇一摇广告数据
            manager.shakeAdCtrl.parse(manager.getString("shakeAdCtrl", manager.shakeAdCtrl.toString()));
            manager.splashAdShakeCtrl.parse(manager.getString("splashAdShakeCtrl", manager.splashAdShakeCtrl.toString()));

            // 初始化备选原生广告id配置
            nativeIdList = manager.getString("nativeIdList", "");
            Logger.debug("nativeIdList-" + nativeIdList);
            // An empty string splits into one empty element, so the equals check is what stops it
            // replacing the ids. A lone "," splits to zero elements. "12,34" installs two entries.
            if (nativeIdList != null && !nativeIdList.equals("") && nativeIdList.split(",").length != 0) {
                String[] idList = nativeIdList.split(",");
                SdkConfig.nativeAdIds=idList;
                Logger.debug("SdkConfig.NATIVE_AD_ID-"+ Arrays.toString(SdkConfig.nativeAdIds));
            }
            // 初始化是否使用随机备选id展示原生广告
            isRandNativeId = manager.getInt("isRandGetNativeId", isRandNativeId);
            Logger.debug("isRandGetNativeId-" + isRandNativeId);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }


    public int getInt(String key, int defaultValue) {
        // The stored value, text or a JSON number, must read as digits, or the parse throws.
        return params.get(key) != null ? Integer.parseInt(String.valueOf(params.get(key))) : defaultValue;
    }

    /**
     * A JSON null stored by the handler is JSONObject.NULL, not Java null, so this returns the
     * text "null" rather than the default.
     */
    public String getString(String key, String defaultValue) {
        if (params.get(key) != null) {
            return String.valueOf(params.get(key));
        } else {
            return defaultValue;
        }
    }

    /**
     * Set to true only by SwitchConfigHandler and never reset here; AdScheduler and
     * DelayedAdCheckTask use it to pick their ad paths.
     */
    public static boolean switchOpen = false;//远程广告开关


    static class SingletonHolder {
        static final AdConfigManager instance = new AdConfigManager();
    }

    /**
     * 初始化配置并登录
     *
     * @param context
     */
    public void init(Context context) {
        // userData receives brand and model wrapped in single quotes, while the login body below
        // gets them unwrapped.
        userData.brand = StringUtil.wrap("'",brand,"'");
        userData.model =StringUtil.wrap("'",model,"'");
        // Stays empty when the package lookup fails, and that empty version goes out with both
        // config queries.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        configHeader.version = versionName;

        String deviceId = "";
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ex) {
        }
        // Falls back to a random UUID when ANDROID_ID is empty or the lookup throws, so each such
        // launch reports a different id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        Log.d("b", deviceId + " getDeviceID()");
        AdConfigManager.deviceId = deviceId;

        UrlData urlData = new UrlData();
        urlData.header = loginHeader;
        urlData.body = new LoginBody("aqman_login", AdConfigManager.deviceId, brand, model);
        Logger.debug(StringUtil.newBuilder("vendorgame login:")
                .append(JsonUtil.toJson(urlData)).toString());
        //登录请求
        String url = "https://gameserver.vendor.example/game/login";
        // Backslashes are removed from the JSON text before posting. The reply goes to
        // LoginResponseHandler, and nothing waits for it before the config requests below.
        HttpClient.getInstance().post(url, JsonUtil.toJson(urlData).replace("\\", ""), new LoginResponseHandler());


        //请求开关远程配置
        String switchConfigUrl = versionUrl;
        try {
            // If building the query fails, the request still goes out with the bare base address.
            switchConfigUrl += QueryBuilder.toQuery(configHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().get(switchConfigUrl, new SwitchConfigHandler());

        //请求广告（视频，原生，banner，插屏）远程配置
        String adConfigUrl = selfDefUrl;
        try {
            adConfigUrl += QueryBuilder.toQuery(configHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes this rather than getInstance(), so the handler writes into this object's params
        // and runs loadConfig on it.
        HttpClient.getInstance().get(adConfigUrl, new AdConfigHandler(this));
    }
}
