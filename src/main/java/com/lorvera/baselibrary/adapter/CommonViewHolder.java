/*
 * Wraps one inflated row view and caches child view lookups by ID, so repeated binds of a recycled
 * row skip findViewById. Setter methods look up a child and apply text, colors, visibility or
 * images loaded through GlideManager, and most return the holder for chaining.
 */
package com.lorvera.baselibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.baselibrary.utils.GlideManager;

/*
 * 泛型ViewHolder  holder里面连接到的View
 * */
public class CommonViewHolder extends RecyclerView.ViewHolder {


    /**
     * Maps view IDs to child views found in mContentView; it lives as long as the holder.
     */
    private final SparseArray<View> mViews;
    private final View mContentView;

    private CommonViewHolder(View itemView) {
        super(itemView);
        mContentView = itemView;
        mViews = new SparseArray<>();

    }

    /**
     * Package-private, so only the adapters in this package create holders; attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    static CommonViewHolder getViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    /**
     * The cast is unchecked, so asking for the wrong view class fails with ClassCastException
     * where the result is assigned. A missing ID is stored as null and looked up again on the next
     * call.
     */
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mContentView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resource) {
        ImageView view = getView(viewId);
        view.setImageResource(resource);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int resource) {
        // Looked up as a plain View, so any view type can take the background.
        View view = getView(viewId);
        view.setBackgroundColor(resource);
        return this;
    }
    public CommonViewHolder setBackgroundResource(int viewId, int resource) {
        View view = getView(viewId);
        view.setBackgroundResource(resource);
        return this;
    }


    /**
     * Uses a fixed corner radius of 6; the overload below takes the radius and a default image.
     */
    public CommonViewHolder setImageRoundUrl(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        GlideManager.getInstance().loadRoundImg(context, url, 6, view);
        return this;
    }

    public CommonViewHolder setImageRoundUrl(Context context, int viewId, int defRes, String url, int round) {
        ImageView view = getView(viewId);
        GlideManager.getInstance().loadRoundImg(context, defRes, url, round, view);
        return this;
    }

    public CommonViewHolder setImageUrl(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        GlideManager.getInstance().loadUrl(context, url, view);
        return this;
    }

    /**
     * Loads the image cropped to a circle.
     */
    public CommonViewHolder setImageHead(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        GlideManager.getInstance().loadCircle(context, url, view);
        return this;
    }


    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Returns void, so it has to end a call chain.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
