package com.ralrovel.utils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text.
 */
public class DateUtils {
    /** The time in ms as "yyyy-MM-dd HH:mm:ss", the form the chat compares times in. */
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Now as "yyyyMMddHHmmss", for file names. */
    public static String getNowStringDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
