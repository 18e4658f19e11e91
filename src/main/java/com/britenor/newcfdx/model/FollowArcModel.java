package com.britenor.newcfdx.model;

/**
 * vip reads as "" when missing, because the adapter calls equals on it.
 */
public class FollowArcModel {
    private int id;
    private String vip;
    private String title;
    private long create_time;
    private String zan;

    public int getId() {
        return id;
    }

    public String getVip() {
        return vip == null ? "" : vip;
    }

    public String getTitle() {
        return title;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getZan() {
        return zan;
    }
}
