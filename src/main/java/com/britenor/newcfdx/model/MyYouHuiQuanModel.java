/*
 * Read-only record with title, price, mark, end time, creation time and time; price is text, while
 * both end and creation times are longs.
 */
package com.britenor.newcfdx.model;

public class MyYouHuiQuanModel {
    private String title;
    private String price;
    private String mark;
    private long end_time;
    private long create_time;
    /**
     * time is a whole number kept apart from the two long timestamps.
     */
    private int time;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMark() {
        return mark;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getTime() {
        return time;
    }
}
