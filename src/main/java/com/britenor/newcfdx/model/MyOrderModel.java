/*
 * Read-only order record: avatar, name and info, start and end times, time_type, amount, niudou
 * and ticket.
 */
package com.britenor.newcfdx.model;

public class MyOrderModel {
    private String avatar;
    private String name;
    private String info;
    /**
     * Start and end times are text, not numbers, so callers display or parse them themselves.
     */
    private String start_time;
    private String end_time;
    private int time_type;
    private int amount;
    private int niudou;
    private String ticket;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getTime_type() {
        return time_type;
    }

    public int getAmount() {
        return amount;
    }

    public int getNiudou() {
        return niudou;
    }

    public String getTicket() {
        return ticket;
    }
}
