/*
 * Extends the multi-layout adapter so that a null or empty list shows a single placeholder row.
 * View type -1 is reserved for that row, and data types must be 0 or more. For an empty list,
 * getItemCount gives 1, getItemViewType gives -1, onCreateViewHolder inflates getEmptyLayoutId,
 * and onBindViewHolder calls onBindEmptyViewHolder(holder, 0, -1) for the subclass to fill in.
 */
package com.lorvera.baselibrary.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvera.baselibrary.R;

import java.util.List;

/*
 * 数据为空时显示空数据布局的适配器
 */
public abstract class CommonHasEmptyAdapter<T> extends CommonAdapter<T> {
    /**
     * Kept separately because the parent's field is private; it is the same listener passed to
     * super.
     */
    private OnMoreBindDataListener<T> onMoreBindDataListener;

    /**
     * 有多个布局的适配器，监听实现OnMoreBindDataListener，布局类型需 >= 0
     */
    public CommonHasEmptyAdapter(List<T> list, OnMoreBindDataListener<T> onBindDataListener) {
        super(list, onBindDataListener);
        this.onMoreBindDataListener = onBindDataListener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // -1 can only come from getItemViewType when the list is empty.
        if (i == -1) {
            return CommonViewHolder.getViewHolder(viewGroup, getEmptyLayoutId());
        } else {
            return super.onCreateViewHolder(viewGroup, i);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, int i) {
        if (!dataIsEmpty()) {
            // Binds data rows through the listener directly, so the empty check here must agree
            // with getItemCount.
            onMoreBindDataListener.onBindViewHolder(getDataList().get(i), commonViewHolder, getItemViewType(i), i);
        } else {
            onBindEmptyViewHolder(commonViewHolder, i, getItemViewType(i));
        }
    }


    @Override
    public int getItemViewType(int position) {
        //-1 为空数据布局的类型
        if (dataIsEmpty()) {
            return -1;
        } else {
            int viewType = super.getItemViewType(position);
            // A negative type from the listener would collide with the empty row's -1, so it fails
            // fast instead.
            if (viewType < 0) {
                throw new IllegalArgumentException("data view item layout type must: type >= 0");
            }
            return viewType;
        }
    }


    @Override
    public int getItemCount() {
        return dataIsEmpty() ? 1 : getDataList().size();
    }

    private boolean dataIsEmpty() {
        return getDataList() == null || getDataList().size() == 0;
    }

    /**
     * Subclasses can override this to use their own placeholder layout.
     */
    public int getEmptyLayoutId() {
        return R.layout.layout_empty_data_view;
    }

    public abstract void onBindEmptyViewHolder(@NonNull CommonViewHolder commonViewHolder, int i, int itemType);
}
