/*
 * Plain holder for an app id, a platform id and a secret string, each set by the constructor.
 */
package com.norrivik.data;

public class LoginHeader {
    public int appid;
    public int platid;
    public String secret;

    public LoginHeader(int appid, int platid, String secret) {
        this.appid = appid;
        this.platid = platid;
        this.secret = secret;
    }
}
