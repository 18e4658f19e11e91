/*
 * Holds the reply of ApiAction.messDetail: one arc sub-model plus scalar fields for status, flags
 * and counters, reached only through getters and setters with no checks.
 */
package com.britenor.newcfdx.model;

public class MessDetailModel {
    /**
     * arc is the only nested object; it stays null until setArc is called, so callers must check
     * it before reading its fields.
     */
    private MessDetailArcModel arc;
    /**
     * Every int field here is primitive, so a value never set reads as 0 rather than null, and a 0
     * cannot be told apart from an absent value.
     */
    private int is_follow;
    private int is_collect;
    private int gmbtn;
    private String msg;
    /**
     * code is a primitive int, unlike the boxed Integer code of BuyDyModel, so comparing it never
     * risks an unboxing NullPointerException.
     */
    private int code;
    private String uid;
    private int dswz;
    private int gmwz;
    private int isfavour;
    private String shareUrl;
    private int source;
    private int zan;

    public MessDetailArcModel getArc() {
        return arc;
    }

    public void setArc(MessDetailArcModel arc) {
        this.arc = arc;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getGmbtn() {
        return gmbtn;
    }

    public void setGmbtn(int gmbtn) {
        this.gmbtn = gmbtn;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDswz() {
        return dswz;
    }

    public void setDswz(int dswz) {
        this.dswz = dswz;
    }

    public int getGmwz() {
        return gmwz;
    }

    public void setGmwz(int gmwz) {
        this.gmwz = gmwz;
    }

    public void setIsfavour(int isfavour) {
        this.isfavour = isfavour;
    }

    public int getIsfavour() {
        return isfavour;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
