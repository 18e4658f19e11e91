/*
 * Read-only search result with id, avatar, name and info, exposed through getters with no null
 * defaults.
 */
package com.britenor.newcfdx.model;

public class SearchLecResultModel {
    private int id;
    private String avatar;
    private String name;
    private String info;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
