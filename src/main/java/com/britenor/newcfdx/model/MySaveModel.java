/*
 * Read-only record with aid, title, vip, description, creation time and zan.
 */
package com.britenor.newcfdx.model;

public class MySaveModel {
    private int aid;
    private String title;
    private int vip;
    private String description;
    private long create_time;
    /**
     * zan is an int here, while ActionModel keeps it as text.
     */
    private int zan;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public int getVip() {
        return vip;
    }

    public String getDescription() {
        return description;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getZan() {
        return zan;
    }
}
