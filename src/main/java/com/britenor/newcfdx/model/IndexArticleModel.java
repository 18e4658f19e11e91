/*
 * Every value, inherited or added, has a getter only, so objects stay unchanged after they are
 * filled.
 */
package com.britenor.newcfdx.model;

/**
 * 首页文章：活动文章的字段，加上置顶标记和缩略图
 */
public class IndexArticleModel extends ActionModel {
    private int ding;
    private String thumb;

    public int getDing() {
        return ding;
    }

    public String getThumb() {
        return thumb;
    }
}
