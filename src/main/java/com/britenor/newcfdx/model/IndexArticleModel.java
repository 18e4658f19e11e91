package com.britenor.newcfdx.model;

public class IndexArticleModel {
    private int id;
    private String title;
    private String typename;
    private int vip;
    private int ding;
    private String thumb;
    private String username;
    private long create_time;
    private String zan;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public int getVip() {
        return vip;
    }

    public int getDing() {
        return ding;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUsername() {
        return username;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getZan() {
        return zan;
    }
}
