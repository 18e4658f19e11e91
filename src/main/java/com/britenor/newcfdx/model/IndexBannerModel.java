/*
 * Read-only banner record with litpic, a status code and a url, each exposed through a getter
 * only.
 */
package com.britenor.newcfdx.model;

public class IndexBannerModel {
    private String litpic;
    private int status;
    private String url;

    public String getLitpic() {
        return litpic;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
