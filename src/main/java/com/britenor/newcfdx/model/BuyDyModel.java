/*
 * Holds the reply delivered by ApiAction.buyDy: an Integer status code and message, one teacher
 * and one user sub-model, and a list of dy entries. The accessors store and return references
 * directly, and code may be null because it is boxed.
 */
package com.britenor.newcfdx.model;

import java.util.List;

public class BuyDyModel {
    private Integer code;
    private String msg;
    private BuyDyTeacherModel teacher;
    private BuyDyUserModel user;
    private List<BuyDyDyModel> dy;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BuyDyTeacherModel getTeacher() {
        return teacher;
    }

    public void setTeacher(BuyDyTeacherModel teacher) {
        this.teacher = teacher;
    }

    public BuyDyUserModel getUser() {
        return user;
    }

    public void setUser(BuyDyUserModel user) {
        this.user = user;
    }

    public List<BuyDyDyModel> getDy() {
        return dy;
    }

    public void setDy(List<BuyDyDyModel> dy) {
        this.dy = dy;
    }
}
