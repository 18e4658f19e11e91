package com.britenor.newcfdx.event;

/**
 * 描述 微信充值成功事件
 */public class WxRechargeEvent{
}
