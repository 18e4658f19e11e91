/*
 * Read-only record where money, niubi, niudou and invalidTime are all held as text, so any numeric
 * use needs parsing.
 */
package com.britenor.newcfdx.model;

public class MyPriceModel {
    private String money;
    private String niubi;
    private String niudou;
    private String invalidTime;

    public String getMoney() {
        return money;
    }

    public String getNiubi() {
        return niubi;
    }

    public String getNiudou() {
        return niudou;
    }

    public String getInvalidTime() {
        return invalidTime;
    }
}
