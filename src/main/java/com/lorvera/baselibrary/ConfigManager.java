/*
 * Holds global static flags; the static block sets isChanelOrDiy once, when the class loads, from
 * the running app's package name.
 */
package com.lorvera.baselibrary;

import com.blankj.utilcode.util.AppUtils;

public final class ConfigManager {
    public static boolean Crash_LOG_Debug = true;
    public static boolean isChanelOrDiy = false;

    static {
        // Only the two listed package names turn the flag on; any other package leaves it false.
        switch (AppUtils.getAppPackageName()) {
            case "com.washingrobot.lorvera":
            case "com.lorvera.washingrobot.metabots":
                isChanelOrDiy = true;
                break;
        }
    }

}
