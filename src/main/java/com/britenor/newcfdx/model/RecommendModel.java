package com.britenor.newcfdx.model;

/**
 * 推荐文章，字段与活动文章相同
 */
public class RecommendModel extends ActionModel {
}
