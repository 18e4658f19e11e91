// Stand-in for the WeChat SDK (not served here): the base of a response WeChat sends back.
package com.tencent.mm.sdk.modelbase;

/** A response from WeChat; errCode 0 is success, -1 failure, -2 cancelled by the user. */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
