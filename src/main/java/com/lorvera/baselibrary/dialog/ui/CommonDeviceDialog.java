/*
 * Centered dialog that lists caller-supplied strings in a SwipeRecyclerView, one row per item. The
 * constructor wraps the array as a list and builds the view and adapter right away. Binding a row
 * sets its text and a click handler. The click handler hides the dialog and reports the item text
 * and its position to the listener.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Arrays;
import java.util.List;

public class CommonDeviceDialog extends BaseDialog {
    private DialogView mDeviceDialog;
    private Activity mActivity;
    private CommonAdapter<String> adapter;
    private OnCommonDeviceListener listener;
    private List<String> listStr;

    public CommonDeviceDialog(Activity activity, String[] items, OnCommonDeviceListener listener) {
        this.mActivity = activity;

        // Arrays.asList wraps the array without copying and gives a fixed-size list, so writes to
        // items after construction appear in rows once they are rebound.
        listStr = Arrays.asList(items);
        this.listener = listener;
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        mDeviceDialog = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_device);
        SwipeRecyclerView rv = mDeviceDialog.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // Draws a vertical divider between rows in the cE8E8E8 color resource.
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.cE8E8E8)));
        rv.addItemDecoration(decoration);
        rv.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<>(listStr, new CommonAdapter.OnBindDataListener<String>() {
            @Override
            public void onBindViewHolder(String model, CommonViewHolder viewHolder, int viewType, int position) {
                viewHolder.setText(R.id.name, model);
                viewHolder.itemView.setOnClickListener(v -> {
                    CommonDeviceDialog.this.hide();
                    if (listener != null) {
                        // A null listener is allowed; the tap then only closes the dialog.
                        listener.oneClick(model, position);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                // Every row uses the same item layout, whatever the viewType.
                return R.layout.layout_common_device_item;
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        DialogManager.getInstance().show(mDeviceDialog);
    }

    /**
     * 去除显示
     */
    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDeviceDialog);
    }


}
