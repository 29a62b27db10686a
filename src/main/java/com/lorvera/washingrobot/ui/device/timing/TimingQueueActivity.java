/*
 * Shows the cleaning queue of one task on one device as a read-only list. The device and task ids
 * come from the launching Intent, and the queue is fetched for them as soon as the view is set up.
 * Tapping a row draws that entry's map and clean on the map view and shows the map's name. The
 * start button hands the same task id back to the caller with RESULT_OK and closes. A load-state
 * layer around ll_content shows an error page on network failure, and its reload fetches again
 * with the stored ids.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TimingQueueActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.areaList)
    SwipeRecyclerView areaList;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.map_name)
    TextView map_name;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private String deviceId;
    private String taskId;

    /**
     * The adapter holds this same list instance, so each successful fetch clears and refills it in
     * place rather than replacing it.
     */
    private List<QueueListBean.DataBean> data = new ArrayList<>();
    /**
     * There is only one view type, so every row uses the same item layout.
     */
    private CommonHasEmptyAdapter<QueueListBean.DataBean> adapter = new CommonHasEmptyAdapter<QueueListBean.DataBean>(data, new CommonAdapter.OnMoreBindDataListener<QueueListBean.DataBean>() {
        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_region_add_item;
        }

        @Override
        public void onBindViewHolder(QueueListBean.DataBean bean, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.shapeName, bean.name);
            // The checkbox is hidden and the count field is disabled so the rows only display the
            // queue and cannot edit it.
            holder.setVisibility(R.id.check, View.GONE);
            EditText count = holder.getView(R.id.count);
            count.setText(bean.reapeat);
            count.setEnabled(false);
            // Type codes "0" and "1" are routes and share one icon, while "2" and "3" are areas
            // and share another. Any other value leaves the type label and icon as they already
            // were.
            switch (bean.type) {
                case "0":
                    holder.setText(R.id.type, getString(R.string.draw_route));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case "1":
                    holder.setText(R.id.type, getString(R.string.record_route));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case "2":
                    holder.setText(R.id.type, getString(R.string.draw_area));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
                case "3":
                    holder.setText(R.id.type, getString(R.string.record_area));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
            }
            // bean.mapinfo must be non-null here, because its name is read straight after the map
            // is loaded.
            holder.itemView.setOnClickListener(v -> {
                map.setMapInfo(bean.mapinfo);
                map.setCurrentClean(bean);
                map_name.setText(bean.mapinfo.name);
                map_name.setVisibility(View.VISIBLE);
            });
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int position, int viewType) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_queue;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // This registers loadService, which both fetch callbacks use, so it has to run before
        // queue is first called.
        initLoadSir();
        // Either extra is null if the caller left it out, and it is passed on unchanged to the
        // request and the result.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        taskId = getIntent().getStringExtra("TASKID");
        title.setTitle(getString(R.string.cleaning_queue));
        title.setBackgroundTrans();
        RecyclerViewUtils.initList(this, areaList, adapter);
        queue(deviceId, taskId);
    }

    private void initLoadSir() {
        // The reload listener retries with the ids stored in the fields. showSuccess is called
        // straight away so the content is visible while the first request is in flight.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                queue(deviceId, taskId);
            }
        });
        loadService.showSuccess();
    }

    /**
     * A success replaces the whole list. A network error switches to the error page with reload,
     * while any other error keeps the content showing with the rows it already had.
     */
    private void queue(String deviceId, String taskId) {
        ApiManager.queueList(this, deviceId, taskId, new FastjsonResponseHandler<QueueListBean>() {
            @Override
            public void onSuccess(int statusCode, QueueListBean bean) {
                data.clear();
                // bean.data must be non-null, because ArrayList.addAll throws NullPointerException
                // on a null collection.
                data.addAll(bean.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == MyCallback.NETWORK_ERROR)
                    loadService.showCallback(ErrorCallback.class);
                else
                    loadService.showSuccess();
            }
        });
    }

    @OnClick(R.id.start)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("TASKID", taskId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
