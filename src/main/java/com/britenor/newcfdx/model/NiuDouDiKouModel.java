/*
 * Holds one niudou amount as a double, with no setter.
 */
package com.britenor.newcfdx.model;

public class NiuDouDiKouModel {
    private double niudou;

    public double getNiudou() {
        return niudou;
    }
}
