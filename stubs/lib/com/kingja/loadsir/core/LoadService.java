// Stand-in for the LoadSir library (com.kingja.loadsir), written for this project.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the target view into a FrameLayout in its place; a state page is inflated into that
 * frame on first use and shown instead of the content. Tapping a state page reloads.
 */
public class LoadService {

    private final FrameLayout frame;
    private final View content;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final Callback.OnReloadListener listener;
    private Class<? extends Callback> current;

    LoadService(View content, Map<Class<? extends Callback>, Callback> callbacks, Callback.OnReloadListener listener) {
        this.content = content;
        this.callbacks = callbacks;
        this.listener = listener;
        frame = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
        // Here current becomes null, while LoadSir's showSuccess shows SuccessCallback, so
        // getCurrentCallback then reports SuccessCallback.class there.
        current = null;
    }

    public void showCallback(Class<? extends Callback> type) {
        View shown = page(type);
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        content.setVisibility(View.INVISIBLE);
        current = type;
    }

    /** The state page on show, or null while the content shows. */
    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public LoadService setCallBack(Class<? extends Callback> type, Transport transport) {
        transport.order(frame.getContext(), page(type));
        return this;
    }

    private View page(Class<? extends Callback> type) {
        View page = pages.get(type);
        if (page == null) {
            Callback callback = callbacks.get(type);
            if (callback == null) {
                throw new IllegalArgumentException(type.getName() + " was not added to LoadSir");
            }
            page = callback.createView(frame);
            page.setVisibility(View.GONE);
            // LoadSir first calls the Callback's onReloadEvent and skips the listener when that
            // returns true; this stub has no such hook and always passes the tap to the listener.
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReload(v);
                }
            });
            frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(type, page);
        }
        return page;
    }
}
