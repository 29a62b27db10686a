/*
 * Bottom-sheet list from which a single robot is picked. The constructor copies the given list
 * into beanList, which backs the adapter. Each row shows the robot's name and serial, with a tick
 * taken from the entry's check flag. Tapping a row moves the single tick to it, then after 200 ms
 * hides the dialog and passes that entry to OnSelectListener.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.maps.DeviceBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表dialog
 *
 */
public class SelectDeviceDialog extends BaseDialog {

    private Activity mActivity;
    private DialogView mDialogView;
    private SwipeRecyclerView list;
    /**
     * Must be declared before adapter: field initializers run in declaration order, so the adapter
     * receives this list, and both are set before the constructor body fills it.
     */
    private List<DeviceBean.Data> beanList = new ArrayList<>();
    private String deviceId;
    public List<DeviceBean.Data> dataList;
    private OnSelectListener listener;

    /**
     * Entries are added by reference, so check flags changed here are visible in the caller's
     * list. A null list leaves the dialog empty.
     */
    public SelectDeviceDialog(Activity mActivity, List<DeviceBean.Data> dataList, OnSelectListener listener) {
        this.mActivity = mActivity;
        this.dataList = dataList;
        this.listener = listener;
        initView();
        if (dataList != null && dataList.size() >= 0) {

            beanList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole content; a null list is ignored and the previous rows stay.
     */
    public void refreshData(List<DeviceBean.Data> list) {
        if (list != null && list.size() >= 0) {
            beanList.clear();
            beanList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private CommonHasEmptyAdapter<DeviceBean.Data> adapter = new CommonHasEmptyAdapter<DeviceBean.Data>(beanList, new CommonAdapter.OnMoreBindDataListener<DeviceBean.Data>() {
        @Override
        public void onBindViewHolder(final DeviceBean.Data model, final CommonViewHolder viewHolder, int type, int position) {
            LinearLayout ll_content = viewHolder.getView(R.id.ll_content);
            ImageView iv_robot = viewHolder.getView(R.id.iv_robot);
            TextView tv_robot_name = viewHolder.getView(R.id.tv_robot_name);
            TextView tv_robot_sn = viewHolder.getView(R.id.tv_robot_sn);
            CheckedTextView ct_choose = viewHolder.getView(R.id.ct_choose);
            tv_robot_name.setText(model.robotName);
            // The serial is shown as "SN:" followed by robotBatch.
            tv_robot_sn.setText("SN:" + model.robotBatch);
            if (model.check) {
                ct_choose.setChecked(true);
            } else {
                ct_choose.setChecked(false);
            }
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag except the tapped row's, using its layout position so the
                    // tick follows the row now displayed at that index.
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        DeviceBean.Data bean = (DeviceBean.Data) adapter.getDataList().get(i);
                        if (viewHolder.getLayoutPosition() == i) {
                            bean.check = true;
                        } else {
                            bean.check = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The 200 ms delay on the app's shared handler lets the new tick render before
                    // the dialog hides and the listener runs.
                    BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                            if (listener != null) {
                                listener.onSelect(model);
                            }
                        }
                    }, 200);
                }
            });
        }

        // A single row type, so every item uses the item_device layout.
        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_device;
        }
    }) {
        // The empty placeholder row gets no data bound to it.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int type, int position) {

        }
    };

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_select_device, Gravity.BOTTOM);
        list = mDialogView.findViewById(R.id.list);
        RecyclerViewUtils.initList(mActivity, list, adapter);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    /**
     * Receives the tapped entry after the dialog has been hidden.
     */
    public interface OnSelectListener {
        void onSelect(DeviceBean.Data data);
    }
}
