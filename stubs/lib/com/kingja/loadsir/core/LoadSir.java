// Stand-in for the LoadSir library (com.kingja.loadsir), written for this project.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/** Holds the state pages added at start-up and wraps targets in a LoadService. */
public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target is an Activity (its content view is wrapped) or a View. */
    public LoadService register(Object target, Callback.OnReloadListener listener) {
        View content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        return new LoadService(content, callbacks, listener);
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> added = new HashMap<>();

        public Builder addCallback(Callback callback) {
            added.put(callback.getClass(), callback);
            return this;
        }

        public void commit() {
            DEFAULT.callbacks.putAll(added);
        }
    }
}
