/*
 * Number-to-string helpers built on DecimalFormat, using default-locale symbols and half-even
 * rounding.
 */
package com.lorvera.baselibrary.utils;

import java.text.DecimalFormat;

public final class DecimalFormatUtil {


    public static final  String formatComma(double d){
        // Groups thousands and always shows two decimals, e.g. 1234.5 gives "1,234.50".
        return new DecimalFormat("#,##0.00").format(d);
    }

    public static final  String formatTwofloat(float d){
        return new DecimalFormat("0.00").format(d);
    }

    public static final  String formatTwoDouble(double d){
        return new DecimalFormat("0.00").format(d);
    }

    public static final  String formatToInt(double d){
        // Example: 1234.5 rounds half-even to "1,234".
        return new DecimalFormat("#,##0").format(d);
    }

    public static final  String formatToInt(int d){
        // Pads to at least three digits, e.g. 7 gives "007". An int argument selects this
        // overload, not the grouping double one.
        return new DecimalFormat("000").format(d);
    }


    public static final  String formatOnefloat(float d){
        return new DecimalFormat("0.0").format(d);
    }
}
