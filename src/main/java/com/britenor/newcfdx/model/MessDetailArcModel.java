/*
 * Read-only detail record with writer, price, title, description, content, username, avatar, info,
 * vip, profit, typename, zan and creation time, each exposed through a getter without a setter.
 */
package com.britenor.newcfdx.model;

/**
 * vip and typename read as "" when missing, because callers call equals on them.
 */
public class MessDetailArcModel {
    /**
     * vip is text here, while ActionModel holds it as an int.
     */
    private String vip;
    private int writer;
    private int price;
    private String content;
    private String description;
    private String username;
    private String avatar;
    private String info;
    private String title;
    /**
     * profit and zan are kept as text, while price is a whole number.
     */
    private String profit;
    private String typename;
    private String zan;
    private long create_time;

    public String getVip() {
        return vip == null ? "" : vip;
    }

    public int getWriter() {
        return writer;
    }

    public int getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getProfit() {
        return profit;
    }

    public String getTypename() {
        return typename == null ? "" : typename;
    }

    public String getZan() {
        return zan;
    }

    public long getCreate_time() {
        return create_time;
    }
}
