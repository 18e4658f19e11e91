/*
 * Read-only record of an avatar, name, info and certificate number, all held as text and exposed
 * through getters only.
 */
package com.britenor.newcfdx.model;

public class BuyDyTeacherModel {
    private String avatar;
    private String name;
    private String info;
    private String certificateNo;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCertificateNo() {
        return certificateNo;
    }
}
