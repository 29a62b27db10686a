/*
 * Shows a device's warning log entries in a list, with a footer that opens the history error
 * record screen. newInstance stores the device id and name as arguments, and initView reads them
 * back. A fetch starts when an event-bus MessageEvent of type 10001 carries the Integer 0. The
 * response then replaces the contents of beanList, which the adapter renders.
 */
package com.lorvera.washingrobot.ui.message.exception;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.message.WarnlogBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.WarnActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarnFragment extends BaseFragment {

    /**
     * Must be declared before the adapter field, whose initializer passes this list to the
     * adapter; the fetch callback refills it in place.
     */
    private List<WarnlogBean.DataBean> beanList = new ArrayList<>();

    @BindView(R.id.list)
    SwipeRecyclerView list;

    private CommonHasEmptyAdapter<WarnlogBean.DataBean> adapter = new CommonHasEmptyAdapter<WarnlogBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<WarnlogBean.DataBean>() {
        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_warn_item;
        }

        @Override
        public int getItemType(int position) {
            // Only one row type, so every row uses the warning item layout.
            return 0;
        }

        @Override
        public void onBindViewHolder(WarnlogBean.DataBean bean, CommonViewHolder holder, int type, int position) {
            holder.setText(R.id.name, bean.msg);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            // Seconds are turned into milliseconds as a long, so 3,000,000 s becomes 3,000,000,000
            // ms without int overflow.
            holder.setText(R.id.date, TimeUtils.millis2String(bean.timestamp * 1000L, format));
        }
    }) {
        // Binds nothing for the empty-state row.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int viewType, int position) {

        }
    };
    private String deviceId;
    private String deviceName;


    /**
     * Uses the same argument keys as initView; changing one side alone would leave the id and name
     * null.
     */
    public static WarnFragment newInstance(String deviceId, String deviceName) {
        WarnFragment fragment = new WarnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DEVICEIDSTR", deviceId);
        bundle.putString("DEVICEIDNAME", deviceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warn;
    }

    @Override
    public void initView() {
        // Throws if the fragment was created without arguments, since getArguments would return
        // null.
        deviceId = getArguments().getString("DEVICEIDSTR");
        deviceName = getArguments().getString("DEVICEIDNAME");
        RecyclerViewUtils.initList(getActivity(), list, adapter);

        // Reuses the operation footer layout and only changes its label text.
        View inflate = View.inflate(getActivity(), R.layout.layout_operation_foot, null);
        TextView footer = inflate.findViewById(R.id.footer);
        footer.setText(getString(R.string.history_error_record));
        list.addFooterView(inflate);
        // Opens the full warning history for the device whose id and name were read above.
        inflate.setOnClickListener(v -> WarnActivity.startActivity(v.getContext(), deviceId, deviceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(MessageEvent event) {
        switch (event.type) {
            case 10001:
                // Any payload that is not an Integer becomes -1 and is ignored.
                int position = event.object instanceof Integer ? (int) event.object : -1;
                switch (position) {
                    // Position 0 belongs to this fragment; OperationFragment handles 1.
                    case 0:
                        //告警日志
                        warnlog(deviceId);
                        break;
                }
                break;
        }
    }

    private void warnlog(String id) {
        // On failure nothing changes, so the previously loaded rows remain.
        ApiManager.warnlog(this, id, 10, 1, 0, new FastjsonResponseHandler<WarnlogBean>() {
            @Override
            public void onSuccess(final int statusCode, WarnlogBean bean) {
                // Clear, then addAll, then notify, so each response fully replaces the rows
                // instead of adding to them.
                beanList.clear();
                beanList.addAll(bean.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(final int statusCode, final String error_msg) {
            }
        });
    }
}
