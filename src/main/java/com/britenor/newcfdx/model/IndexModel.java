/*
 * Holds the reply of ApiAction.index: a list of banner entries and a list of article entries, each
 * kept as the list reference given to its setter.
 */
package com.britenor.newcfdx.model;

import java.util.List;

public class IndexModel {
    private List<IndexBannerModel> banner;
    private List<IndexArticleModel> list;

    public List<IndexBannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<IndexBannerModel> banner) {
        this.banner = banner;
    }

    public List<IndexArticleModel> getList() {
        return list;
    }

    public void setList(List<IndexArticleModel> list) {
        this.list = list;
    }
}
