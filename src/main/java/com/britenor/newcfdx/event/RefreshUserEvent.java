package com.britenor.newcfdx.event;

/**
 * 描述 刷新用户信息（余额，关注，订阅，等等）
 */ public class RefreshUserEvent {
}
