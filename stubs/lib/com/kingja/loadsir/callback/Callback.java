// Stand-in for the LoadSir library (com.kingja.loadsir), written for this project.
package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** One state page (error, empty, ...): a layout that a LoadService shows over the content. */
public abstract class Callback {

    /**
     * The library also has onReloadEvent, onAttach and onDetach hooks, which this stub lacks.
     */
    protected abstract int onCreateView();

    /** Inflates this state's layout for the given wrapper. */
    public final View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
