/*
 * Shows a list of device type names in a full-width popup that drops down below an anchor view.
 * The constructor builds an adapter over the shared typeBean list. initTypeWindow creates the
 * popup and attaches that adapter to its list. show refills typeBean before displaying.
 * initTypeWindow must run before show, otherwise show only refreshes the data and nothing appears.
 */
package com.lorvera.washingrobot.window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.httpbean.device.ProjectsBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllDeviceTypeWindow {

    private View mRootView;
    private Activity mContext;
    private PopupWindow mPop;
    private SwipeRecyclerView list;

    /**
     * Backing list the adapter reads from; change it and notify the adapter, as show does, or the
     * rows go stale.
     */
    public List<ProjectsBean.DataBean.ClassifyBean> typeBean = new ArrayList<>();

    private CommonAdapter<ProjectsBean.DataBean.ClassifyBean> adapter;

    public AllDeviceTypeWindow(Activity mContext) {

        // Each row shows only the item's name, using the same item layout for every view type.
        adapter=new CommonAdapter<>(typeBean, new CommonAdapter.OnBindDataListener<ProjectsBean.DataBean.ClassifyBean>() {
            @Override
            public void onBindViewHolder(ProjectsBean.DataBean.ClassifyBean model, CommonViewHolder viewHolder, int position, int type) {
                ((TextView)viewHolder.getView(R.id.type)).setText(model.name);
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_all_device_type_item;
            }
        });

        this.mContext = mContext;
    }

    public void initTypeWindow() {
        mRootView = View.inflate(mContext, R.layout.layout_all_device_type_pop, null);
        mPop = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0x33000000));

        list= (SwipeRecyclerView) mRootView.findViewById(R.id.tyoeList);

        // The adapter built in the constructor is attached here, so rows appear only after this
        // call.
        RecyclerViewUtils.initList(mContext, list, adapter);

    }

    public void show(View clickView, List<ProjectsBean.DataBean.ClassifyBean> datas) {

        // Clearing before adding replaces the previous rows instead of appending; a null datas
        // list makes addAll throw.
        typeBean.clear();
        typeBean.addAll(datas);
        adapter.notifyDataSetChanged();

        if (mPop != null) {
            mPop.showAsDropDown(clickView);
        }

    }


    public void hide() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

}
