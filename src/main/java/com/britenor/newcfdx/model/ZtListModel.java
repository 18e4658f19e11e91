package com.britenor.newcfdx.model;

public class ZtListModel {
    private int id;
    private String litpic;
    private String temparticle;
    private String typename;
    private String description;
    private long create_time;

    public int getId() {
        return id;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getTemparticle() {
        return temparticle;
    }

    public String getTypename() {
        return typename;
    }

    public String getDescription() {
        return description;
    }

    public long getCreate_time() {
        return create_time;
    }
}
