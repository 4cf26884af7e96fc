package com.norrivik.data;

public class LoginHeader {
    public int appid;
    public int platid;
    public String secret;

    /**
     * The secretId argument is stored in the secret field.
     */
    public LoginHeader(int appid, int platid, String secretId) {
        this.appid = appid;
        this.platid = platid;
        this.secret = secretId;
    }
}
