/*
 * Holder for user and device details whose strings default to empty and whose flag defaults to 1.
 */
package com.norrivik.data;

public class UserData {
    public String brand = "";
    public String city = "";
    public int flag = 1;
    public String model = "";
    public String prov = "";
    public String uid = "";
}
