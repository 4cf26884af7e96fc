/*
 * Plain holder for an app id, a platform id and a version string; the constructor leaves version
 * null.
 */
package com.norrivik.data;

public class ConfigHeader {
    public int appid;
    public int platid;
    public String version;

    public ConfigHeader(int appid, int platid) {
        this.appid = appid;
        this.platid = platid;
    }
}
