package com.britenor.newcfdx.model;

/**
 * A missing niubi reads as 0, so callers can call intValue() directly.
 */
public class BuyDyUserModel {
    private Double niubi;

    public Double getNiubi() {
        return niubi == null ? 0d : niubi;
    }

    public void setNiubi(Double niubi) {
        this.niubi = niubi;
    }
}
