/*
 * Event carrying an article id and whether that article's collection was added (1) or removed (0);
 * both values are set through the constructor.
 */
package com.britenor.newcfdx.event;

/**
 * 描述 收藏评论文章
 */ public class CollectionEvent {
    private String articleId;
    /**
     * remark 是否新增：1=新增，0=减去
     **/
    private Integer  isAdd=0;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public CollectionEvent(String articleId, Integer isAdd) {
        this.articleId = articleId;
        this.isAdd = isAdd;
    }
}
