/*
 * Read-only record of an id, avatar, username and info; unlike similar models it has username but
 * no name.
 */
package com.britenor.newcfdx.model;

public class SelLectureModel {
    private int id;
    private String avatar;
    private String username;
    private String info;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getInfo() {
        return info;
    }
}
