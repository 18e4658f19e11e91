/*
 * Inherits every AskAnswerModel field and adds one read-only status code.
 */
package com.britenor.newcfdx.model;

/**
 * 我的留言：问答的字段，加上回复状态（2 为已回复）
 */
public class MyLiuYanModel extends AskAnswerModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
