/*
 * Applies a user-chosen font scale, either by building a configuration context or by returning
 * Resources that use that scale.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DisplayUtil {
    public static Context attachBaseContext(Context context, float userScale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        // Sets fontScale on the Configuration object held by the context's Resources, then creates
        // a context from it; 1 means normal size.
        configuration.fontScale = userScale; //1 设置正常字体大小的倍数
        return context.createConfigurationContext(configuration);
    }

    public static Resources getResources(Context context, Resources resources, float userScale) {
        // Works on a copy, so the passed Resources' configuration is not modified.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (configuration.fontScale != userScale) {
            configuration.fontScale = userScale;
            return context.createConfigurationContext(configuration)
                    .getResources();
        }
        // When the scale already matches, the original Resources are returned and no new context
        // is created.
        return resources;
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
