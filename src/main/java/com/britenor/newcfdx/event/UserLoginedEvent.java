/*
 * Event reporting a login state change, where status holds Status_Login (1) or Status_Logout (2).
 */
package com.britenor.newcfdx.event;

/**
 * 用户登录相关的操作信息
 */
public class UserLoginedEvent {

    public static final int Status_Login = 1;
    public static final int Status_Logout = 2;
    public int status;

    public UserLoginedEvent(int status) {
        this.status = status;

    }
}
