// Stand-in for the WeChat SDK (not served here): the base of a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat; {@link #getType()} names its kind (5 = pay). */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
