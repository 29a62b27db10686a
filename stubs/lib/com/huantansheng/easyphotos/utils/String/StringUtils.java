// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos), written for this project.
package com.huantansheng.easyphotos.utils.String;

public final class StringUtils {

    private StringUtils() {
    }

    /** How many times part occurs in text, without overlaps. */
    public static int countString(String text, String part) {
        if (part.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }
}
