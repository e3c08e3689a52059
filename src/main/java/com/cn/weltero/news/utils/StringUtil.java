package com.cn.weltero.news.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringUtil {

    /**
     * str must be non-null. UTF-8 is required on every Java platform, so the null return from the
     * catch is not reached in practice.
     */
    public static InputStream string2InputStream(String str) {
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * replaceAll takes regexes, but these patterns hold no special characters, so they match
     * literally. The double <br/> must be replaced first: "a<br/><br/>b" becomes "a\nb", not
     * "a\n\nb". &quot; is dropped, not turned into a quote mark.
     */
    public static String replace(String str) {
        str = str.replaceAll("&nbsp;", " ");
        str = str.replaceAll("&quot;", "");
        str = str.replaceAll("<br/><br/>", "\n");
        str = str.replaceAll("<br/>", "\n");
        return str;
    }

    public static String replaceWidth(String str) {
        // Only this exact attribute sequence loses its width and height; other sizes or attribute
        // orders stay untouched.
        return str.replaceAll("alt=\"\" width=\"601\" height=\"455\" oldsrc=", "alt=\"\" oldsrc=");
    }


    /**
     * Units are milliseconds. minute and hour are computed once at class load, so later changes to
     * second do not update them.
     */
    public static int second = 1000;
    public static int minute = 60 * second;
    public static int hour = 60 * minute;

    /**
     * @param time 毫秒
     * @return 时间格式
     */
    public static String formatMediaTime(int time) {
        // Example: 3723000 ms gives "01:02:03" and 125000 ms gives "02:05". Hours are shown only
        // when at least one full hour is present.
        int hour = time / StringUtil.hour;
        int minute = time % StringUtil.hour / StringUtil.minute;
        int second = time % StringUtil.minute / StringUtil.second;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }


    /**
     * 安全地转为字符串
     *
     * @param object
     * @return 为空时返回空字符串，防止空指针
     */
    public static String safeString(Object object) {
        // null and a throwing toString() both give "".
        if (object == null) {
            return "";
        }
        try {
            return object.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
