package com.lorvera.baselibrary.utils;

/**
 * Report figures from server strings: two decimals with a dot, electricity from Wh and water from
 * mL, switched to kWh and L from 1000 on. An empty or malformed value reads as 0.
 */
public class TransformUtils {

    public static String transform(String value) {
        return format(NumUtil.parseFloat(value));
    }

    public static String transformElectricity(String wh) {
        float value = NumUtil.parseFloat(wh);
        // 1500 becomes 1.5 and is shown in kWh; 999 stays in Wh. Negative values always stay in
        // Wh.
        return value >= 1000 ? format(value / 1000) + "kWh" : format(value) + "Wh";
    }

    public static String transformWater(String ml) {
        float value = NumUtil.parseFloat(ml);
        return value >= 1000 ? format(value / 1000) + "L" : format(value) + "mL";
    }

    private static String format(float value) {
        // A locale that writes a decimal comma would give "1,50"; this turns it into "1.50".
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
    }
}
