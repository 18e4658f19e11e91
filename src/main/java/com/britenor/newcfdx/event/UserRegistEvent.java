package com.britenor.newcfdx.event;

/**
 * 描述 注册成功事件
 */public class UserRegistEvent{
}
