/*
 * Binds a JPush alias for this device, numbering each call from one counter shared by every
 * subclass.
 */
package com.britenor.newcfdx;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录后把推送别名绑定到当前设备
 */
public abstract class BindJPushAliasBaseActivity extends KBaseActivity {

    private static int aliasSequence = 0;

    protected void bindJPushAlias(String alias) {
        JPushInterface.setAlias(this, ++aliasSequence, alias);
    }
}
