/*
 * Passes text straight to MD5Tool.getMD5 for its hex digest.
 */
package com.britenor.newcfdx.util;

public class EncryptUtil {
    public static String getMD5(String s) {
        return MD5Tool.getMD5(s);
    }
}
