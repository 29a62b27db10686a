/*
 * Provides a generic RecyclerView adapter whose layout choice, binding and partial updates are
 * delegated to one listener passed in the constructor. The listener's interface decides the
 * features: the base interface gives one view type, the "More" variants add per-position view
 * types, and the "View" variants add payload-based partial refresh. RecyclerView asks
 * getItemViewType, then onCreateViewHolder with that type, then one of the onBindViewHolder
 * overloads. Items come from mList by position.
 */
package com.lorvera.baselibrary.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private List<T> mList;
    private OnBindDataListener<T> onBindDataListener;//RecyclerViewAdapter数据监听
    private OnMoreBindDataListener<T> onMoreBindDataListener;//RecyclerViewAdapter数据监听,有多个布局
    private OnBindViewDataListener<T> onBindViewDataListener;//RecyclerViewAdapter数据监听，局部刷新的notifyItemChanged
    private OnMoreBindViewDataListener<T> onMoreBindViewDataListener;//RecyclerViewAdapter数据监听，局部刷新的notifyItemChanged，有多个布局

    /**
     * Every constructor stores the listener in onBindDataListener, so creating and full binding
     * always go through it; Java picks the overload from the listener's declared type at compile
     * time.
     */
    public CommonAdapter(List<T> mList, OnBindDataListener<T> onBindDataListener) {
        this.mList = mList;
        this.onBindDataListener = onBindDataListener;
    }

    /**
     * Also kept as onMoreBindDataListener so getItemViewType can ask it for per-position types.
     */
    public CommonAdapter(List<T> mList, OnMoreBindDataListener<T> onBindDataListener) {
        this.mList = mList;
        this.onBindDataListener = onBindDataListener;
        onMoreBindDataListener = onBindDataListener;
    }

    /*
     * 普通的适配器，监听实现OnBindViewDataListener，支持局部刷新
     * */
    public CommonAdapter(List<T> mList, OnBindViewDataListener<T> onBindDataListener) {
        this.mList = mList;
        this.onBindDataListener = onBindDataListener;
        onBindViewDataListener = onBindDataListener;
    }

    /*
     * 有多个布局的适配器，监听实现OnMoreBindViewDataListener，支持局部刷新
     * */
    public CommonAdapter(List<T> mList, OnMoreBindViewDataListener<T> onBindDataListener) {
        this.mList = mList;
        this.onBindDataListener = onBindDataListener;
        onMoreBindDataListener = onBindDataListener;
        onMoreBindViewDataListener = onBindDataListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Without a multi-layout listener every row has type 0, so getLayoutId always receives 0.
        if (onMoreBindDataListener != null) {
            return onMoreBindDataListener.getItemType(position);
        }
        return 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Here i is the view type, not a position; the listener maps it to a layout resource.
        return CommonViewHolder.getViewHolder(viewGroup, onBindDataListener.getLayoutId(i));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, int i) {
        // Full bind; the type is recomputed from the position so the listener can branch on it.
        onBindDataListener.onBindViewHolder(mList.get(i), commonViewHolder, getItemViewType(i), i);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, int i, @NonNull List<Object> payloads) {
        // For an empty or null list, or empty payloads, the super call falls back to the
        // two-argument full bind. A null item returns without binding anything, leaving the
        // recycled view's old content.
        if (mList != null && mList.size() > 0) {
            T t = mList.get(i);
            if (t == null) {
                return;
            }
            if (payloads.isEmpty()) {
                super.onBindViewHolder(commonViewHolder, i, payloads);
            } else {
                // At most one of these two fields is set by any constructor, so the order only
                // matters for which one is tried.
                if (onBindViewDataListener != null) {
                    onBindViewDataListener.updateView(t, commonViewHolder, i, payloads);
                } else if (onMoreBindViewDataListener != null) {
                    onMoreBindViewDataListener.updateView(t, commonViewHolder, i, payloads);
                } else {
                    super.onBindViewHolder(commonViewHolder, i, payloads);
                }
            }
        } else {
            super.onBindViewHolder(commonViewHolder, i, payloads);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }


    public List<T> getDataList() {
        return mList;
    }

    /**
     * Only swaps the reference; callers must call a notify method afterwards for the list to
     * redraw.
     */
    public void setList(List<T> list) {
        mList = list;
    }

    /**
     * getLayoutId receives the view type produced by getItemViewType.
     */
    public interface OnBindDataListener<T> {
        int getLayoutId(int viewType);

        /*
         *获得item绑定视图的数据
         * */
        void onBindViewHolder(T model, CommonViewHolder holder, int type, int position);
    }

    /*
     * 设置多布局之后Recycler逻辑类型item的类型：不同类型item的绑定
     * */
    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        /*
         *获得item布局类型
         * */
        int getItemType(int position);
    }

    /**
     * updateView receives the non-empty payloads given to notifyItemChanged, to refresh only part
     * of a row.
     */
    public interface OnBindViewDataListener<T> extends OnBindDataListener<T> {
        void updateView(T model, CommonViewHolder holder, int position, List<Object> payloads);
    }

    public interface OnMoreBindViewDataListener<T> extends OnMoreBindDataListener<T> {
        void updateView(T model, CommonViewHolder holder, int position, List<Object> payloads);
    }

}
