/*
 * Read-only record keyed by uid, with avatar and name plus three whole-number values: follow,
 * xufollow and arczan.
 */
package com.britenor.newcfdx.model;

public class NiuRenModel {
    private int uid;
    private String avatar;
    private String name;
    private int follow;
    private int xufollow;
    private int arczan;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getFollow() {
        return follow;
    }

    public int getXufollow() {
        return xufollow;
    }

    public int getArczan() {
        return arczan;
    }
}
