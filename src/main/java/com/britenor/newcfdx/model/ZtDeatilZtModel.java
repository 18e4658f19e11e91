/*
 * Read-only record of litpic, temparticle, typename and description; typename can be null here,
 * since no default is applied.
 */
package com.britenor.newcfdx.model;

public class ZtDeatilZtModel {
    private String litpic;
    private String temparticle;
    private String typename;
    private String description;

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
}
