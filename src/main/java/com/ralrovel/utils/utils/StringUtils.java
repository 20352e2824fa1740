package com.ralrovel.utils.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUM = Pattern.compile("^\\d+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isNum(String text) {
        return text != null && NUM.matcher(text).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Only ASCII letters and digits, at least one. */
    public static boolean isNumAndLetter(String text) {
        return text != null && NUM_AND_LETTER.matcher(text).matches();
    }

    /** Web text as plain text: line breaks for <br>, spaces for &nbsp;, the common entities. */
    public static String formatWebString(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
