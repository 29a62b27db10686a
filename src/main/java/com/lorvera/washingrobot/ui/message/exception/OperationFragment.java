/*
 * Shows a device's operation log entries in a list, with a footer row that opens the full
 * operation record screen. newInstance puts the device id and name into the fragment arguments,
 * and initView reads them back. The list is filled when an event-bus MessageEvent of type 10001
 * carries the Integer 1. The server response then replaces the contents of beanList, which the
 * adapter renders.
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
import com.lorvera.baselibrary.httpbean.message.OperationBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.OperationActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationFragment extends BaseFragment {

    @BindView(R.id.list)
    SwipeRecyclerView list;
    /**
     * Passed to the adapter and refilled in place by the fetch callback, with notifyDataSetChanged
     * called after each refill.
     */
    private List<OperationBean.DataBean> beanList = new ArrayList<>();
    /**
     * Declared after beanList so the list already exists when this field initializer runs; putting
     * it first would hand the adapter a null list.
     */
    private CommonHasEmptyAdapter<OperationBean.DataBean> adapter = new CommonHasEmptyAdapter<OperationBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<OperationBean.DataBean>() {
        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_operation_item;
        }

        @Override
        public int getItemType(int position) {
            // Only one row type exists, so every row uses the same layout.
            return 0;
        }

        @Override
        public void onBindViewHolder(OperationBean.DataBean bean, CommonViewHolder holder, int type, int position) {
            // Hides the connector line above the first row and below the last. With 3 rows, row 0
            // hides line1 and row 2 hides line2; a single row hides both.
            holder.getView(R.id.line1).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.line2).setVisibility(position == beanList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.setText(R.id.msg, bean.msg);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            // The 1000L literal makes the product a long, so a seconds value of 3,000,000 becomes
            // 3,000,000,000 ms without overflowing past the int limit of 2,147,483,647.
            holder.setText(R.id.date, TimeUtils.millis2String(bean.timestamp * 1000L, format));
        }
    }) {
        // The empty-state row is left as inflated, with no data bound to it.
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int viewType, int position) {

        }
    };

    private String deviceId;
    private String deviceName;

    /**
     * These keys must match the ones initView reads back.
     */
    public static OperationFragment newInstance(String deviceId, String deviceName) {
        OperationFragment fragment = new OperationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DEVICEIDSTR", deviceId);
        bundle.putString("DEVICEIDNAME", deviceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operation;
    }

    @Override
    public void initView() {
        // getArguments is null unless the fragment was built through newInstance, and the
        // getString call would then throw.
        deviceId = getArguments().getString("DEVICEIDSTR");
        deviceName = getArguments().getString("DEVICEIDNAME");

        RecyclerViewUtils.initList(getActivity(), list, adapter);

        View inflate = View.inflate(getActivity(), R.layout.layout_operation_foot, null);
        TextView footer = inflate.findViewById(R.id.footer);
        footer.setText(getString(R.string.all_operation_record));
        list.addFooterView(inflate);
        // A footer tap opens the full record screen for the same device, using the id and name
        // read above.
        inflate.setOnClickListener(v -> OperationActivity.startActivity(v.getContext(), deviceId, deviceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(MessageEvent event) {
        switch (event.type) {
            case 10001:
                // A null or non-Integer payload becomes -1, which matches no case and is ignored.
                int position = event.object instanceof Integer ? (int) event.object : -1;
                switch (position) {
                    // Position 1 belongs to this fragment; WarnFragment reacts to 0 for the same
                    // event type.
                    case 1:
                        //运行日志
                        operationlog(deviceId);
                        break;
                }
                break;
        }
    }

    private void operationlog(String id) {
        // Failures are ignored, so the rows from the last successful fetch stay on screen.
        ApiManager.operationlog(this, id, 10, 1, 0, new FastjsonResponseHandler<OperationBean>() {
            @Override
            public void onSuccess(final int statusCode, OperationBean bean) {
                // Clearing before addAll replaces the rows instead of appending, so repeated
                // events do not duplicate entries.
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
