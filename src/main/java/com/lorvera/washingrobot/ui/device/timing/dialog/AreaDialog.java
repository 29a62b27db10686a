/*
 * Shows a bottom dialog that lists the maps of one device. The constructor builds the view and
 * starts the map request right away, so rows may already be filled in before show is called.
 * Tapping a row passes that map to the optional listener and then hides the dialog, and the cancel
 * button only hides it. A failed request leaves the list as it was.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AreaDialog extends BaseDialog {
    private Activity mActivity;
    private OnItemClickListener listener;
    private TextView mTvCancel;
    private DialogView mDialogView;
    private SwipeRecyclerView list;
    private String deviceId;

    private List<MapListBean.DataBean> data = new ArrayList<>();
    /**
     * Each row reads name/floorF, so name "Hall" with floor "2" shows "Hall/2F".
     */
    private CommonHasEmptyAdapter<MapListBean.DataBean> adapter = new CommonHasEmptyAdapter<MapListBean.DataBean>(data, new CommonAdapter.OnMoreBindDataListener<MapListBean.DataBean>() {
        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_area_item;
        }

        @Override
        public void onBindViewHolder(MapListBean.DataBean bean, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.name, bean.name + "/" + bean.floor + "F");
            // The listener may be null, in which case a tap only hides the dialog.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null)
                    listener.onItemClick(bean);
                hide();
            });
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int position, int viewType) {

        }
    };

    public AreaDialog(Activity activity, String deviceId, OnItemClickListener listener) {
        this.mActivity = activity;
        this.deviceId = deviceId;
        this.listener = listener;
        // The view is built before the request is sent, so the adapter is already attached to the
        // list when the results arrive.
        initView();
        getMapList();
    }

    private void initView() {
        // The layout is inflated anchored to the bottom edge, and show and hide both pass this
        // same view to DialogManager.
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_clean_area, Gravity.BOTTOM);
        list = mDialogView.findViewById(R.id.list);
        mTvCancel = mDialogView.findViewById(R.id.mTvCancel);
        mTvCancel.setOnClickListener(view -> hide());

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

    private void getMapList() {
        ApiManager.mapsdevicelist(this, deviceId, new FastjsonResponseHandler<MapListBean>() {
            @Override
            public void onSuccess(int statusCode, MapListBean bean) {
                // The list is replaced in place because the adapter holds this instance, and
                // bean.data must be non-null for addAll.
                data.clear();
                data.addAll(bean.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(MapListBean.DataBean item);
    }
}
