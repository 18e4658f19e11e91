/*
 * Holds the reply of ApiAction.ztDeatil: one zt sub-model and a list of entries, both stored and
 * returned as given.
 */
package com.britenor.newcfdx.model;

import java.util.List;

public class ZtDeatilModel {
    private ZtDeatilZtModel zt;
    private List<ZtDeatilListModel> list;

    public ZtDeatilZtModel getZt() {
        return zt;
    }

    public void setZt(ZtDeatilZtModel zt) {
        this.zt = zt;
    }

    public List<ZtDeatilListModel> getList() {
        return list;
    }

    public void setList(List<ZtDeatilListModel> list) {
        this.list = list;
    }
}
