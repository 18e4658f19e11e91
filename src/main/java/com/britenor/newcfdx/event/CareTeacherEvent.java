package com.britenor.newcfdx.event;

/**
 * 描述 关注老师
 */ public class CareTeacherEvent {
}
