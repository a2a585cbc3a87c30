package com.raltetor.base.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The date in text by pattern, or null when it does not parse. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Milliseconds since 1970 as "yyyy-MM-dd". */
    public static String unixTimestampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
