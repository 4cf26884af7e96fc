/*
 * Pairs a login header with a login body; both fields start null.
 */
package com.norrivik.data;

public class UrlData {
    public LoginBody body;
    public LoginHeader header;
}
