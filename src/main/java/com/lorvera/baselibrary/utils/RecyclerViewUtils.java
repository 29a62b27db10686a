/*
 * Gives a RecyclerView a one-column list layout and attaches its adapter in a single call.
 */
package com.lorvera.baselibrary.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a vertical list.
 */
public class RecyclerViewUtils {

    public static void initList(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // A LinearLayoutManager built from only a context lays its rows out vertically and not
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
