/*
 * Process-wide static settings that other classes read directly; until the config is loaded, the
 * string fields are null and the ints are 0.
 */
package com.shiny.config;

/**
 * SDK settings, filled from assets/QTGameConfig.properties when the application starts.
 */
public class SdkConfig {
    public static String channelName;
    public static String appKey;
    public static String videoAdId;
    public static String insertVideoAdId;
    public static String insertAdId;
    /**
     * Starts as an empty array rather than null, so code can loop over it before the config loads.
     */
    public static String[] nativeAdIds = new String[0];
    public static int qtgameAppId;
    public static int qtgamePlatId;
    public static String qtgameSecret;
    public static String tdAppId;
    public static String softName;
    public static String softId;
    public static String gameTips5 = "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。";
    public static String gameTips6 = "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。";
}
