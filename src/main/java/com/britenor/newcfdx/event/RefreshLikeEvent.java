/*
 * Event telling listeners to refresh the like state for one article, where isAddLike is 1 when a
 * like was added and 0 when one was removed.
 */
package com.britenor.newcfdx.event;

/**
 * 描述 刷新点赞UI界面
 */ public class RefreshLikeEvent {
    private String articleId;
    /**
     * remark 是否新增：1=新增，0=减去
     **/
    private Integer  isAddLike=0;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Integer getIsAddLike() {
        return isAddLike;
    }

    public void setIsAddLike(Integer isAddLike) {
        this.isAddLike = isAddLike;
    }

    /**
     * The constructor replaces the default of 0, and it stores null if null is passed.
     */
    public RefreshLikeEvent(String articleId, Integer isAddLike) {
        this.articleId = articleId;
        this.isAddLike = isAddLike;
    }
}
