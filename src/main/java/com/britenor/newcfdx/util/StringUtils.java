package com.britenor.newcfdx.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String CODE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** True for null, empty, whitespace only, or the text "null" (a JSON null read as a string). */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        String t = s.trim();
        return t.length() == 0 || "null".equals(t);
    }

    public static boolean isMobile(String s) {
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    /** "13812345678" gives "138****5678"; null gives "", other text is returned unchanged. */
    public static String phone4ToStar(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    /** Drops script/style blocks and tags, then unescapes entities. */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        String s = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1\\s*>", "")
                .replaceAll("(?s)<[^>]*>", "");
        return HtmlUtils.zhuanYiHtml(s).trim();
    }

    /** True for a char the input should reject: surrogate halves and BMP emoji/symbol chars. */
    public static boolean isEmojiCharacter(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3 || c == 0x2B50 || c == 0x2B55;
    }

    /** Removes every leading and trailing repetition of token from src. */
    public static String sideTrim(String src, String token) {
        if (src == null || token == null || token.length() == 0) {
            return src;
        }
        while (src.startsWith(token)) {
            src = src.substring(token.length());
        }
        while (src.endsWith(token)) {
            src = src.substring(0, src.length() - token.length());
        }
        return src;
    }

    /** A random 6-char alphanumeric code in which no char repeats. */
    public static String unRepeatSixCode() {
        List<Character> chars = new ArrayList<Character>();
        for (char c : CODE_CHARS.toCharArray()) {
            chars.add(c);
        }
        Collections.shuffle(chars);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(chars.get(i));
        }
        return sb.toString();
    }
}
