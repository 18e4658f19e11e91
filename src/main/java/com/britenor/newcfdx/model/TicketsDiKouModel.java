/*
 * Read-only pair of a qid and a price, both held as text.
 */
package com.britenor.newcfdx.model;

public class TicketsDiKouModel {
    private String qid;
    private String price;

    public String getQid() {
        return qid;
    }

    public String getPrice() {
        return price;
    }
}
