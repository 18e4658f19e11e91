/*
 * Read-only list entry with id, title, ding, vip, litpic, username, creation time and zan; it has
 * the same fields as IndexArticleModel, except that litpic replaces thumb and there is no
 * typename.
 */
package com.britenor.newcfdx.model;

public class ZtDeatilListModel {
    private int id;
    private String title;
    private int ding;
    private int vip;
    private String litpic;
    private String username;
    private long create_time;
    private String zan;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDing() {
        return ding;
    }

    public int getVip() {
        return vip;
    }

    public String getLitpic() {
        return litpic;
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
