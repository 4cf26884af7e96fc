package com.norrivik.data;

public class LoginBody {
    public String brand;
    public String itype;
    public String model;
    public String openid;

    /**
     * Argument order differs from field order: ot is itype, ui is openid, br is brand, md is
     * model.
     */
    public LoginBody(String ot, String ui, String br, String md) {
        this.itype = ot;
        this.openid = ui;
        this.brand = br;
        this.model = md;
    }
}
