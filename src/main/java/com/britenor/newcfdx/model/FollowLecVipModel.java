/*
 * Read-only record of an id, avatar, username and name, with getters only and no null defaults.
 */
package com.britenor.newcfdx.model;

public class FollowLecVipModel {
    private int id;
    private String avatar;
    private String username;
    private String name;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }
}
