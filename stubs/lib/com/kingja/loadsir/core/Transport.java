// Stand-in for the LoadSir library (com.kingja.loadsir), written for this project.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Customises the view of one state page. */
public interface Transport {
    void order(Context context, View view);
}
