/*
 * Turns HTML character references back into text. A regex finds each decimal, hex or named
 * reference, and each match is rebuilt from its code point or looked up in a small table of names.
 * Unknown or invalid references stay exactly as written, so the output never loses text.
 */
package com.britenor.newcfdx.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
    /**
     * Keys are lowercase and matched case-sensitively, so "&LT;" finds no entry and is kept as
     * written.
     */
    private static final Map<String, String> NAMED = new HashMap<String, String>();

    static {
        NAMED.put("lt", "<");
        NAMED.put("gt", ">");
        NAMED.put("amp", "&");
        NAMED.put("quot", "\"");
        NAMED.put("apos", "'");
        NAMED.put("nbsp", "\u00a0");
        NAMED.put("ldquo", "\u201c");
        NAMED.put("rdquo", "\u201d");
        NAMED.put("lsquo", "\u2018");
        NAMED.put("rsquo", "\u2019");
        NAMED.put("mdash", "\u2014");
        NAMED.put("ndash", "\u2013");
        NAMED.put("hellip", "\u2026");
        NAMED.put("middot", "\u00b7");
        NAMED.put("copy", "\u00a9");
        NAMED.put("reg", "\u00ae");
    }

    /** Unescapes HTML entities in one pass ("&amp;lt;" gives "&lt;"); null gives "". Unknown entities are kept. */
    public static String zhuanYiHtml(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = ENTITY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r = null;
            try {
                if (e.startsWith("#x") || e.startsWith("#X")) {
                    // "&#x3C;" gives "<" here and "&#60;" gives it in the next branch. Text too
                    // long for an int makes parseInt throw, and a value past the last code point
                    // makes toChars throw. Both are IllegalArgumentException subtypes and are
                    // caught below, leaving r null.
                    r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
                } else if (e.startsWith("#")) {
                    r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
                } else {
                    r = NAMED.get(e);
                }
            } catch (IllegalArgumentException ex) {
                // out-of-range code point: keep the entity as it is
            }
            // quoteReplacement makes a backslash or dollar sign in the text literal rather than a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(r == null ? m.group() : r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
