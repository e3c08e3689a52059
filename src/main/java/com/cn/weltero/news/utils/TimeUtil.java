package com.cn.weltero.news.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * A time in milliseconds since the epoch, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStrTime_ymd_hms(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
