/*
 * Read-only record of a text id, a whole-number price and a title.
 */
package com.britenor.newcfdx.model;

public class BuyDyDyModel {
    private String id;
    private int price;
    private String title;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
