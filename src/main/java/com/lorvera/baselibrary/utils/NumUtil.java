/*
 * Turns server number strings into int or float without throwing. Any value that cannot be parsed,
 * null included, comes back as 0.
 */
package com.lorvera.baselibrary.utils;

/**
 * Numbers from server strings: an empty or malformed value reads as 0.
 */
public class NumUtil {

    public static int parseInt(String value) {
        try {
            // Trimming first lets padded input such as " 42 " parse as 42.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                // This is the fallback for decimal text. The float cast truncates toward zero, so
                // "12.7" gives 12 and "-3.9" gives -3.
                return (int) Float.parseFloat(value.trim());
            } catch (Exception e1) {
                // This branch is reached for null, because trim() throws inside both try blocks,
                // and for text such as "" or "abc".
                return 0;
            }
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
