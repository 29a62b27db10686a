/*
 * Keeps one lazily created launcher object that starts crash reporting with a Bugly app ID chosen
 * by whether the app is a debug build.
 */
package com.lorvera.baselibrary;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseLauncher {
    private static BaseLauncher mInstance;

    private BaseLauncher() {
    }

    /**
     * Created on first call; the second null check inside the lock keeps two threads that both
     * passed the first check from each building an instance.
     */
    public static BaseLauncher getInstance() {
        if (mInstance == null) {
            synchronized (BaseLauncher.class) {
                if (mInstance == null) {
                    mInstance = new BaseLauncher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Call once at app startup, before crashes need to be reported; the final true argument is
     * passed as the library's debug flag for both builds.
     */
    public void init(Context context) {
        //debug版与正式版使用不同的bugly的id
        if (!AppUtils.isAppDebug()) {
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
        } else {
            CrashReport.initCrashReport(context, "YOUR_BUGLY_DEBUG_APP_ID", true);
        }
    }
}
