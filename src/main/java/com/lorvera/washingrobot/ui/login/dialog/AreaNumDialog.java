/*
 * Shows a bottom-anchored dialog listing area entries read from the bundled areanum.json asset.
 * Tapping a row passes that row's num and position to the listener and closes the dialog, and the
 * cancel view only closes it. The constructor inflates the views, then attaches the adapter to the
 * list, then fills the list the adapter reads, so the list view must exist before data arrives.
 */
package com.lorvera.washingrobot.ui.login.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.lorvera.baselibrary.httpbean.area.AreaBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AreaNumDialog extends BaseDialog implements View.OnClickListener {


    private DialogView mDialogView;

    private TextView mTvCancel;

    private Activity mActivity;

    private OnCommonDeviceListener onCommonDeviceListener;
    private SwipeRecyclerView list;
    /**
     * The adapter holds this list by reference, so adding to it and then notifying is how rows
     * appear; it is filled once, in the constructor.
     */
    private List<AreaBean> areaStr = new ArrayList<>();

    /**
     * This field initializer runs before the constructor body, so onCommonDeviceListener is still
     * null here; the click lambda reads the field only when a row is tapped, after the constructor
     * has stored it.
     */
    private CommonAdapter<AreaBean> adapter = new CommonAdapter<AreaBean>(areaStr, new CommonAdapter.OnBindDataListener<AreaBean>() {
        @Override
        public void onBindViewHolder(AreaBean model, CommonViewHolder viewHolder, int viewType, int position) {
            viewHolder.setText(R.id.area, model.name);
            viewHolder.setText(R.id.num, model.num);
            viewHolder.itemView.setOnClickListener(view -> {
                // The listener gets the area's num, the same value shown in the row's num view,
                // and the adapter position of the tapped row.
                onCommonDeviceListener.oneClick(model.num,position);
                hide();
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_area_num_item;
        }
    });


    public AreaNumDialog(Activity activity, OnCommonDeviceListener onCommonDeviceListener) {
        this.mActivity = activity;
        this.onCommonDeviceListener=onCommonDeviceListener;
        // Must come before RecyclerViewUtils.initList, because initView is what assigns list from
        // the inflated layout; otherwise list would be null.
        initView();
        RecyclerViewUtils.initList(mActivity, list, adapter);

        String json = ResourceUtils.readAssets2String("areanum.json");
        List<AreaBean> areaBeans= JSON.parseArray(json,AreaBean.class);
        // The data is added after the adapter is attached, so the explicit notify is needed for
        // the rows to show.
        areaStr.addAll(areaBeans);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_area_num, Gravity.BOTTOM);
        list = mDialogView.findViewById(R.id.areaList);
        mTvCancel = mDialogView.findViewById(R.id.mTvCancel);
        mTvCancel.setOnClickListener(this);

    }


    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }


    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    @Override
    public void onClick(View view) {
        hide();
    }

}
