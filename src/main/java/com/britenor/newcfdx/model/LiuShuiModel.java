/*
 * Read-only entry with mark, creation time, type, from, niudou and money; all the numeric fields
 * are whole numbers.
 */
package com.britenor.newcfdx.model;

public class LiuShuiModel {
    private String mark;
    /**
     * Unlike most models here, the creation time is text rather than a long.
     */
    private String create_time;
    private int type;
    private int from;
    private int niudou;
    private int money;

    public String getMark() {
        return mark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public int getNiudou() {
        return niudou;
    }

    public int getMoney() {
        return money;
    }
}
