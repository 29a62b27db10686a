/*
 * Keeps an agreement flag in the SPUtil key-value store under NEEDAGREE; needAgree reports true
 * until a value has been stored.
 */
package com.lorvera.baselibrary.data;

import com.lorvera.baselibrary.utils.SPUtil;

public class AgreeCache {
    public static String NEEDAGREE = "NEEDAGREE";

    public static void setNeedAgree(boolean need) {
        SPUtil.getInstance().put(NEEDAGREE, false);
    }

    public static boolean needAgree() {
        return SPUtil.getInstance().getBoolean(NEEDAGREE, true);
    }

}
