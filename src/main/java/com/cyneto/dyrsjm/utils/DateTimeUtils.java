package com.cyneto.dyrsjm.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Formats a Unix time stamp, in seconds (10 digits) or milliseconds (13 digits), as
     * "yyyy-MM-dd". Anything that is not digits gives "".
     */
    public static String stampToDate(String stamp) {
        if (TextUtils.isEmpty(stamp) || !TextUtils.isDigitsOnly(stamp)) {
            return "";
        }
        long time = Long.parseLong(stamp);
        if (stamp.length() <= 10) {
            time = time * 1000L;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
