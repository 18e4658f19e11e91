package com.britenor.newcfdx.util;

import java.security.MessageDigest;

public class MD5Tool {
    private static final char KEY = 0x1A;

    /** 32-char lowercase hex MD5 of the UTF-8 bytes. */
    public static String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Encodes by XOR of every char with a constant below 0x80; KL undoes it. */
    public static String JM(String s) {
        return xor(s);
    }

    public static String KL(String s) {
        return xor(s);
    }

    private static String xor(String s) {
        if (s == null) {
            return null;
        }
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^ KEY);
        }
        return new String(a);
    }
}
