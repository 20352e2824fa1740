package com.pelvirel.update;

public class ParseUtils {
    /** The number in the text, or 0 when it is empty or not a number. */
    public static double parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
