/*
 * Read-only record of a tid, avatar, username and name; the identifier field is tid, not id.
 */
package com.britenor.newcfdx.model;

public class MyCareLectureModel {
    private int tid;
    private String avatar;
    private String username;
    private String name;

    public int getTid() {
        return tid;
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
