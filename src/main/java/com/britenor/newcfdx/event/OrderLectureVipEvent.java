package com.britenor.newcfdx.event;

/**
 * 描述 订阅讲座
 */ public class OrderLectureVipEvent {
}
