package com.britenor.newcfdx.model;

/**
 * 老师主页的文章，字段与活动文章相同
 */
public class LectureDetailInfoArclistModel extends ActionModel {
}
