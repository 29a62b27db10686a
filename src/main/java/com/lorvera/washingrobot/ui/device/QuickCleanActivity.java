/*
 * Lists a device's saved cleaning tasks and starts one when asked. The device id from the
 * launching intent is used both to load the list and for each start call. The list loads at
 * startup, on a reload from the load-state view and on a refresh event. A task starts from its row
 * button, or after a choice made in the queue screen that comes back through onActivityResult. A
 * successful start posts map and status events and closes this screen.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;

import butterknife.BindView;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanDefaultListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanTaskBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.TimingCleanActivity;
import com.lorvera.washingrobot.ui.device.timing.TimingQueueActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class QuickCleanActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private String deviceId;
    private List<CleanDefaultListBean.DataBean> data = new ArrayList<>();
    /**
     * The adapter wraps the same list object that cleanDefaultList clears and refills, so a data
     * change only needs a notify call. Every row uses one item type and one layout.
     */
    private CommonHasEmptyAdapter<CleanDefaultListBean.DataBean> adapter = new CommonHasEmptyAdapter<CleanDefaultListBean.DataBean>(data, new CommonAdapter.OnMoreBindDataListener<CleanDefaultListBean.DataBean>() {
        @Override
        public void onBindViewHolder(CleanDefaultListBean.DataBean dataBean, CommonViewHolder holder, int type, int position) {
            holder.setImageUrl(QuickCleanActivity.this, R.id.map, dataBean.map_avatar);
            holder.setText(R.id.name, dataBean.name);
            // The start button starts the row's task at once and skips the queue screen.
            holder.setOnClickListener(R.id.start, v -> {
                start(deviceId, dataBean.id);
            });
            // Tapping elsewhere on the row opens the queue screen for this task with request code
            // 999, and onActivityResult matches on that code.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(QuickCleanActivity.this, TimingQueueActivity.class);
                intent.putExtra("DEVICEIDSTR", deviceId);
                intent.putExtra("TASKID", dataBean.id);
                startActivityForResult(intent, 999);
            });
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_fast_clean_item;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int position) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_clean;
    }

    @Override
    protected void initView() {
        // This must run before cleanDefaultList, because both of that method's callbacks use
        // loadService.
        initLoadSir();
        title.setTitle(getString(R.string.fast_cleaning));
        title.setMenuRes2(R.drawable.img_quick);
        title.setBackgroundTrans();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");

        RecyclerViewUtils.initList(QuickCleanActivity.this, list, adapter);
        // Pull-to-refresh and load-more are both turned off, so the list reloads only through the
        // reload listener or a refresh event.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        cleanDefaultList(deviceId);
        title.setOnMenuViewListener(() -> {
            StartActivityById.startActivityByDeviceId(QuickCleanActivity.this, TimingCleanActivity.class, deviceId);
        });
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    private void initLoadSir() {
        // The refresh layout is the target of the load-state view, and a reload asks for the list
        // again with the current device id. The success state is shown at once so the content is
        // visible before the first response arrives.
        loadService = LoadSir.getDefault().register(refresh, (Callback.OnReloadListener) v -> {
            cleanDefaultList(deviceId);
        });
        loadService.showSuccess();
    }

    private void cleanDefaultList(String deviceId) {
        ApiManager.cleanDefaultList(QuickCleanActivity.this, deviceId, new FastjsonResponseHandler<CleanDefaultListBean>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // After a network error the load state is left as it is. After any other error the
                // success view is shown with whatever items the list already holds.
                if (errCode != MyCallback.NETWORK_ERROR) {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int statusCode, CleanDefaultListBean cleanDefaultListBean) {
                // The items are replaced rather than added to, so loading several times never
                // leaves duplicate rows.
                data.clear();
                data.addAll(cleanDefaultListBean.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The Intent parameter here shadows the list field named data,
        // so the task id is read from the returned intent.
        if (requestCode == 999 && resultCode == -1) {
            String taskId = data.getStringExtra("TASKID");
            start(deviceId, taskId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            // No other event types are handled, so they are ignored here.
            case Constants.REFRESH_QUICK_CLEAN_LIST:
                cleanDefaultList(deviceId);
                break;
        }
    }

    /**
     * Nothing happens unless the response's data is Boolean.TRUE. A false or null value leaves the
     * screen open and shows no toast.
     */
    private void start(String deviceId, String taskId) {
        ApiManager.cleanStart(this, deviceId, taskId, false, new FastjsonResponseHandler<PlanTaskBean>() {
            @Override
            public void onFailure(int state, String msg) {
            }

            @Override
            public void onSuccess(int state, PlanTaskBean bean) {
                if (Boolean.TRUE.equals(bean.data)) {
                    EventManager.post(Constants.REFRESH_DEVICE_MAP);
                    EventManager.post(Constants.GO_TO_DEVICE_STATUS_ACTIVITY);
                    ToastStatus.Toasts(true, getString(R.string.task_begin));
                    // The screen closes only after both events are posted and the toast is shown.
                    finish();
                }
            }
        });
    }
}
