/*
 * Normalises server date texts to fixed shapes. A "/Date(ms)/" value is first turned into
 * "yyyy-MM-dd HH:mm" text. One regex then pulls year, month, day, hour and minute, and each format
 * pattern picks and orders those parts by position.
 */
package com.pelvirel.update;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server dates shown shorter. Reads "2019-01-05 10:20:30", "2019-01-05T10:20", "2019/1/5",
 * "20190105", "201901", "2019-01" and "/Date(ms)/"; a text it can't read comes back as it is
 * (null as "").
 */
public class ServiceDateUtils {
    /**
     * Day and time are optional, and missing parts become "00": "2019/1/5" yields 2019, 01, 05,
     * 00, 00. Only the start is matched, so the seconds in "10:20:30" are ignored.
     */
    private static final Pattern DATE = Pattern.compile(
            "^\\s*(\\d{4})[-/.年]?(\\d{1,2})(?:[-/.月]?(\\d{1,2}))?日?(?:[ T]+(\\d{1,2}):(\\d{1,2}))?");
    private static final Pattern MS_DATE = Pattern.compile("/Date\\((\\d+)");

    /** "2019-01" */
    public static String getYyyyMM(String date) {
        return format(date, "%1$s-%2$s");
    }

    /** "2019-01-05" */
    public static String getYyyyMMdd(String date) {
        return format(date, "%1$s-%2$s-%3$s");
    }

    /** "2019-01-05 10:20" */
    public static String getYyyyMMddHHmm(String date) {
        return format(date, "%1$s-%2$s-%3$s %4$s:%5$s");
    }

    /** "01-05 10:20" */
    public static String getMmddHHmm(String date) {
        return format(date, "%2$s-%3$s %4$s:%5$s");
    }

    private static String format(String date, String pattern) {
        if (date == null) {
            return "";
        }
        Matcher ms = MS_DATE.matcher(date);
        // The epoch milliseconds are formatted in the device's default time zone.
        String text = ms.find() ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new Date(Long.parseLong(ms.group(1)))) : date;
        Matcher m = DATE.matcher(text);
        if (!m.find()) {
            // An unreadable text is returned unchanged rather than partly formatted.
            return date;
        }
        return String.format(Locale.US, pattern, m.group(1), two(m.group(2)), two(m.group(3)),
                two(m.group(4)), two(m.group(5)));
    }

    private static String two(String part) {
        if (part == null) {
            return "00";
        }
        return part.length() == 1 ? "0" + part : part;
    }
}
