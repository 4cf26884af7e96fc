/*
 * Plain holder for a device brand, a model, an id string and a type string, all four set by the
 * constructor.
 */
package com.norrivik.data;

public class LoginBody {
    public String brand;
    public String itype;
    public String model;
    public String openid;

    /**
     * Argument order differs from field order.
     */
    public LoginBody(String itype, String openid, String brand, String model) {
        this.itype = itype;
        this.openid = openid;
        this.brand = brand;
        this.model = model;
    }
}
