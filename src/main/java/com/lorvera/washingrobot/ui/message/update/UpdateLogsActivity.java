/*
 * Lists a device's firmware update history, using the device id passed in as the DEVICEIDSTR
 * extra. Each pull-down, including the automatic one started in initView, calls
 * ApiManager.firmwarelogs with that id. A successful answer replaces the rows in beanList, which
 * the adapter shows as a version and a date per row; a tap on a row passes that row's bean to
 * UpdateInfoActivity. A LoadSir wrapper around the refresh layout shows the error page on a
 * network failure, and tapping that page starts a new refresh.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.message.FirmwarelogsBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 固件更新记录: the firmware updates of one device, refreshed by pull-down; a row opens its
 * update content.
 */
public class UpdateLogsActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private String deviceId;

    /**
     * The extra key must match the one read in initView; a null id is passed on to the request as
     * it is.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, UpdateLogsActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Backs the adapter; each refresh changes its contents in place rather than assigning a new
     * list.
     */
    private List<FirmwarelogsBean.DataBean.ContentBean> beanList = new ArrayList<>();
    private CommonHasEmptyAdapter<FirmwarelogsBean.DataBean.ContentBean> adapter = new CommonHasEmptyAdapter<FirmwarelogsBean.DataBean.ContentBean>(beanList, new CommonAdapter.OnMoreBindDataListener<FirmwarelogsBean.DataBean.ContentBean>() {
        @Override
        public void onBindViewHolder(FirmwarelogsBean.DataBean.ContentBean model, CommonViewHolder viewHolder, int position, int type) {
            viewHolder.setText(R.id.version, model.version);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            // The server timestamp is in seconds. The 1000L factor makes the product a long, so a
            // value such as 1600000000 becomes 1600000000000 ms without int overflow.
            viewHolder.setText(R.id.timestamp, TimeUtils.millis2String(model.timestamp * 1000L, format));
            viewHolder.itemView.setOnClickListener(v -> UpdateInfoActivity.startActivity(v.getContext(), model));
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_update_logs_item;
        }

        @Override
        public int getItemType(int position) {
            // There is a single row type, matching the one layout above.
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int position, int viewType) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_logs;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        // deviceId must be read before autoRefresh below, because that refresh triggers onRefresh,
        // which sends it.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.update_logs));
        title.setBackgroundTrans();
        // The server sends the whole history in one answer, so there is no load-more.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        RecyclerViewUtils.initList(this, list, adapter);
        refresh.autoRefresh();
    }

    private void initLoadSir() {
        loadService = LoadSir.getDefault()
                .register(refresh, v -> refresh.autoRefresh());
        loadService.showSuccess();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        firmwarelogs(deviceId);
    }

    private void firmwarelogs(String id) {
        ApiManager.firmwarelogs(this, id, new FastjsonResponseHandler<FirmwarelogsBean>() {
            @Override
            public void onFailure(int statusCode, String result) {
                // The spinner stops on every failure. Only a network error swaps in the error
                // page; other failures keep the rows already shown.
                refresh.finishRefresh();
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, FirmwarelogsBean dto) {
                refresh.finishRefresh();
                // Clearing first means each refresh shows only the latest answer, with no rows
                // left from earlier loads.
                beanList.clear();
                beanList.addAll(dto.data.content);
                adapter.notifyDataSetChanged();
                // This also leaves the error page if the previous attempt had failed.
                loadService.showSuccess();
            }
        });
    }
}
