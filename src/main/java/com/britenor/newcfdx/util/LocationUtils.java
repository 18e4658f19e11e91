/*
 * Computes the great-circle distance in metres between two latitude/longitude points, using the
 * haversine formula on a sphere.
 */
package com.britenor.newcfdx.util;

/**
 * Location定位辅助类
 */
public class LocationUtils {

    /**
     * Radius in metres; the result scales linearly with it.
     */
    private static double EARTH_RADIUS = 6378137.0;

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /***
     * 根据经纬度求出距离
     * @param latitude1  第一点纬度
     * @param longitude1 第一点经度
     * @param latitude2  第二点纬度
     * @param longitude2 第二点经度
     * @return 距离（米）
     */
    public static double getDistance(double latitude1, double longitude1,
                                     double latitude2, double longitude2) {
        double radLat1 = rad(latitude1);
        double radLat2 = rad(latitude2);

        double a = radLat1 - radLat2;
        double b = rad(longitude1) - rad(longitude2);

        // Central angle in radians, e.g. two equator points 1° of longitude apart: a=0,
        // b≈0.017453, s≈0.017453, times the radius ≈ 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Keeps four decimal places: 1234.567891 becomes round(12345678.91)/10000 = 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
