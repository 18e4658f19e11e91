/*
 * All six values, four inherited and two added, are exposed through getters only.
 */
package com.britenor.newcfdx.model;

/**
 * 专题列表项：专题详情的字段，加上 id 和创建时间
 */
public class ZtListModel extends ZtDeatilZtModel {
    private int id;
    private long create_time;

    public int getId() {
        return id;
    }

    public long getCreate_time() {
        return create_time;
    }
}
